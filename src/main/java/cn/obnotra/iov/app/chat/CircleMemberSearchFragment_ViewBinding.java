/*
 * Looks up the fragment's four view fields in the inflated layout and wires the clear button to
 * onCleanBtn. unbind reverses both steps.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CircleMemberSearchFragment_ViewBinding implements Unbinder {
  private CircleMemberSearchFragment target;

  /**
   * Keeps the clear button so unbind can detach its listener after the fragment's fields are
   * nulled.
   */
  private View mCleanAllBtnView;

  @UiThread
  public CircleMemberSearchFragment_ViewBinding(final CircleMemberSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks the id.
    target.mSearchKeyInputView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchKeyInputView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanAllBtn' and method 'onCleanBtn'");
    target.mCleanAllBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanAllBtn'", ImageButton.class);
    mCleanAllBtnView = view;
    // The debouncing listener collapses rapid repeated taps into one onCleanBtn call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanBtn();
      }
    });
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.circle_member_list_layout, "field 'mListLayout'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.search_data_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMemberSearchFragment target = this.target;
    // A second unbind throws. Nulling target first marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyInputView = null;
    target.mCleanAllBtn = null;
    target.mListLayout = null;
    target.mListView = null;

    mCleanAllBtnView.setOnClickListener(null);
    mCleanAllBtnView = null;
  }
}
