/*
 * Connects KPlayDownLoadingFragment's annotated fields to views in its inflated layout and
 * attaches debounced click listeners. The tip icon and the tip text both call allDownload, and the
 * delete text calls delete. Each clicked view is kept in a field so unbind can remove its
 * listener. unbind also nulls the five bound fields and throws if called a second time.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class KPlayDownLoadingFragment_ViewBinding implements Unbinder {
  private KPlayDownLoadingFragment target;

  /**
   * The tip icon, tip text and delete text are held in these three fields only so unbind can clear
   * their listeners.
   */
  private View view2131298032;

  private View view2131298033;

  private View view2131298913;

  @UiThread
  public KPlayDownLoadingFragment_ViewBinding(KPlayDownLoadingFragment target, View source) {
    this.target = target;

    View view;
    target.mDownlaodingList = Utils.findRequiredViewAsType(source, R.id.downloading_list_view, "field 'mDownlaodingList'", RecyclerView.class);
    // The icon and the text get separate listeners to the same handler, so a tap on either one
    // toggles pause or start all.
    view = Utils.findRequiredView(source, R.id.left_tip_icon, "field 'mLeftTipIcon' and method 'allDownload'");
    target.mLeftTipIcon = Utils.castView(view, R.id.left_tip_icon, "field 'mLeftTipIcon'", ImageView.class);
    view2131298032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_tip_text, "field 'mLeftTipText' and method 'allDownload'");
    target.mLeftTipText = Utils.castView(view, R.id.left_tip_text, "field 'mLeftTipText'", TextView.class);
    view2131298033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allDownload();
      }
    });
    // These two layouts are the ones the fragment's tip module swaps between content and the
    // no-data state.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mDataLayout'", LinearLayout.class);
    // The delete text is only a click target with no field, so a missing id still fails here but
    // nothing is cast.
    view = Utils.findRequiredView(source, R.id.right_all_delete_text, "method 'delete'");
    view2131298913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KPlayDownLoadingFragment target = this.target;
    // Nulling target before releasing the views makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownlaodingList = null;
    target.mLeftTipIcon = null;
    target.mLeftTipText = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    view2131298032.setOnClickListener(null);
    view2131298032 = null;
    view2131298033.setOnClickListener(null);
    view2131298033 = null;
    view2131298913.setOnClickListener(null);
    view2131298913 = null;
  }
}
