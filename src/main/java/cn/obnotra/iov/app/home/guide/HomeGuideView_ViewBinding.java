/*
 * Attaches HomeGuideView's three panel fields and click handlers to views looked up by id, and
 * detaches them in unbind. Each panel is also stored in a private field, so unbind can still
 * remove its listener after the target's fields are nulled. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which suppresses a rapid repeat tap before it reaches the handler.
 */
package cn.obnotra.iov.app.home.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class HomeGuideView_ViewBinding implements Unbinder {
  private HomeGuideView target;

  private View lin1Clickable;

  private View lin2Clickable;

  private View lin3Clickable;

  @UiThread
  public HomeGuideView_ViewBinding(HomeGuideView target) {
    // Uses the view itself as the search root, the same pairing as ButterKnife.bind(this, this) in
    // onFinishInflate.
    this(target, target);
  }

  @UiThread
  public HomeGuideView_ViewBinding(final HomeGuideView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.lin_guide_1, "field 'mLin1' and method 'setOnClickForGuideView1'");
    target.mLin1 = view;
    lin1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickForGuideView1();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_guide_2, "field 'mLin2' and method 'setOnClickForGuideView2'");
    target.mLin2 = view;
    lin2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickForGuideView2();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_guide_3, "field 'mLin3' and method 'setOnClickForGuideView3'");
    target.mLin3 = view;
    lin3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickForGuideView3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGuideView target = this.target;
    // Unbinding works once: target is nulled first, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLin1 = null;
    target.mLin2 = null;
    target.mLin3 = null;

    // Removing the listeners stops the panel views from keeping this binding and its target
    // reachable through the anonymous click classes.
    lin1Clickable.setOnClickListener(null);
    lin1Clickable = null;
    lin2Clickable.setOnClickListener(null);
    lin2Clickable = null;
    lin3Clickable.setOnClickListener(null);
    lin3Clickable = null;
  }
}
