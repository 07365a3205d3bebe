/*
 * Finds the views of a KplayFragment's inflated layout by id, stores them in the fragment's fields
 * and routes clicks on four of them to fragment methods. The constructor must run on the UI thread
 * once the layout exists, and `unbind` undoes its work by nulling the same fragment fields and
 * removing every listener it set. The four `view…` fields keep the clickable views so `unbind` can
 * reach them, including the back button, which has no field on the fragment.
 */
package cn.obnotra.iov.app.drive.drivekplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.cstonline.kartor3.R;

public class KplayFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by the first `unbind`, so a second call sees null and throws.
   */
  private KplayFragment target;

  private View view2131297992;

  private View view2131297984;

  private View view2131298341;

  private View view2131298340;

  @UiThread
  public KplayFragment_ViewBinding(final KplayFragment target, View source) {
    this.target = target;

    View view;
    target.mChannelPager = Utils.findRequiredViewAsType(source, R.id.channel_pager, "field 'mChannelPager'", LoopRecyclerViewPager.class);
    target.mMainOpView = Utils.findRequiredViewAsType(source, R.id.main_op_view, "field 'mMainOpView'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mKplayDefaultLayout = Utils.findRequiredViewAsType(source, R.id.kplay_default_layout, "field 'mKplayDefaultLayout'", LinearLayout.class);
    target.mKplayArrowLayout = Utils.findRequiredViewAsType(source, R.id.kplay_arrow_layout, "field 'mKplayArrowLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.kplay_right_arrow, "field 'mRightArraw' and method 'playNext'");
    target.mRightArraw = Utils.castView(view, R.id.kplay_right_arrow, "field 'mRightArraw'", ImageView.class);
    view2131297992 = view;
    // `DebouncingOnClickListener` ignores rapid repeat clicks, so a quick double tap on the arrow
    // calls `playNext` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.kplay_left_arrow, "field 'mLeftArraw' and method 'playPrew'");
    target.mLeftArraw = Utils.castView(view, R.id.kplay_left_arrow, "field 'mLeftArraw'", ImageView.class);
    view2131297984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPrew();
      }
    });
    target.mBtnPop = Utils.findRequiredView(source, R.id.btn_pop, "field 'mBtnPop'");
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.light_guide_view, "field 'mGuideView'", CommonLightGuideView.class);
    view = Utils.findRequiredView(source, R.id.more_kplay_btn, "field 'mImageButton' and method 'toKplayMainPage'");
    target.mImageButton = Utils.castView(view, R.id.more_kplay_btn, "field 'mImageButton'", ImageView.class);
    view2131298341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toKplayMainPage();
      }
    });
    // Only a listener is bound here and nothing is stored on the fragment, so this view is
    // reachable only through `view2131298340`.
    view = Utils.findRequiredView(source, R.id.more_kplay_back, "method 'finishKplayFragment'");
    view2131298340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishKplayFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KplayFragment target = this.target;
    // Reading and clearing `target` first makes the cleanup run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to views that belong to a layout being torn down.
    target.mChannelPager = null;
    target.mMainOpView = null;
    target.mRootLayout = null;
    target.mKplayDefaultLayout = null;
    target.mKplayArrowLayout = null;
    target.mRightArraw = null;
    target.mLeftArraw = null;
    target.mBtnPop = null;
    target.mGuideView = null;
    target.mImageButton = null;

    // The anonymous listeners capture `target`, so they are detached here to drop that reference
    // from the views.
    view2131297992.setOnClickListener(null);
    view2131297992 = null;
    view2131297984.setOnClickListener(null);
    view2131297984 = null;
    view2131298341.setOnClickListener(null);
    view2131298341 = null;
    view2131298340.setOnClickListener(null);
    view2131298340 = null;
  }
}
