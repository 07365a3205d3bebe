/*
 * Connects AboutActivity's annotated fields and click methods to views in its layout. The
 * constructor finds each required view by id and casts three of them into the target's fields. It
 * installs debouncing click listeners that call toUpdate, toWelcome, toProtocol and recommend.
 * Each clicked view is kept in a field so unbind can detach its listener. unbind works once and
 * throws on any later call.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131298195;

  private View view2131298199;

  private View view2131298193;

  private View view2131298194;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mLog = Utils.findRequiredViewAsType(source, R.id.mainmenu_about_log, "field 'mLog'", ImageView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.mainmenu_about_version_tv, "field 'mVersionTv'", TextView.class);
    // The update row is looked up once and serves both the mUpdateItem field and the toUpdate
    // listener.
    view = Utils.findRequiredView(source, R.id.mainmenu_about_update, "field 'mUpdateItem' and method 'toUpdate'");
    target.mUpdateItem = Utils.castView(view, R.id.mainmenu_about_update, "field 'mUpdateItem'", FullHorizontalButton.class);
    view2131298195 = view;
    // The debouncing listener drops clicks that arrive before the previous click has finished
    // posting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainmenu_about_welcome, "method 'toWelcome'");
    view2131298199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWelcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainmenu_about_protocol, "method 'toProtocol'");
    view2131298193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainmenu_about_recommend, "method 'recommend'");
    view2131298194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLog = null;
    target.mVersionTv = null;
    target.mUpdateItem = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131298195.setOnClickListener(null);
    view2131298195 = null;
    view2131298199.setOnClickListener(null);
    view2131298199 = null;
    view2131298193.setOnClickListener(null);
    view2131298193 = null;
    view2131298194.setOnClickListener(null);
    view2131298194 = null;
  }
}
