/*
 * Wires a ShareSetLocationActivity's view fields and click handlers to views in its layout using
 * ButterKnife's Utils lookups, and undoes that wiring in unbind. The constructor looks up each id
 * under the source view and assigns eight views to target fields. It attaches a
 * DebouncingOnClickListener to six views, and each listener forwards the click to a no-argument
 * method on the target. The target and the six clicked views are held so that unbind can clear
 * both the fields and the listeners, and unbind may run only once.
 */
package cn.obnotra.iov.app.navi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.cstonline.kartor3.R;

public class ShareSetLocationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private ShareSetLocationActivity target;

  /**
   * Views that received click listeners, kept only so that unbind can detach each listener later.
   */
  private View view2131297325;

  private View view2131298961;

  private View view2131298561;

  private View view2131298855;

  private View view2131298025;

  private View view2131298914;

  @UiThread
  public ShareSetLocationActivity_ViewBinding(ShareSetLocationActivity target) {
    // Binds against the window's decor view, so ids are searched across the activity's whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSetLocationActivity_ViewBinding(final ShareSetLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the member in that error.
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEdt'", EditText.class);
    // The clear button is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
    target.editClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'editClearBtn'", Button.class);
    view2131297325 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // posted back, so a quick double tap calls onClickClearBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearBtn();
      }
    });
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    target.mMapActionLayout = Utils.findRequiredViewAsType(source, R.id.map_action_layout, "field 'mMapActionLayout'", LinearLayout.class);
    target.poiPager = Utils.findRequiredViewAsType(source, R.id.poi_pager, "field 'poiPager'", LoopRecyclerViewPager.class);
    target.mPoiPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'mPoiPagerLayout'", RelativeLayout.class);
    target.mViewPagerArrowLayout = Utils.findRequiredViewAsType(source, R.id.kplay_arrow_layout, "field 'mViewPagerArrowLayout'", RelativeLayout.class);
    // The search, person, recording and two arrow views are click targets only; no field of the
    // target receives them.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClickSearchBtn'");
    view2131298961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_nav_btn, "method 'onClickPersonBtn'");
    view2131298561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_btn, "method 'toVoiceFragment'");
    view2131298855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onLeftArrowClick'");
    view2131298025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "method 'onRightArrowClick'");
    view2131298914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightArrowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSetLocationActivity target = this.target;
    // A second call fails here instead of running on with null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above rejects any later call even while the rest of this method
    // still runs.
    this.target = null;

    // Drops the activity's view references so they do not outlive the layout.
    target.mSearchEdt = null;
    target.editClearBtn = null;
    target.searchProgress = null;
    target.mMapTrafficSwitchButton = null;
    target.mMapActionLayout = null;
    target.poiPager = null;
    target.mPoiPagerLayout = null;
    target.mViewPagerArrowLayout = null;

    // Each anonymous listener holds the target activity, so removing it from the held view breaks
    // that reference before the view field itself is nulled.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131298961.setOnClickListener(null);
    view2131298961 = null;
    view2131298561.setOnClickListener(null);
    view2131298561 = null;
    view2131298855.setOnClickListener(null);
    view2131298855 = null;
    view2131298025.setOnClickListener(null);
    view2131298025 = null;
    view2131298914.setOnClickListener(null);
    view2131298914 = null;
  }
}
