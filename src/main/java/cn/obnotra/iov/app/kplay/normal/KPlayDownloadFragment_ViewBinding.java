/*
 * Binds a KPlayDownloadFragment to its layout. The constructor stores five required views from the
 * source view in the fragment's fields and routes debounced clicks on the delete-all view to
 * delete(). unbind() undoes both and may run only once.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class KPlayDownloadFragment_ViewBinding implements Unbinder {
  private KPlayDownloadFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View view2131298913;

  @UiThread
  public KPlayDownloadFragment_ViewBinding(final KPlayDownloadFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted description goes into
    // that error's message.
    target.mDownloadList = Utils.findRequiredViewAsType(source, R.id.download_list_view, "field 'mDownloadList'", RecyclerView.class);
    target.mLeftTipText = Utils.findRequiredViewAsType(source, R.id.left_tip_text, "field 'mLeftTipText'", TextView.class);
    target.mLeftTipSizeText = Utils.findRequiredViewAsType(source, R.id.left_tip_text_size, "field 'mLeftTipSizeText'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_all_delete_text, "method 'delete'");
    view2131298913 = view;
    // The debouncing listener drops clicks that follow another too closely, so delete() does not
    // fire twice for one tap.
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
    KPlayDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mDownloadList = null;
    target.mLeftTipText = null;
    target.mLeftTipSizeText = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    view2131298913.setOnClickListener(null);
    view2131298913 = null;
  }
}
