/*
 * Connects KPlayCollectListActivity's annotated fields to views found inside a source view, and
 * sends clicks on two of those views to the activity's handlers. Each clicked view is kept in a
 * field so unbind can detach its listener. The one-argument constructor uses the window's decor
 * view as the source, so the content view must already be set. unbind nulls every bound field and
 * listener and may run only once.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.cstonline.kartor3.R;

public class KPlayCollectListActivity_ViewBinding implements Unbinder {
  private KPlayCollectListActivity target;

  /**
   * Holds the download tip text so unbind can remove its click listener; the next field does the
   * same for the header right title.
   */
  private View view2131297094;

  private View view2131297682;

  @UiThread
  public KPlayCollectListActivity_ViewBinding(KPlayCollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KPlayCollectListActivity_ViewBinding(KPlayCollectListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a view of the wrong type fails here at bind time, with a
    // message naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mKplayBar = Utils.findRequiredViewAsType(source, R.id.collect_bar_layout, "field 'mKplayBar'", KplayBarLayout.class);
    view = Utils.findRequiredView(source, R.id.create_download_tip_text, "field 'mCreateDownloadText' and method 'startDownloadActivty'");
    target.mCreateDownloadText = Utils.castView(view, R.id.create_download_tip_text, "field 'mCreateDownloadText'", TextView.class);
    view2131297094 = view;
    // A debounced listener drops repeat taps that arrive in quick succession, so the download
    // screen is not started several times from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDownloadActivty();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightTitle' and method 'startMyDownloader'");
    target.mHeaderRightTitle = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightTitle'", TextView.class);
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyDownloader();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KPlayCollectListActivity target = this.target;
    // Clearing target below makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mKplayBar = null;
    target.mCreateDownloadText = null;
    target.mHeaderRightTitle = null;

    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
