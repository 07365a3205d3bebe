/*
 * Connects a FriendHomeActivity to the views of a friend's profile screen, storing view references
 * in the activity's fields and routing taps to its handler methods under ButterKnife's Unbinder
 * contract. The constructor resolves every view under one source root. Some views are both stored
 * and clickable, so each of these is found once, cast into its field, and also kept in this class
 * so its listener can be removed later. The remaining views are either stored only or clicked
 * only. unbind() nulls the activity fields, removes the eight listeners and clears the kept views,
 * and it may run just once for each binding.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.cstonline.kartor3.R;

import com.wefika.flowlayout.FlowLayout;

public class FriendHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind(), which makes a second unbind() throw.
   */
  private FriendHomeActivity target;

  /**
   * These fields keep each view that has a click listener, whether or not the activity also stores
   * it, so unbind() can remove every listener.
   */
  private View view2131297679;

  private View view2131297528;

  private View view2131297522;

  private View view2131297497;

  private View view2131297524;

  private View view2131299676;

  private View view2131299670;

  private View view2131297682;

  @UiThread
  public FriendHomeActivity_ViewBinding(FriendHomeActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run for
    // the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendHomeActivity_ViewBinding(final FriendHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different class. Here
    // the scroll view must be a GroupScrollView, not just a ScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.friend_info_scroll_view, "field 'mScrollView'", GroupScrollView.class);
    target.mGroupPullHeadLayout = Utils.findRequiredViewAsType(source, R.id.friend_info_pull_head_layout, "field 'mGroupPullHeadLayout'", GroupPullHeadLayout.class);
    target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
    // A view that is both a field and a click target needs only one findRequiredView lookup.
    // castView then checks its type for the field, and the quoted text names both uses, so an
    // error for a missing view points at the field and the handler alike.
    view = Utils.findRequiredView(source, R.id.friend_info_dynamic, "field 'mNewDynamicLayout' and method 'goDynamic'");
    target.mNewDynamicLayout = Utils.castView(view, R.id.friend_info_dynamic, "field 'mNewDynamicLayout'", LinearLayout.class);
    view2131297528 = view;
    // The listener calls goDynamic with no arguments. Debouncing drops a second tap that comes
    // before the first has been re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDynamic();
      }
    });
    target.mDynamicNum = Utils.findRequiredViewAsType(source, R.id.dynamic_num, "field 'mDynamicNum'", TextView.class);
    target.mDynamicPicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'mDynamicPicLayout'", GridView.class);
    target.mFriendKartorNo = Utils.findRequiredViewAsType(source, R.id.friend_home_kartorNo, "field 'mFriendKartorNo'", TextView.class);
    target.mFriendCons = Utils.findRequiredViewAsType(source, R.id.friend_home_constellation_tv, "field 'mFriendCons'", TextView.class);
    target.mFriendConsLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_constellation_ll, "field 'mFriendConsLayout'", RelativeLayout.class);
    target.mFriendCity = Utils.findRequiredViewAsType(source, R.id.friend_home_city, "field 'mFriendCity'", TextView.class);
    // The email row is only stored here and gets no click handler, unlike the same id on the edit
    // screen.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.user_info_email, "field 'mEmailLayout'", RelativeLayout.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_info_email_tv, "field 'mUserEmail'", TextView.class);
    // carListLayout and mCarListLayout are separate views with different ids and types: a
    // LinearLayout and a RelativeLayout.
    target.carListLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_car_list, "field 'carListLayout'", LinearLayout.class);
    target.mCarListLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_car_list_ll, "field 'mCarListLayout'", RelativeLayout.class);
    target.mFriendMood = Utils.findRequiredViewAsType(source, R.id.friend_home_mood, "field 'mFriendMood'", TextView.class);
    target.mFriendRemark = Utils.findRequiredViewAsType(source, R.id.friend_home_remark_tv, "field 'mFriendRemark'", TextView.class);
    // The remark row is stored as a RelativeLayout and also opens the remark editor through
    // onUpdateRemarkBtn.
    view = Utils.findRequiredView(source, R.id.friend_home_remark, "field 'friendRemarkLayout' and method 'onUpdateRemarkBtn'");
    target.friendRemarkLayout = Utils.castView(view, R.id.friend_home_remark, "field 'friendRemarkLayout'", RelativeLayout.class);
    view2131297522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateRemarkBtn();
      }
    });
    target.friendDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_description, "field 'friendDescriptionLayout'", RelativeLayout.class);
    target.mFriendDescription = Utils.findRequiredViewAsType(source, R.id.friend_request_description, "field 'mFriendDescription'", TextView.class);
    target.mFriendDescriptionTv = Utils.findRequiredViewAsType(source, R.id.friend_request_description_tv, "field 'mFriendDescriptionTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    // The add and send buttons must both be WithImageButton instances. Any other class fails in
    // castView when the binding is built.
    view = Utils.findRequiredView(source, R.id.friend_home_add_btn, "field 'addFriendBtn' and method 'onAddBtn'");
    target.addFriendBtn = Utils.castView(view, R.id.friend_home_add_btn, "field 'addFriendBtn'", WithImageButton.class);
    view2131297497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_home_send_btn, "field 'sendMessageBtn' and method 'onSendBtn'");
    target.sendMessageBtn = Utils.castView(view, R.id.friend_home_send_btn, "field 'sendMessageBtn'", WithImageButton.class);
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtn();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mUserInterestLayout = Utils.findRequiredViewAsType(source, R.id.user_info_interest_ll, "field 'mUserInterestLayout'", RelativeLayout.class);
    target.mInterestTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mInterestTagLayout'", FlowLayout.class);
    target.mIdentifyPersonImg = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'mIdentifyPersonImg'", ImageView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex_icon, "field 'mUserSex'", ImageView.class);
    target.mUserAgeTag = Utils.findRequiredViewAsType(source, R.id.user_age_tag, "field 'mUserAgeTag'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mGroupRemarkView = Utils.findRequiredViewAsType(source, R.id.group_remark, "field 'mGroupRemarkView'", LinearLayout.class);
    target.mGroupRemarkTxt = Utils.findRequiredViewAsType(source, R.id.group_remark_text, "field 'mGroupRemarkTxt'", TextView.class);
    // Stored as a plain View without castView, so no type check is made before it goes into the
    // field.
    view = Utils.findRequiredView(source, R.id.user_info_qrcode, "field 'mUserQrcodeView' and method 'showUserQRCodePage'");
    target.mUserQrcodeView = view;
    view2131299670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserQRCodePage();
      }
    });
    target.mGradesImg = Utils.findRequiredViewAsType(source, R.id.grades_img, "field 'mGradesImg'", ImageView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow_img, "field 'mRightArrow'", ImageView.class);
    // The user info block is cast to a LinearLayout for the field, and a tap on it calls
    // startMyGrades.
    view = Utils.findRequiredView(source, R.id.user_info_view, "field 'mUserInfoView' and method 'startMyGrades'");
    target.mUserInfoView = Utils.castView(view, R.id.user_info_view, "field 'mUserInfoView'", LinearLayout.class);
    view2131299676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyGrades();
      }
    });
    // The two header actions are click targets only: the activity gets no field for them, and only
    // this class keeps them.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'rightBtn'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightBtn();
      }
    });
    // The header title opens the edit screen through startEditUser. The field name matches the one
    // on the edit screen's binding, but that field belongs to a different class.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'startEditUser'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEditUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a repeated call throws at the null check
    // instead of working on fields that are already null.
    FriendHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled, including those that share a view
    // with a click target.
    target.mScrollView = null;
    target.mGroupPullHeadLayout = null;
    target.mBackgroundImg = null;
    target.mNewDynamicLayout = null;
    target.mDynamicNum = null;
    target.mDynamicPicLayout = null;
    target.mFriendKartorNo = null;
    target.mFriendCons = null;
    target.mFriendConsLayout = null;
    target.mFriendCity = null;
    target.mEmailLayout = null;
    target.mUserEmail = null;
    target.carListLayout = null;
    target.mCarListLayout = null;
    target.mFriendMood = null;
    target.mFriendRemark = null;
    target.friendRemarkLayout = null;
    target.friendDescriptionLayout = null;
    target.mFriendDescription = null;
    target.mFriendDescriptionTv = null;
    target.mBottomLayout = null;
    target.addFriendBtn = null;
    target.sendMessageBtn = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mUserInterestLayout = null;
    target.mInterestTagLayout = null;
    target.mIdentifyPersonImg = null;
    target.mUserSex = null;
    target.mUserAgeTag = null;
    target.mUserName = null;
    target.mGroupRemarkView = null;
    target.mGroupRemarkTxt = null;
    // mUserQrcodeView is cleared like the others even though it was stored without a type check.
    target.mUserQrcodeView = null;
    target.mGradesImg = null;
    target.mRightArrow = null;
    target.mUserInfoView = null;

    // Listeners are removed in a different order than they were added. Each view's listener is
    // independent, so the order has no effect.
    view2131297528.setOnClickListener(null);
    view2131297528 = null;
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131297497.setOnClickListener(null);
    view2131297497 = null;
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    view2131299670.setOnClickListener(null);
    view2131299670 = null;
    view2131299676.setOnClickListener(null);
    view2131299676 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    // The header title's listener is the last one removed. After this, no view still references
    // the activity through a listener.
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
