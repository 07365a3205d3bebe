/*
 * Connects KplayDeleteDownloadActivity's views to its fields and routes clicks on the select-all
 * box and the delete layout to setAllChecked and deleteAll through debouncing listeners. unbind
 * clears those fields and listeners and may run only once.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class KplayDeleteDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds it null and throws.
   */
  private KplayDeleteDownloadActivity target;

  /**
   * Kept so unbind can detach the listener set on the select-all box.
   */
  private View view2131297150;

  /**
   * Kept so unbind can detach the listener set on the delete layout.
   */
  private View view2131298919;

  @UiThread
  public KplayDeleteDownloadActivity_ViewBinding(KplayDeleteDownloadActivity target) {
    // Looks views up in the window's decor view, so it only works after setContentView; onCreate
    // calls ButterKnife.bind after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KplayDeleteDownloadActivity_ViewBinding(final KplayDeleteDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.mDeleteList = Utils.findRequiredViewAsType(source, R.id.delete_download_list, "field 'mDeleteList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_all_selete, "field 'mAllChecked' and method 'setAllChecked'");
    target.mAllChecked = Utils.castView(view, R.id.delete_all_selete, "field 'mAllChecked'", CheckBox.class);
    view2131297150 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap runs setAllChecked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_delete_layout, "field 'mDeleteLayout' and method 'deleteAll'");
    target.mDeleteLayout = Utils.castView(view, R.id.right_delete_layout, "field 'mDeleteLayout'", LinearLayout.class);
    view2131298919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll();
      }
    });
    target.mRightDeleteIcon = Utils.findRequiredViewAsType(source, R.id.right_delete_icon, "field 'mRightDeleteIcon'", ImageView.class);
    target.mRightDeleteText = Utils.findRequiredViewAsType(source, R.id.right_delete_text, "field 'mRightDeleteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KplayDeleteDownloadActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteList = null;
    target.mAllChecked = null;
    target.mDeleteLayout = null;
    target.mRightDeleteIcon = null;
    target.mRightDeleteText = null;

    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131298919.setOnClickListener(null);
    view2131298919 = null;
  }
}
