/*
 * Binds the activity's ButterKnife fields and clicks. The constructor finds each view by id,
 * stores it in the activity, and wires the clear and confirm views through
 * DebouncingOnClickListener to setClearBtnOnClick and setSettingBtn. unbind nulls the fields and
 * detaches both listeners.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.cstonline.kartor3.R;

public class CircleAddFriendActivity_ViewBinding implements Unbinder {
  private CircleAddFriendActivity target;

  private View clearBtnView;
  private View confirmView;

  @UiThread
  public CircleAddFriendActivity_ViewBinding(CircleAddFriendActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleAddFriendActivity_ViewBinding(final CircleAddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditInput'", EditText.class);
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearBtnOnClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_linear, "field 'searchView'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'mListView'", ListView.class);
    target.assortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'assortView'", AssortView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'confirmTxv' and method 'setSettingBtn'");
    target.confirmTxv = Utils.castView(view, R.id.header_right_title, "field 'confirmTxv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSettingBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleAddFriendActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditInput = null;
    target.mClearBtn = null;
    target.searchView = null;
    target.mListView = null;
    target.assortView = null;
    target.confirmTxv = null;

    // The views are kept only so their listeners can be removed here.
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
