/*
 * ButterKnife binding for MyGroupsActivity. The constructor looks up ten views by id into the
 * activity's fields and attaches debounced click listeners that call setClearBtnOnClick, onCancel
 * and showMoreSelect. unbind sets those fields to null and detaches the three listeners. When
 * given only the activity it binds against the window's decor view, and each instance can be
 * unbound once.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class MyGroupsActivity_ViewBinding implements Unbinder {
  private MyGroupsActivity target;

  /**
   * Kept so that unbind can detach the clear button's listener even after the activity's field has
   * been set to null.
   */
  private View viewEditClearBtn;

  private View viewCancel;

  /**
   * The header's right icon has no field in the activity, so this reference is the only handle
   * unbind has on it.
   */
  private View viewHeaderRightIcon;

  @UiThread
  public MyGroupsActivity_ViewBinding(MyGroupsActivity target) {
    // The decor view is the root, so every id is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupsActivity_ViewBinding(final MyGroupsActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mygroups_list, "field 'mListView'", ListView.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.search_groups_result, "field 'mSearchResult'", RecyclerView.class);
    // The clear button is both a field and a click source, so it is found once as a plain View and
    // then cast. The error message names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mBtnClear' and method 'setClearBtnOnClick'");
    // castView throws if the view found is not an ImageButton, so a layout change cannot silently
    // bind the wrong widget type.
    target.mBtnClear = Utils.castView(view, R.id.edit_clear_btn, "field 'mBtnClear'", ImageButton.class);
    viewEditClearBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearBtnOnClick();
      }
    });
    // Each required lookup throws, naming the field, when the layout lacks the id.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.search_group_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.search_group_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onCancel'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel, "field 'mCancelBtn'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'showMoreSelect'");
    viewHeaderRightIcon = view;
    // The debouncing listener drops a tap that follows the previous one too quickly, so the
    // more-menu is not shown twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupsActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSearchResult = null;
    target.mBtnClear = null;
    target.mEditText = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mCancelBtn = null;
    target.mCommonHeaderView = null;
    target.mSearchLayout = null;
    target.mInputSearchLayout = null;

    // The listeners are removed through the saved view references, which stay valid after the
    // activity's fields above have been set to null.
    viewEditClearBtn.setOnClickListener(null);
    viewEditClearBtn = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewHeaderRightIcon.setOnClickListener(null);
    viewHeaderRightIcon = null;
  }
}
