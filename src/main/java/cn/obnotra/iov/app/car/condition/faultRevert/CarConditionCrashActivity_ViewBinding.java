/*
 * Binds views from the crash-condition activity's layout into its fields and routes clicks on four
 * views to its handler methods, using ButterKnife's helpers. The constructor looks up each view
 * under one root view and casts it to the field's type. It also gives each clickable view a
 * debouncing click listener and keeps that view in a field. unbind may run only once: it nulls the
 * activity's view fields, detaches those listeners and drops its own references.
 */
package cn.obnotra.iov.app.car.condition.faultRevert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CarConditionCrashActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private CarConditionCrashActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can remove those listeners again.
   */
  private View crashTextButtonView;

  private View headerRightIconView;

  private View buttonCrashNoneView;

  private View buttonCrashYearView;

  @UiThread
  public CarConditionCrashActivity_ViewBinding(CarConditionCrashActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarConditionCrashActivity_ViewBinding(final CarConditionCrashActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is not found or the view has
    // another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.crash_pager, "field 'mViewPager'", ViewPager.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.crash_bottom, "field 'mBottom'", RelativeLayout.class);
    target.mCrashDec = Utils.findRequiredViewAsType(source, R.id.crash_text_content, "field 'mCrashDec'", TextView.class);
    // Looked up and cast in two steps because this one view is both stored in a field and given a
    // click handler.
    view = Utils.findRequiredView(source, R.id.crash_text_button, "field 'mCrashButton' and method 'goSave'");
    target.mCrashButton = Utils.castView(view, R.id.crash_text_button, "field 'mCrashButton'", Button.class);
    crashTextButtonView = view;
    // The debouncing listener ignores extra clicks that arrive before the current one has been
    // handled, so rapid repeated taps do not call goSave several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSave();
      }
    });
    target.mLinPager = Utils.findRequiredViewAsType(source, R.id.lin_viewPage, "field 'mLinPager'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderRightBtn' and method 'goShare'");
    target.mHeaderRightBtn = Utils.castView(view, R.id.header_right_icon, "field 'mHeaderRightBtn'", ImageButton.class);
    headerRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShare();
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    target.mLinHeadTipLayout = Utils.findRequiredViewAsType(source, R.id.lin_crash_head_tip, "field 'mLinHeadTipLayout'", LinearLayout.class);
    // This button has no field in the activity; it is looked up only to attach the goNoCrash
    // handler.
    view = Utils.findRequiredView(source, R.id.button_crash_none, "method 'goNoCrash'");
    buttonCrashNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNoCrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_crash_year, "method 'goCrash'");
    buttonCrashYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCrash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a second unbind finds null and throws instead
    // of working on views that were already released.
    CarConditionCrashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottom = null;
    target.mCrashDec = null;
    target.mCrashButton = null;
    target.mLinPager = null;
    target.mHeaderRightBtn = null;
    target.mRootView = null;
    target.mLinHeadTipLayout = null;

    // Removing the listeners cuts the link from each view back to the activity that the anonymous
    // listener holds.
    crashTextButtonView.setOnClickListener(null);
    crashTextButtonView = null;
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
    buttonCrashNoneView.setOnClickListener(null);
    buttonCrashNoneView = null;
    buttonCrashYearView.setOnClickListener(null);
    buttonCrashYearView = null;
  }
}
