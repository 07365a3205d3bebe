/*
 * Binds the detail activity's main layout, view pager and tab strip fields and forwards header
 * right icon clicks to share; unbind reverses all of it.
 */
package cn.obnotra.iov.app.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SlidingTableTabLayout;
import cn.cstonline.kartor3.R;

public class SnapshootRankDetailActivity_ViewBinding implements Unbinder {
  private SnapshootRankDetailActivity target;

  private View view2131297679;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be reached.
   */
  @UiThread
  public SnapshootRankDetailActivity_ViewBinding(SnapshootRankDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnapshootRankDetailActivity_ViewBinding(final SnapshootRankDetailActivity target,
      View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.rank_mileage_main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_view_pager, "field 'mViewPager'", ViewPager.class);
    // Each lookup throws if the id is missing or the view is not of the stated class, and the
    // message names the field.
    target.mSlidingTableTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTableTabLayout'", SlidingTableTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'share'");
    view2131297679 = view;
    // Debounced, so repeated taps before the main thread handles the first one call share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapshootRankDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail with the exception above instead of
    // running the clean-up again.
    this.target = null;

    target.mMainLayout = null;
    target.mViewPager = null;
    target.mSlidingTableTabLayout = null;

    // The listener captured the activity, so it is removed to stop the icon from keeping a
    // reference to it.
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
