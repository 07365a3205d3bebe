/*
 * Binds RankDetailActivity's views. The constructor finds four required views by id in the given
 * root, defaulting to the window's decor view. It casts them to their declared types and stores
 * them in the activity's fields. Clicks on the header right icon go through a debouncing listener
 * to share. unbind nulls those fields, detaches the click listener and clears target, so this
 * binding no longer reaches the activity's share method. A second unbind throws
 * IllegalStateException.
 */
package cn.obnotra.iov.app.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SlidingTableTabLayout;
import cn.cstonline.kartor3.R;

public class RankDetailActivity_ViewBinding implements Unbinder {
  private RankDetailActivity target;

  private View headerRightIconView;

  @UiThread
  public RankDetailActivity_ViewBinding(RankDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankDetailActivity_ViewBinding(final RankDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field it fills, so a missing or mistyped view fails with that name in
    // the exception message.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.rank_mileage_main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.rank_mileage_data_layout, "field 'mDataLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTableTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTableTabLayout'", SlidingTableTabLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'share'");
    headerRightIconView = view;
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
    RankDetailActivity target = this.target;
    // target doubles as the bound flag, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mViewPager = null;
    target.mSlidingTableTabLayout = null;

    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
  }
}
