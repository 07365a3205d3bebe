/*
 * Connects the fragment's @BindView fields to views in the inflated layout. Taps on the right and
 * left header titles go to onConfirmClick and onCancelClick. unbind clears every field and
 * detaches both click listeners, and it may run only once per binding.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.cstonline.kartor3.R;

public class InvitationMemberFragment_ViewBinding implements Unbinder {
  private InvitationMemberFragment target;

  /**
   * Keeps the two clickable header views so unbind can remove their listeners.
   */
  private View view2131297682;

  private View view2131297676;

  @UiThread
  public InvitationMemberFragment_ViewBinding(final InvitationMemberFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mConfirmBtnTv' and method 'onConfirmClick'");
    target.mConfirmBtnTv = Utils.castView(view, R.id.header_right_title, "field 'mConfirmBtnTv'", TextView.class);
    view2131297682 = view;
    // Debouncing filters rapid repeat taps before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
    target.mAvatarAddLayout = Utils.findRequiredViewAsType(source, R.id.avatar_add_layout, "field 'mAvatarAddLayout'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    target.mSearchIconIv = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIconIv'", ImageView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'mListView'", ListView.class);
    target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'mSearchListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.header_left_title, "method 'onCancelClick'");
    view2131297676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationMemberFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmBtnTv = null;
    target.mScrollView = null;
    target.mAvatarAddLayout = null;
    target.mEditText = null;
    target.mSearchIconIv = null;
    target.mMainLayout = null;
    target.mListView = null;
    target.mAssortView = null;
    target.mSearchLayout = null;
    target.mSearchListView = null;

    // Removing the listeners stops the header views from holding the fragment through their click
    // handlers.
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
  }
}
