/*
 * Connects a GroupDetailActivity to its layout in one pass: the constructor finds each required
 * view by resource id below a root view, stores 49 of them in the activity's fields, and attaches
 * debounced click listeners that forward taps to activity methods. Fifteen clickable views are
 * also kept in this binder's own fields so that unbind can detach their listeners; three of those
 * never reach an activity field. unbind clears the activity's fields and the listeners, and may
 * run only once per binder.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.group.widjet.GroupCompanyShowView;
import cn.obnotra.iov.app.discovery.group.widjet.GroupShowMemberView;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.cstonline.kartor3.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the constructor sets it first and unbind clears it
   * first, which is how a repeated unbind is detected.
   */
  private GroupDetailActivity target;

  /**
   * Each of these fifteen fields holds a clickable view only so unbind can remove its listener;
   * the anonymous listeners capture target, so detaching them drops the view's path back to the
   * activity.
   */
  private View linGroupNameView;
  private View linGroupMemberView;
  private View linGroupCarsView;
  private View linGroupLastActivityView;
  private View linGroupAddressView;
  private View linAdminGroupView;
  private View linGroupNickView;
  private View settingNewsNotificationView;
  private View linGroupTagsView;
  private View linGroupSignView;
  private View linGroupDataView;
  private View linBottomView;
  private View carMessageSetView;
  private View headerRightIconView;
  private View linGroupQrcodeView;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run;
    // otherwise the first required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view: each lookup lands here, is cast and
    // stored, and receives its listener before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view is not an instance of the given class; the quoted text only names the field in that
    // message and does not affect what is bound.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.lin_group_scroll, "field 'mScrollView'", GroupScrollView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.pull_head_layout, "field 'mHeadLayout'", GroupPullHeadLayout.class);
    target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
    // A view that is both a field and a click target is found untyped, cast for the activity's
    // field, and the same untyped reference is kept here for unbind; for example lin_group_name
    // becomes mGroupNameView as a LinearLayout and also linGroupNameView.
    view = Utils.findRequiredView(source, R.id.lin_group_name, "field 'mGroupNameView' and method 'startGroupEdit'");
    target.mGroupNameView = Utils.castView(view, R.id.lin_group_name, "field 'mGroupNameView'", LinearLayout.class);
    linGroupNameView = view;
    // DebouncingOnClickListener runs doClick only while a shared enabled flag is set, clears it,
    // and posts its re-enable to the main thread, so a second tap on this or any other debounced
    // view before that post runs is dropped; a quick double tap calls startGroupEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupEdit();
      }
    });
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.text_group_name, "field 'mGroupName'", TextView.class);
    target.mGroupNameArrow = Utils.findRequiredViewAsType(source, R.id.group_name_arrow, "field 'mGroupNameArrow'", ImageView.class);
    target.mGroupNumber = Utils.findRequiredViewAsType(source, R.id.text_group_number, "field 'mGroupNumber'", TextView.class);
    // Only the row container responds to taps and calls goMember; the counts, arrow and
    // mMemberView bound after it are plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.lin_group_member, "field 'mLinGroupMember' and method 'goMember'");
    target.mLinGroupMember = Utils.castView(view, R.id.lin_group_member, "field 'mLinGroupMember'", LinearLayout.class);
    linGroupMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMember();
      }
    });
    target.mGroupNumberMan = Utils.findRequiredViewAsType(source, R.id.text_group_member_man, "field 'mGroupNumberMan'", TextView.class);
    target.mGroupNumberWoman = Utils.findRequiredViewAsType(source, R.id.text_group_member_woman, "field 'mGroupNumberWoman'", TextView.class);
    target.mMemberArrowIcon = Utils.findRequiredViewAsType(source, R.id.lin_group_member_arrow, "field 'mMemberArrowIcon'", ImageView.class);
    target.mMemberView = Utils.findRequiredViewAsType(source, R.id.lin_group_member_view, "field 'mMemberView'", GroupShowMemberView.class);
    // goCar is wired the same way; mGroupCarNum, mCarsView and mCarArrowIcon below are
    // display-only fields with no listener.
    view = Utils.findRequiredView(source, R.id.lin_group_cars, "field 'mLinGroupCar' and method 'goCar'");
    target.mLinGroupCar = Utils.castView(view, R.id.lin_group_cars, "field 'mLinGroupCar'", LinearLayout.class);
    linGroupCarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCar();
      }
    });
    target.mGroupCarNum = Utils.findRequiredViewAsType(source, R.id.lin_group_cars_number, "field 'mGroupCarNum'", TextView.class);
    target.mCarsView = Utils.findRequiredViewAsType(source, R.id.lin_group_cars_view, "field 'mCarsView'", GroupShowMemberView.class);
    target.mCarArrowIcon = Utils.findRequiredViewAsType(source, R.id.lin_group_cars_arrow, "field 'mCarArrowIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_group_last_activity, "field 'mLinGroupActivity' and method 'goActivity'");
    target.mLinGroupActivity = Utils.castView(view, R.id.lin_group_last_activity, "field 'mLinGroupActivity'", LinearLayout.class);
    linGroupLastActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goActivity();
      }
    });
    target.mGroupActTitle = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_title, "field 'mGroupActTitle'", TextView.class);
    target.mGroupActTime = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_time, "field 'mGroupActTime'", TextView.class);
    target.mGroupActAdd = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_address, "field 'mGroupActAdd'", TextView.class);
    target.mGroupActNum = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_number, "field 'mGroupActNum'", TextView.class);
    // This row is cast to RelativeLayout, unlike the LinearLayout rows above; changing the element
    // type in the layout without changing this class argument makes binding throw.
    view = Utils.findRequiredView(source, R.id.lin_group_address, "field 'mLinGroupAddress' and method 'startGroupAddress'");
    target.mLinGroupAddress = Utils.castView(view, R.id.lin_group_address, "field 'mLinGroupAddress'", RelativeLayout.class);
    linGroupAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupAddress();
      }
    });
    target.mGroupAddress = Utils.findRequiredViewAsType(source, R.id.text_group_address, "field 'mGroupAddress'", TextView.class);
    target.mAddressArrow = Utils.findRequiredViewAsType(source, R.id.address_right_arrow, "field 'mAddressArrow'", ImageView.class);
    // Field name, id and handler name differ here, so search by lin_admin_group when tracing this
    // row.
    view = Utils.findRequiredView(source, R.id.lin_admin_group, "field 'mGroupAdmin' and method 'goRight'");
    target.mGroupAdmin = Utils.castView(view, R.id.lin_admin_group, "field 'mGroupAdmin'", RelativeLayout.class);
    linAdminGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_group_nick, "field 'mGroupVisitingCard' and method 'startGroupVisitingCard'");
    target.mGroupVisitingCard = Utils.castView(view, R.id.lin_group_nick, "field 'mGroupVisitingCard'", LinearLayout.class);
    linGroupNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupVisitingCard();
      }
    });
    target.mGroupCardTxt = Utils.findRequiredViewAsType(source, R.id.text_group_nick, "field 'mGroupCardTxt'", TextView.class);
    // CompoundButton toggles its checked state before calling its click listener, so
    // switchMsgNotification sees the new state of mGroupMsgDisturb.
    view = Utils.findRequiredView(source, R.id.setting_news_notification, "field 'mGroupMsgDisturb' and method 'switchMsgNotification'");
    target.mGroupMsgDisturb = Utils.castView(view, R.id.setting_news_notification, "field 'mGroupMsgDisturb'", CheckBox.class);
    settingNewsNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMsgNotification();
      }
    });
    // The tag grid bound just after this row gets no listener of its own; only the surrounding
    // lin_group_tags container calls startGroupTag.
    view = Utils.findRequiredView(source, R.id.lin_group_tags, "field 'mGroupTags' and method 'startGroupTag'");
    target.mGroupTags = Utils.castView(view, R.id.lin_group_tags, "field 'mGroupTags'", RelativeLayout.class);
    linGroupTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupTag();
      }
    });
    target.mGroupTagShowView = Utils.findRequiredViewAsType(source, R.id.group_tag_view, "field 'mGroupTagShowView'", GridViewNoVScroll.class);
    target.mTagArrow = Utils.findRequiredViewAsType(source, R.id.tag_right_arrow, "field 'mTagArrow'", ImageView.class);
    // mGroupDesc is the lin_group_sign row and mGroupSign is the text inside it from
    // group_intro_tv; keep both pairs together when editing the layout.
    view = Utils.findRequiredView(source, R.id.lin_group_sign, "field 'mGroupDesc' and method 'startGroupSign'");
    target.mGroupDesc = Utils.castView(view, R.id.lin_group_sign, "field 'mGroupDesc'", LinearLayout.class);
    linGroupSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupSign();
      }
    });
    target.mGroupSign = Utils.findRequiredViewAsType(source, R.id.group_intro_tv, "field 'mGroupSign'", TextView.class);
    target.mSignArrow = Utils.findRequiredViewAsType(source, R.id.sign_right_arrow, "field 'mSignArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_group_data, "field 'mGroupData' and method 'goActivityList'");
    target.mGroupData = Utils.castView(view, R.id.lin_group_data, "field 'mGroupData'", LinearLayout.class);
    linGroupDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goActivityList();
      }
    });
    target.mGroupDataAct = Utils.findRequiredViewAsType(source, R.id.text_group_data_act, "field 'mGroupDataAct'", TextView.class);
    target.mGroupDataUser = Utils.findRequiredViewAsType(source, R.id.text_group_data_user, "field 'mGroupDataUser'", TextView.class);
    target.mGroupCreate = Utils.findRequiredViewAsType(source, R.id.text_group_create_date, "field 'mGroupCreate'", TextView.class);
    target.mLinGroupCompany = Utils.findRequiredViewAsType(source, R.id.lin_group_company, "field 'mLinGroupCompany'", LinearLayout.class);
    // castView accepts the declared class or any subclass, so lin_bottom must be a WithImageButton
    // or something extending it.
    view = Utils.findRequiredView(source, R.id.lin_bottom, "field 'mLinJoinGroup' and method 'goGroupSend'");
    target.mLinJoinGroup = Utils.castView(view, R.id.lin_bottom, "field 'mLinJoinGroup'", WithImageButton.class);
    linBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGroupSend();
      }
    });
    target.mGroupCompanyShowView = Utils.findRequiredViewAsType(source, R.id.group_company_view, "field 'mGroupCompanyShowView'", GroupCompanyShowView.class);
    // These containers are bound without listeners; the activity receives them only as fields.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.search_group_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.search_group_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mNotJoinLayout = Utils.findRequiredViewAsType(source, R.id.lin_not_join, "field 'mNotJoinLayout'", LinearLayout.class);
    target.mNotJoinTagLayout = Utils.findRequiredViewAsType(source, R.id.lin_not_join_tag, "field 'mNotJoinTagLayout'", LinearLayout.class);
    target.mNotJoinGroupTag = Utils.findRequiredViewAsType(source, R.id.not_join_group_tag_view, "field 'mNotJoinGroupTag'", GridViewNoVScroll.class);
    target.mNotJoinSignLayout = Utils.findRequiredViewAsType(source, R.id.lin_not_join_sign, "field 'mNotJoinSignLayout'", LinearLayout.class);
    target.mNotJoinSign = Utils.findRequiredViewAsType(source, R.id.text_group_sign, "field 'mNotJoinSign'", TextView.class);
    target.mJoinLayout = Utils.findRequiredViewAsType(source, R.id.group_lin_activity, "field 'mJoinLayout'", LinearLayout.class);
    // Click-only binding: the view is not stored on the activity, so carMessageSetView is its only
    // reference here and unbind must still clear its listener.
    view = Utils.findRequiredView(source, R.id.car_message_set, "method 'startCarMsgSet'");
    carMessageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCarMsgSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'showDialog'");
    headerRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    // Lookups run in order, so if an earlier required lookup throws, construction stops there and
    // none of the later fields or listeners are set.
    view = Utils.findRequiredView(source, R.id.lin_group_qrcode, "method 'showGroupQRCodePage'");
    linGroupQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupQRCodePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity while any later unbind finds null and throws.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 49 activity fields the constructor assigned, in the same order, so the activity
    // keeps no view references after unbinding; a field added to the constructor needs a matching
    // line here.
    target.mScrollView = null;
    target.mHeadLayout = null;
    target.mBackgroundImg = null;
    target.mGroupNameView = null;
    target.mGroupName = null;
    target.mGroupNameArrow = null;
    target.mGroupNumber = null;
    target.mLinGroupMember = null;
    target.mGroupNumberMan = null;
    target.mGroupNumberWoman = null;
    target.mMemberArrowIcon = null;
    target.mMemberView = null;
    target.mLinGroupCar = null;
    target.mGroupCarNum = null;
    target.mCarsView = null;
    target.mCarArrowIcon = null;
    target.mLinGroupActivity = null;
    target.mGroupActTitle = null;
    target.mGroupActTime = null;
    target.mGroupActAdd = null;
    target.mGroupActNum = null;
    target.mLinGroupAddress = null;
    target.mGroupAddress = null;
    target.mAddressArrow = null;
    target.mGroupAdmin = null;
    target.mGroupVisitingCard = null;
    target.mGroupCardTxt = null;
    target.mGroupMsgDisturb = null;
    target.mGroupTags = null;
    target.mGroupTagShowView = null;
    target.mTagArrow = null;
    target.mGroupDesc = null;
    target.mGroupSign = null;
    target.mSignArrow = null;
    target.mGroupData = null;
    target.mGroupDataAct = null;
    target.mGroupDataUser = null;
    target.mGroupCreate = null;
    target.mLinGroupCompany = null;
    target.mLinJoinGroup = null;
    target.mGroupCompanyShowView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mNotJoinLayout = null;
    target.mNotJoinTagLayout = null;
    target.mNotJoinGroupTag = null;
    target.mNotJoinSignLayout = null;
    target.mNotJoinSign = null;
    target.mJoinLayout = null;

    // Detaches each stored listener before dropping the view reference; the views stay in the
    // hierarchy and only lose their click handling.
    linGroupNameView.setOnClickListener(null);
    linGroupNameView = null;
    linGroupMemberView.setOnClickListener(null);
    linGroupMemberView = null;
    linGroupCarsView.setOnClickListener(null);
    linGroupCarsView = null;
    linGroupLastActivityView.setOnClickListener(null);
    linGroupLastActivityView = null;
    linGroupAddressView.setOnClickListener(null);
    linGroupAddressView = null;
    linAdminGroupView.setOnClickListener(null);
    linAdminGroupView = null;
    linGroupNickView.setOnClickListener(null);
    linGroupNickView = null;
    settingNewsNotificationView.setOnClickListener(null);
    settingNewsNotificationView = null;
    linGroupTagsView.setOnClickListener(null);
    linGroupTagsView = null;
    linGroupSignView.setOnClickListener(null);
    linGroupSignView = null;
    linGroupDataView.setOnClickListener(null);
    linGroupDataView = null;
    linBottomView.setOnClickListener(null);
    linBottomView = null;
    carMessageSetView.setOnClickListener(null);
    carMessageSetView = null;
    // The header icon and QR code row are cleared here too, though the activity never held them as
    // fields.
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
    linGroupQrcodeView.setOnClickListener(null);
    linGroupQrcodeView = null;
  }
}
