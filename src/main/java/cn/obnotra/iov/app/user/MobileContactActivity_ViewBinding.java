/*
 * Connects a MobileContactActivity to its layout: the constructor looks up each required view by
 * resource ID and stores it in the activity's fields, and it routes clicks on the clear and cancel
 * views to the activity's setClearBtnOnClick and onCancel handlers. unbind reverses this by
 * nulling those fields and detaching both click listeners, and it may be called only once per
 * binding.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class MobileContactActivity_ViewBinding implements Unbinder {
  private MobileContactActivity target;

  /**
   * Kept so unbind can detach the clear button's click listener after the activity's own mClearBtn
   * field has been nulled.
   */
  private View mClearBtnView;

  private View mCancelView;

  @UiThread
  public MobileContactActivity_ViewBinding(MobileContactActivity target) {
    // Uses the window's decor view as the lookup root, so every bound ID must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileContactActivity_ViewBinding(final MobileContactActivity target, View source) {
    this.target = target;

    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditInput'", EditText.class);
    target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    View view;
    // One lookup serves both as the typed mClearBtn field and as the click target. The description
    // names both, so a missing view reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    mClearBtnView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a fast
    // double tap calls setClearBtnOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearBtnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.friend_add_listView, "field 'mListView'", ListView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.friend_add_main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.friend_add_data_layout, "field 'mDataLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MobileContactActivity target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
    target.mEditInput = null;
    target.mInputSearchLayout = null;
    target.mSearchLayout = null;
    target.mClearBtn = null;
    target.mCancel = null;
    target.mListView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    mClearBtnView.setOnClickListener(null);
    mClearBtnView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
