/*
 * Connects ModifyAnnualInfoActivity's annotated fields and click handlers to views in its layout,
 * as ButterKnife.bind does. The constructor looks up each view by id, assigns six view fields on
 * the target and attaches debouncing click listeners to five views, each calling the matching
 * target method. unbind reverses this: it nulls the target's fields, detaches and drops each
 * listener view, and may run only once.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ModifyAnnualInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ModifyAnnualInfoActivity target;
  /**
   * Click sources are kept so that unbind can remove their listeners.
   */
  private View registerTimeLayout;
  private View expireTimeLayout;
  private View expireLastTimeLayout;
  private View headerRightTitle;
  private View tip;

  @UiThread
  public ModifyAnnualInfoActivity_ViewBinding(ModifyAnnualInfoActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    // ModifyAnnualInfoActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAnnualInfoActivity_ViewBinding(final ModifyAnnualInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is absent from the layout. The quoted text names the field
    // or method in that error.
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.events_examination_register_time_tv, "field 'mRegisterTv'", TextView.class);
    target.mExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.examination_expire_time_tv, "field 'mExpireTimeTv'", TextView.class);
    target.mExpireLastTimeTv = Utils.findRequiredViewAsType(source, R.id.examination_expire_last_time_tv, "field 'mExpireLastTimeTv'", TextView.class);
    target.registArrow = Utils.findRequiredView(source, R.id.register_time_right_arrow, "field 'registArrow'");
    target.expireArrow = Utils.findRequiredView(source, R.id.examination_expire_time_arrow, "field 'expireArrow'");
    target.lastArrow = Utils.findRequiredView(source, R.id.last_time_arrow, "field 'lastArrow'");
    view = Utils.findRequiredView(source, R.id.events_examination_register_time_layout, "method 'setRegisterTime'");
    registerTimeLayout = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap does not open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.examination_expire_time_layout, "method 'setExpireTime'");
    expireTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setExpireTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.examination_expire_last_time_layout, "method 'setLastExpireTime'");
    expireLastTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setLastExpireTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    headerRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "method 'doCheckInfo'");
    tip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doCheckInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAnnualInfoActivity target = this.target;
    // A second unbind fails fast here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterTv = null;
    target.mExpireTimeTv = null;
    target.mExpireLastTimeTv = null;
    target.registArrow = null;
    target.expireArrow = null;
    target.lastArrow = null;

    // Removing the listeners lets these views drop their references to the target.
    registerTimeLayout.setOnClickListener(null);
    registerTimeLayout = null;
    expireTimeLayout.setOnClickListener(null);
    expireTimeLayout = null;
    expireLastTimeLayout.setOnClickListener(null);
    expireLastTimeLayout = null;
    headerRightTitle.setOnClickListener(null);
    headerRightTitle = null;
    tip.setOnClickListener(null);
    tip = null;
  }
}
