/*
 * Binds the activity's views by id from a root view and wires three click handlers: the header
 * icon calls share, the cover calls dismissTip, and the header title calls quote. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the activity's fields and
 * the listeners, and it can run only once.
 */
package cn.obnotra.iov.app.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class DriveReportWebViewActivity_ViewBinding implements Unbinder {
  private DriveReportWebViewActivity target;

  private View headerRightIconView;
  private View coverLayoutView;
  private View headerRightTitleView;

  @UiThread
  public DriveReportWebViewActivity_ViewBinding(DriveReportWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveReportWebViewActivity_ViewBinding(final DriveReportWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every view looked
    // up here.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderRightBtn' and method 'share'");
    target.mHeaderRightBtn = Utils.castView(view, R.id.header_right_icon, "field 'mHeaderRightBtn'", ImageButton.class);
    headerRightIconView = view;
    // Debounced, so a quick double tap fires share only once and does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.cover_layout, "field 'mCoverLayout' and method 'dismissTip'");
    target.mCoverLayout = Utils.castView(view, R.id.cover_layout, "field 'mCoverLayout'", RelativeLayout.class);
    coverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissTip();
      }
    });
    target.mPagerLayout = Utils.findRequiredViewAsType(source, R.id.viewPager_layout, "field 'mPagerLayout'", RelativeLayout.class);
    // The header title is kept only to hold its listener; it is not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'quote'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveReportWebViewActivity target = this.target;
    // A second call throws instead of doing nothing; a null target marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderRightBtn = null;
    target.mViewPager = null;
    target.mCoverLayout = null;
    target.mPagerLayout = null;

    // Removing the listeners drops the anonymous handlers that keep a reference to the target.
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
