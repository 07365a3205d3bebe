/*
 * Connects the edit activity to its layout: the constructor looks up each required view by id,
 * assigns the three date labels and three arrow views to the activity's fields, and attaches click
 * listeners that call the activity's row, commit and tip handlers. References to the clicked views
 * are kept so unbind can detach their listeners and clear the activity's view fields; unbind may
 * succeed only once per binding.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class EditCarAnnualInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private EditCarAnnualInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131297378;

  private View view2131297405;

  private View view2131297402;

  private View view2131297682;

  private View view2131299326;

  @UiThread
  public EditCarAnnualInfoActivity_ViewBinding(EditCarAnnualInfoActivity target) {
    // The window's decor view is the root for every lookup, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarAnnualInfoActivity_ViewBinding(final EditCarAnnualInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has the wrong type; the quoted
    // text names the field or method for that error.
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.events_examination_register_time_tv, "field 'mRegisterTv'", TextView.class);
    target.mExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.examination_expire_time_tv, "field 'mExpireTimeTv'", TextView.class);
    target.mExpireLastTimeTv = Utils.findRequiredViewAsType(source, R.id.examination_expire_last_time_tv, "field 'mExpireLastTimeTv'", TextView.class);
    target.registArrow = Utils.findRequiredView(source, R.id.register_time_right_arrow, "field 'registArrow'");
    target.expireArrow = Utils.findRequiredView(source, R.id.examination_expire_time_arrow, "field 'expireArrow'");
    target.lastArrow = Utils.findRequiredView(source, R.id.last_time_arrow, "field 'lastArrow'");
    view = Utils.findRequiredView(source, R.id.events_examination_register_time_layout, "method 'setRegisterTime'");
    view2131297378 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.examination_expire_time_layout, "method 'setExpireTime'");
    view2131297405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpireTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.examination_expire_last_time_layout, "method 'setLastExpireTime'");
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLastExpireTime();
      }
    });
    // The header's right title acts as the commit button and triggers doSave.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "method 'doCheckInfo'");
    view2131299326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCheckInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarAnnualInfoActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterTv = null;
    target.mExpireTimeTv = null;
    target.mExpireLastTimeTv = null;
    target.registArrow = null;
    target.expireArrow = null;
    target.lastArrow = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131297378.setOnClickListener(null);
    view2131297378 = null;
    view2131297405.setOnClickListener(null);
    view2131297405 = null;
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131299326.setOnClickListener(null);
    view2131299326 = null;
  }
}
