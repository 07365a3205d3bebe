/*
 * Connects GroupMemberManagerActivity's header, layouts, member and result lists, side index bar,
 * search input and buttons to their layout ids. It also routes clicks on the clear button, the
 * cancel text and the header's right title to setButtonClear, onCancel and InvitedMember. unbind
 * reverses all of this: it nulls each bound field and detaches the three listeners.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class GroupMemberManagerActivity_ViewBinding implements Unbinder {
  private GroupMemberManagerActivity target;

  /**
   * These three fields hold the clickable views so unbind can detach their listeners after the
   * activity reference is gone.
   */
  private View view2131297325;

  private View view2131296562;

  private View view2131297682;

  @UiThread
  public GroupMemberManagerActivity_ViewBinding(GroupMemberManagerActivity target) {
    // Uses the window's decor view as the root, so header views outside the content layout can be
    // found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberManagerActivity_ViewBinding(final GroupMemberManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, and the quoted
    // field name is used in that error message.
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.search_group_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", ListView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.group_result_listview, "field 'mResultListView'", ListView.class);
    target.mLinResult = Utils.findRequiredViewAsType(source, R.id.lin_result, "field 'mLinResult'", RelativeLayout.class);
    target.mLinResultData = Utils.findRequiredViewAsType(source, R.id.lin_result_data, "field 'mLinResultData'", LinearLayout.class);
    target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
    // search_input and edit_clear_btn are also bound in GroupInvitedMemberActivity_ViewBinding, so
    // both screens' layouts must define these ids.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mButtonClear' and method 'setButtonClear'");
    target.mButtonClear = Utils.castView(view, R.id.edit_clear_btn, "field 'mButtonClear'", ImageButton.class);
    view2131297325 = view;
    // Debounced click: a repeat tap arriving before the first click is released is ignored, so
    // setButtonClear runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setButtonClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // The header's right title is bound only for its click, so no activity field is set and only
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'InvitedMember'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.InvitedMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberManagerActivity target = this.target;
    // Throws on a second call, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mListView = null;
    target.mResultListView = null;
    target.mLinResult = null;
    target.mLinResultData = null;
    target.mAssortView = null;
    target.mEditText = null;
    target.mSearchLayout = null;
    target.mInputSearchLayout = null;
    target.mButtonClear = null;
    target.mCancel = null;

    // Clearing the listeners stops the views from holding the callbacks that reach the activity.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
