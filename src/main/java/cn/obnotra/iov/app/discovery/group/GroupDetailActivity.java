/*
 * Renders the detail screen of one group and turns taps on it into edits, joins, invitations, chat
 * clearing and exits. The group id comes from the launching intent, and
 * GroupWebService.getGroupDetail fills mGroupInfo, which setView then renders. setView switches
 * between a joined layout and a not-joined layout and enables editing for manager roles. Details
 * are fetched again on every onResume and after an image edit succeeds, and editor screens started
 * with request codes send their values back through onActivityResult. mGroupInfo stays null until
 * the first successful response, so most click handlers check it before they use it.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.group.widjet.GroupCompanyShowView;
import cn.obnotra.iov.app.discovery.group.widjet.GroupShowMemberView;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.share.data.FindShareMessage;
import cn.obnotra.iov.app.share.listener.FindShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.sys.navi.ActivityNavPublicAccount;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteUserGroupsTask;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.JoinGroupTask;
import cn.obnotra.iov.app.webapi.task.SetCircleMsgRemindTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrDefaultHandler;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrHandler;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the add-button listener for both GroupShowMemberView rows, so taps on "add" in the
 * member row and in the car row both arrive in Onclick(int).
 */
public class GroupDetailActivity extends BaseActivity implements GroupShowMemberView.OnAddButtonListener {
    public static final int KARTOR_DATA_JUMP_IN = 101;

    private static final int POINT = 4;
    /**
     * Row types passed to GroupShowMemberView.setView; Onclick(int) compares its argument against
     * these same values, 1 for members and 2 for cars.
     */
    public static final int VIEW_TYPE_MEMBER = 1;
    public static final int VIEW_TYPE_CAR = 2;

    @BindView(R.id.search_group_data_layout)
    RelativeLayout mDataLayout;

    @BindView(R.id.group_name_arrow)
    ImageView mGroupNameArrow;
    @BindView(R.id.search_group_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.tag_right_arrow)
    ImageView mTagArrow;
    @BindView(R.id.sign_right_arrow)
    ImageView mSignArrow;
    @BindView(R.id.address_right_arrow)
    ImageView mAddressArrow;
    @BindView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;


    /**
     * Pull header whose pull-up and pull-down checks are wired to mScrollView in init().
     */
    @BindView(R.id.pull_head_layout)
    GroupPullHeadLayout mHeadLayout;
    @BindView(R.id.lin_group_scroll)
    GroupScrollView mScrollView;

    @BindView(R.id.lin_group_name)
    LinearLayout mGroupNameView;

    @BindView(R.id.group_lin_activity)
    LinearLayout mJoinLayout;
    @BindView(R.id.lin_group_tags)
    RelativeLayout mGroupTags;
    @BindView(R.id.lin_group_sign)
    LinearLayout mGroupDesc;
    @BindView(R.id.lin_group_address)
    RelativeLayout mLinGroupAddress;
    @BindView(R.id.text_group_name)
    TextView mGroupName;

    @BindView(R.id.lin_admin_group)
    RelativeLayout mGroupAdmin;
    @BindView(R.id.group_tag_view)
    GridViewNoVScroll mGroupTagShowView;
    @BindView(R.id.text_group_number)
    TextView mGroupNumber;
    @BindView(R.id.text_group_create_date)
    TextView mGroupCreate;
    @BindView(R.id.text_group_last_activity_address)
    TextView mGroupActAdd;

    @BindView(R.id.text_group_member_man)
    TextView mGroupNumberMan;

    @BindView(R.id.text_group_member_woman)
    TextView mGroupNumberWoman;
    /**
     * Checked means remind == 0 in the latest group details; switchMsgNotification maps the
     * checked state back to a remind value.
     */
    @BindView(R.id.setting_news_notification)
    CheckBox mGroupMsgDisturb;
    @BindView(R.id.text_group_last_activity_number)
    TextView mGroupActNum;
    @BindView(R.id.text_group_last_activity_title)
    TextView mGroupActTitle;


    @BindView(R.id.text_group_last_activity_time)
    TextView mGroupActTime;
    @BindView(R.id.text_group_nick)
    TextView mGroupCardTxt;
    @BindView(R.id.text_group_address)
    TextView mGroupAddress;
    @BindView(R.id.not_join_group_tag_view)
    GridViewNoVScroll mNotJoinGroupTag;

    @BindView(R.id.group_intro_tv)
    TextView mGroupSign;

    @BindView(R.id.text_group_sign)
    TextView mNotJoinSign;

    @BindView(R.id.lin_group_cars_number)
    TextView mGroupCarNum;

    @BindView(R.id.lin_group_cars_view)
    GroupShowMemberView mCarsView;

    /**
     * Join button, visible only in the not-joined layout; it is wired to goGroupSend.
     */
    @BindView(R.id.lin_bottom)
    WithImageButton mLinJoinGroup;

    @BindView(R.id.lin_group_cars_arrow)
    ImageView mCarArrowIcon;
    @BindView(R.id.lin_not_join)
    LinearLayout mNotJoinLayout;

    @BindView(R.id.lin_group_member)
    LinearLayout mLinGroupMember;
    @BindView(R.id.lin_group_cars)
    LinearLayout mLinGroupCar;

    @BindView(R.id.lin_group_member_view)
    GroupShowMemberView mMemberView;
    @BindView(R.id.lin_group_member_arrow)
    ImageView mMemberArrowIcon;
    @BindView(R.id.lin_group_data)
    LinearLayout mGroupData;
    @BindView(R.id.lin_group_last_activity)
    LinearLayout mLinGroupActivity;
    @BindView(R.id.lin_not_join_sign)
    LinearLayout mNotJoinSignLayout;
    @BindView(R.id.lin_not_join_tag)
    LinearLayout mNotJoinTagLayout;

    @BindView(R.id.text_group_data_act)
    TextView mGroupDataAct;

    @BindView(R.id.text_group_data_user)
    TextView mGroupDataUser;

    @BindView(R.id.lin_group_nick)
    LinearLayout mGroupVisitingCard;
    @BindView(R.id.lin_group_company)
    LinearLayout mLinGroupCompany;
    @BindView(R.id.group_company_view)
    GroupCompanyShowView mGroupCompanyShowView;

    /**
     * Read from the intent in init(); onResume fetches only when it is not blank, and most
     * navigation calls pass it on.
     */
    private String mGroupId;
    /**
     * One adapter backs both the joined tag grid (set in init) and the not-joined tag grid (set in
     * setView), so setData refreshes whichever grid is showing.
     */
    private GroupTagGridAdapter adapter;
    /**
     * Share payload built once in init from the group id and handed to FindShareListener when
     * members are invited.
     */
    private BaseSendMessage mBaseSendMessage;
    private GroupImagesFragment mGroupImagesFragment;
    /**
     * Latest successful getGroupDetail result; null until the first success and replaced on each
     * refresh.
     */
    private GetGroupDetailTask.GroupInfo mGroupInfo;
    /**
     * Action sheet created lazily and reused by showDialog and clearChatMsg, each of which
     * installs its own item listener and content before show().
     */
    private CommonActionDialog dialog;
    /**
     * Item list for the action sheet; it is cleared before every refill so repeated openings do
     * not pile up duplicate rows.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private ViewTipModule mViewTipModule;
    /**
     * Ad jump type from the intent; goGroupSend uses it to pick which ad event key to record.
     */
    private int mJumpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, otherwise the @BindView fields
        // cannot be resolved.
        setContentView(R.layout.activity_group_detail);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setHeaderTitle(getString(R.string.group_info));
        // Needs mMainLayout and mDataLayout, so it must run after binding; its retry callback
        // reloads through requestData.
        setViewTipModule();
        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1120002"};
    }

    private void setViewTipModule() {
        // The callback's getData runs requestData with the current mGroupId, so a retry from the
        // tip view repeats the detail fetch.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData(mGroupId);
            }
        });
    }

    /**
     * Runs after onCreate and again whenever the screen returns to the front, so edits made on
     * other screens show up from the server without any extra wiring.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A blank id skips both requests, leaving the tip module in whatever state it started in.
        if (MyTextUtils.isNotBlank(mGroupId)) {
            requestData(mGroupId);
            getMemberList(mGroupId);
        }
    }

    /**
     * Reads intent extras, builds helpers and hooks up the pull header and the album fragment; it
     * does no network work itself.
     */
    private void init() {
        mGroupId = IntentExtra.getGroupId(getIntent());
        mJumpType = IntentExtra.getAdEventJumpType(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        adapter = new GroupTagGridAdapter(this);
        mGroupTagShowView.setAdapter(adapter);
        // Built here, after mGroupId is read, so the share message carries the real group id.
        mBaseSendMessage = new FindShareMessage(mGroupId, 2);
        // The pull header defers to PtrDefaultHandler, which judges from mScrollView's scroll
        // position whether a pull up or down may start.
        mHeadLayout.setHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoPullUp(GroupPullHeadLayout frame) {
                return PtrDefaultHandler.checkContentCanBePulledUp(frame, mScrollView);
            }

            @Override
            public boolean checkCanDoPullDown(GroupPullHeadLayout frame) {
                return PtrDefaultHandler.checkCanDoRefreshDown(frame, mScrollView);
            }
        });
        // The album fragment comes from the layout; initFragment must run before setView calls
        // setEditEnable or setImages on it.
        mGroupImagesFragment = (GroupImagesFragment) getFragmentManager().findFragmentById(R.id.user_images_fragment);
        mGroupImagesFragment.initFragment(false, mGroupId, new GroupImagesFragment.BackGroundSettingCallBack() {
            @Override
            public void setBackGround(String url) {
                setBackground(url);
            }

            // Album height changes are forwarded to resize the pull header via
            // ViewUtils.setAlbumBgHeight.
            @Override
            public void setViewHeight(int height) {
                ViewUtils.setAlbumBgHeight(mActivity, mHeadLayout, height);

            }

            // When the album images change, the new image list is sent as a group edit; on success
            // updateGroupInfo reloads the details.
            @Override
            public void setAvatar(int curOption, ArrayList<UserImageRequest> userImages, GroupEditorActivity.UpdateGroupInfoCallBack cb) {
                EditGroupInfoTask.BodyJOBuilder builder = EditGroupInfoTask.BodyJOBuilder.create().groupImages(userImages).groupId(mGroupId);
                updateGroupInfo(builder);
            }
        });


    }


    /**
     * Fills every section from one details response. Manager roles unlock editable rows;
     * membership picks the joined or the not-joined layout; activity and merchant sections appear
     * only when their data is present.
     */
    private void setView(final GetGroupDetailTask.GroupInfo groupInfo) {
        mGroupName.setText(groupInfo.gname);
        ImageLoaderHelper.displayAvatar(groupInfo.gback, mBackgroundImg);
        // Example: role 2 or 3 unlocks the name, address, description and tag rows; any other role
        // makes them unclickable and hides the arrows.
        boolean isAdmin = isManager(groupInfo.role);
        if (isAdmin) {
            ViewUtils.visible(mGroupAdmin, mTagArrow, mAddressArrow, mSignArrow, mGroupNameArrow);
            mGroupNameView.setClickable(true);
            mLinGroupAddress.setClickable(true);
            mGroupDesc.setClickable(true);
            mGroupTags.setClickable(true);
            mGroupImagesFragment.setEditEnable(true);
        } else {
            mGroupNameView.setClickable(false);
            mLinGroupAddress.setClickable(false);
            mGroupDesc.setClickable(false);
            mGroupTags.setClickable(false);
            // The admin row and sign arrow are removed, while the other arrows become invisible so
            // they still hold their space in the rows.
            ViewUtils.gone(mGroupAdmin, mSignArrow);
            ViewUtils.invisible(mTagArrow, mAddressArrow, mGroupNameArrow);
        }
        mGroupImagesFragment.setImages(groupInfo.galbum);
        List<GetGroupDetailTask.GroupMember> list = groupInfo.gmember;
        mGroupNumberMan.setText(getString(R.string.group_sex_num, groupInfo.male));
        mGroupNumberWoman.setText(getString(R.string.group_sex_num, groupInfo.fmale));
        // Reads the field rather than the parameter; requestData assigns the field just before
        // calling setView, so both hold the same object here.
        if (MyTextUtils.isNotEmpty(mGroupInfo.nickname)) {
            mGroupCardTxt.setText(mGroupInfo.nickname);
        }
        List<GetGroupDetailTask.GroupCar> carList = groupInfo.gcar;
        boolean joinGroup = groupInfo.isJoinGroup();
        // Joined users get the more-actions icon, tappable member and car rows, and add buttons;
        // non-members get read-only rows and the join button.
        if (joinGroup) {
            setRightIcon(R.drawable.friend_home_more_btn);
            ViewUtils.gone(mLinJoinGroup, mNotJoinLayout);
            ViewUtils.visible(mJoinLayout, mMemberArrowIcon, mCarArrowIcon);
            mLinGroupMember.setClickable(true);
            // Passing this as listener lets the member row's add button reach Onclick with
            // VIEW_TYPE_MEMBER.
            mMemberView.setView(getMembers(list), VIEW_TYPE_MEMBER, true, this);
            // Without cars the row cannot be tapped and shows the no-car text, but the add button
            // is still wired so a member can add a car.
            if (carList == null || carList.isEmpty()) {
                mLinGroupCar.setClickable(false);
                mGroupCarNum.setText(getString(R.string.no_car_joined));
                mCarsView.setView(getCars(carList), VIEW_TYPE_CAR, true, this);
            } else {
                mLinGroupCar.setClickable(true);
                mCarsView.setView(getCars(carList), VIEW_TYPE_CAR, true, this);
                mGroupCarNum.setText(String.format(getString(R.string.group_car_num), groupInfo.gcarnum));
            }

            // An empty or null label list removes the whole tag row instead of showing an empty
            // grid.
            if (groupInfo.glabel == null || groupInfo.glabel.isEmpty()) {
                ViewUtils.gone(mGroupTags);
            } else {
                ViewUtils.visible(mGroupTags, mGroupTagShowView);
                if (isAdmin) {
                    // Returning true consumes every touch on the grid, so tag items never handle
                    // taps; only the finger lift opens the tag editor.
                    mGroupTagShowView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                ActivityNavDiscovery.getInstance().startGroupEditTagActivity(mActivity,
                                        mGroupId,
                                        mGroupInfo.glabel,
                                        mPageInfo);
                            }
                            return true;
                        }
                    });
                }
                adapter.setData(groupInfo.glabel);
            }
            // Blank descriptions hide the row, so a whitespace-only value shows nothing.
            if (MyTextUtils.isBlank(groupInfo.gdes)) {
                ViewUtils.gone(mGroupDesc);
            } else {
                ViewUtils.visible(mGroupDesc);
                mGroupSign.setText(groupInfo.gdes);
            }

        } else {
            // Non-members see member and car avatars with no listener, so no add button can
            // trigger Onclick.
            ViewUtils.gone(mMemberArrowIcon, mCarArrowIcon, mJoinLayout);
            ViewUtils.visible(mLinJoinGroup, mNotJoinLayout);
            mLinGroupMember.setClickable(false);
            mLinGroupCar.setClickable(false);
            mMemberView.setView(getMembers(list), VIEW_TYPE_MEMBER, false, null);

            if (carList == null || carList.size() == 0) {
                mGroupCarNum.setText(getString(R.string.no_car_joined));
                mCarsView.setView(getCars(carList), VIEW_TYPE_CAR, false, null);
            } else {
                mCarsView.setView(getCars(carList), VIEW_TYPE_CAR, false, null);
                mGroupCarNum.setText(String.format(getString(R.string.group_car_num), groupInfo.gcarnum));
            }

            // Shares the one tag adapter with the joined grid, so the setData call below fills
            // this grid.
            mNotJoinGroupTag.setAdapter(adapter);

            if (groupInfo.glabel == null || groupInfo.glabel.size() == 0) {
                ViewUtils.gone(mNotJoinTagLayout);
            } else {
                ViewUtils.visible(mNotJoinTagLayout, mNotJoinGroupTag);
                adapter.setData(groupInfo.glabel);
            }
            if (MyTextUtils.isBlank(groupInfo.gdes)) {
                ViewUtils.gone(mNotJoinSignLayout);
            } else {
                ViewUtils.visible(mNotJoinSignLayout);
                mNotJoinSign.setText(groupInfo.gdes);
            }

        }
        // A long press on the group number opens TopicDataUtil's text dialog with the number.
        mGroupNumber.setText(groupInfo.gnumber);
        mGroupNumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TopicDataUtil.showTextLongClickDialog(mActivity, groupInfo.gnumber);
                return true;
            }
        });
        // create_date is multiplied by 1000 before formatting, so the field is treated as seconds
        // and TimeUtils receives milliseconds.
        String create_date = TimeUtils.getDate(1000l * groupInfo.create_date, "yyyy-MM-dd");
        mGroupCreate.setText(create_date);

        //消息免打扰
        mGroupMsgDisturb.setChecked(mGroupInfo.remind == 0);

        //根据地址是否存在显示Gone
        if (MyTextUtils.isBlank(groupInfo.glocation)) {
            // Rows without a location are removed; the text is set either way so the view never
            // keeps a stale address.
            ViewUtils.gone(mLinGroupAddress);
        } else {
            ViewUtils.visible(mLinGroupAddress);
        }
        mGroupAddress.setText(groupInfo.glocation);

        // The activity section is hidden first and shown again only when isShowActivity passes, so
        // a refresh where the activity has vanished clears it.
        boolean show_activity = isShowActivity(groupInfo);
        ViewUtils.gone(mLinGroupActivity);
        mLinGroupActivity.setVisibility(View.GONE);


        if (show_activity) {
            GetGroupDetailTask.Activity activity = groupInfo.new_activities;
            ViewUtils.visible(mLinGroupActivity);
            ViewUtils.visible(mGroupData);
            mGroupActTitle.setText(activity.title);
            mGroupActTime.setText(MyDateUtils.toActivityTime(activity.stime, activity.etime));
            // Distance from the device to the activity point, turned into a label by
            // getStringDistance; a negative distance yields an empty label.
            double distance = KartorMapUtils.getDistance(mActivity, activity.lat, activity.lng);
            String stringDistance = getStringDistance(distance);

            // With no address the whole line is hidden, so the distance label is not shown alone.
            if (MyTextUtils.isBlank(activity.addr)) {
                ViewUtils.gone(mGroupActAdd);
            } else {
                ViewUtils.visible(mGroupActAdd);
                mGroupActAdd.setText(activity.addr + " (" + stringDistance + ")");
            }
            mGroupActNum.setText(getString(R.string.activity_participant_number, activity.applycnt));

            String act_num = String.format(getString(R.string.group_act_num), groupInfo.activities_times);
            String mem_num = String.format(getString(R.string.group_total_num), groupInfo.participant_count);

            // The highlight length is the digit count of each number, for example 12 activities
            // gives length 2.
            int act_len = String.valueOf(groupInfo.activities_times).length();
            int mem_len = String.valueOf(groupInfo.participant_count).length();

            // highlight colours and enlarges only the leading characters, so it lines up with the
            // count only when the formatted text starts with the number.
            mGroupDataAct.setText(highlight(act_num, act_len));
            mGroupDataUser.setText(highlight(mem_num, mem_len));

        } else {
            ViewUtils.gone(mLinGroupActivity);
            ViewUtils.gone(mGroupData);
        }


        // The merchant block needs isMonster() and a non-empty relate_merchant list; otherwise it
        // stays gone.
        if (mGroupInfo.isMonster() && groupInfo.relate_merchant != null && groupInfo.relate_merchant.size() > 0) {
            mGroupCompanyShowView.setData(groupInfo.relate_merchant);
            ViewUtils.visible(mLinGroupCompany);
        } else {
            ViewUtils.gone(mLinGroupCompany);
        }


        // Tapping a merchant opens its public account page by uid with an empty second argument;
        // the name is not used.
        mGroupCompanyShowView.setOnMerchantClick(new GroupCompanyShowView.OnMerchantClick() {
            @Override
            public void onClick(String uid, String name) {
                ActivityNavPublicAccount.getInstance().startPublicDetailActivity(mActivity, uid, "", mPageInfo);

            }
        });


    }

    /**
     * Pulls each member's upic into a new list in order; a null list yields an empty list, so
     * setView never passes null to the row.
     */
    private ArrayList<String> getMembers(List<GetGroupDetailTask.GroupMember> list) {
        ArrayList<String> images = new ArrayList<>();
        if (list != null) {
            for (int i = 0; list.size() > i; i++) {
                images.add(list.get(i).upic);
            }
        }
        return images;
    }

    /**
     * Same as getMembers but reads cpic from each car; a null list yields an empty list.
     */
    private ArrayList<String> getCars(List<GetGroupDetailTask.GroupCar> lists) {
        ArrayList<String> images = new ArrayList<>();
        if (lists != null) {
            for (int i = 0; lists.size() > i; i++) {
                images.add(lists.get(i).cpic);
            }
        }
        return images;
    }

    /**
     * True only when details and new_activities both exist and at least one of the two counters is
     * non-zero. Example: activities_times 0 and participant_count 3 returns true; both 0 returns
     * false.
     */
    private boolean isShowActivity(GetGroupDetailTask.GroupInfo groupInfo) {
        if (groupInfo == null) {
            return false;
        }
        if (groupInfo.new_activities == null) {
            return false;
        }
        if (groupInfo.activities_times != 0 || groupInfo.participant_count != 0) {
            return true;
        }
        return false;
    }


    /**
     * Formats metres for the activity address: 0 to 499.99 gives "<500m", 500 to 999.99 gives
     * whole metres such as "750m", 1000 and above gives kilometres with one decimal such as
     * "1.2km", and negatives give "".
     */
    private String getStringDistance(double distance) {
        if (distance >= 0) {
            if (distance < 1e3) {
                if (distance >= 500) {
                    // The cast truncates, so 999.9 shows as "999m" rather than rounding up to a
                    // kilometre.
                    return String.format("%dm", (int) distance);
                } else {
                    return String.format("<500m");
                }
            } else {
                // 1234 metres divides to 1.234 and prints as "1.2km".
                return String.format("%.1fkm", distance / 1e3);
            }
        } else {
            return "";
        }
    }

    /**
     * Public entry used by the album fragment callback; an empty url leaves the current background
     * in place.
     */
    public void setBackground(String url) {
        if (MyTextUtils.isNotEmpty(url)) {
            ImageLoaderHelper.displayAlbumBg(url, mBackgroundImg);
        }
    }

    /**
     * Fetches group details, stores them in mGroupInfo, renders them, and moves the tip module to
     * success, failure or dismissed state.
     */
    private void requestData(String circle_id) {
        GroupWebService.getInstance().getGroupDetail(circle_id, new MyAppServerGetTaskCallback<GetGroupDetailTask.QueryParams,
                GetGroupDetailTask.ResJO>() {

            @Override
            public void onSuccess(GetGroupDetailTask.QueryParams reqQueryParams,
                                  Void aVoid,
                                  GetGroupDetailTask.ResJO resJO) {
                // A success with no result body counts as a failure, so setView never runs with
                // null.
                if (resJO != null && resJO.result != null) {
                    mGroupInfo = resJO.result;
                    setView(mGroupInfo);
                    mViewTipModule.showSuccessState();
                } else {
                    mViewTipModule.showFailState("error_1");
                }
            }

            // Any failure other than the dismissed-group code gets the generic failure state,
            // which offers a retry through the tip module.
            @Override
            public void onFailure(GetGroupDetailTask.QueryParams reqQueryParams,
                                  Void aVoid,
                                  GetGroupDetailTask.ResJO resJO) {
                // 9998: the group has been dismissed
                if (resJO != null && resJO.getError() == 9998) {
                    mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat,
                            getResources().getString(R.string.group_is_dismissed));
                } else {
                    mViewTipModule.showFailState("error_1");
                }

            }


            @Override
            public void onError(Throwable e) {
                // Errors print a stack trace and show a separate failure tag from the
                // failed-response path.
                ThrowableExtension.printStackTrace(e);
                mViewTipModule.showFailState("error_2");
            }

            // Answers false once the activity is destroyed; this callback uses it to decline
            // responses that arrive after teardown.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Re-requests group info and members in onResume; every override only defers to
     * GetGroupInfoAndMemberTaskCallback's own handling, and this activity reads nothing from the
     * result.
     */
    private void getMemberList(String circle_id) {
        GroupWebService.getInstance().getGroupInfoAndMember(true, circle_id, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams reqQueryParams,
                                  Void aVoid,
                                  GetGroupInfoAndMemberTask.ResJO resJO) {
                super.onSuccess(reqQueryParams, aVoid, resJO);
            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams reqQueryParams,
                                  Void aVoid,
                                  GetGroupInfoAndMemberTask.ResJO resJO) {
                super.onFailure(reqQueryParams, aVoid, resJO);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });

    }

    /**
     * Joins directly without verification; a tip from the server is shown as a toast, and flag 1
     * also opens the group chat.
     */
    private void joinGroup(final String circle_id) {
        GroupWebService.getInstance().joinGroup(circle_id, new MyAppServerTaskCallback<JoinGroupTask
                .QueryParams, JoinGroupTask.Body, JoinGroupTask.ResJO>() {

            @Override
            public void onSuccess(JoinGroupTask.QueryParams reqQueryParams, JoinGroupTask.Body reqBody, JoinGroupTask.ResJO resJO) {
                // Reads resJO.result without a null check, so this path relies on a success
                // response always carrying a result.
                if (MyTextUtils.isNotBlank(resJO.result.tip)) {
                    ToastUtils.showSuccess(GroupDetailActivity.this.mActivity, resJO.result.tip);
                }
                // Any flag other than 1 stays on this screen; onResume later reloads the layout
                // when the user comes back.
                if (resJO.result.flag == 1) {
                    if (MyTextUtils.isNotEmpty(circle_id)) {
                        ActivityNav.chat().
                                startCircleChat(GroupDetailActivity.this.mActivity,
                                        circle_id,
                                        "6", null);
                    }
                }

            }


            // Failures show the server's message through ToastUtils.showFailure; transport errors
            // below show the generic error toast.
            @Override
            public void onFailure(JoinGroupTask.QueryParams reqQueryParams, JoinGroupTask.Body reqBody, JoinGroupTask.ResJO resJO) {
                ToastUtils.showFailure(GroupDetailActivity.this.mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                ToastUtils.showError(GroupDetailActivity.this.mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Same fetch as getMemberList, but shows the blocking dialog until any outcome and adds
     * failure and error toasts.
     */
    void requestGroupMembersInfo(String circle_id) {
        mBlockDialog.show();
        GroupWebService.getInstance().
                getGroupInfoAndMember(true,
                        circle_id,
                        new GetGroupInfoAndMemberTaskCallback() {
                            @Override
                            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams reqQueryParams,
                                                  Void aVoid,
                                                  GetGroupInfoAndMemberTask.ResJO resJO) {
                                super.onSuccess(reqQueryParams, aVoid, resJO);
                                // Dismissed after the parent handling in all three outcomes, so
                                // the blocking dialog never stays up after the request ends.
                                mBlockDialog.dismiss();
                            }

                            @Override
                            public void onFailure(GetGroupInfoAndMemberTask.QueryParams reqQueryParams,
                                                  Void aVoid,
                                                  GetGroupInfoAndMemberTask.ResJO resJO) {
                                super.onFailure(reqQueryParams, aVoid, resJO);
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, resJO);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }
                        });
    }

    //-------------------------------------Click-----------------------------------------------------------------

    @Override
    protected void onBackBtnClick() {
        super.onBackBtnClick();
    }

    /**
     * The more-actions icon opens the admin screen only after details have loaded; the stats event
     * is sent either way.
     */
    @OnClick(R.id.iv_right_btn)
    void goRight() {
        if (mGroupInfo != null) {
            ActivityNavDiscovery.getInstance().startAdminGroup(mActivity, mPageInfo, mGroupInfo);
        }
        KartorStatsCommonAgent.onEvent(mActivity, "031203");
    }

    /**
     * Passes the member view type, role and details so the member screen can decide what to allow.
     */
    @OnClick(R.id.lin_group_member)
    void goMember() {
        if (mGroupInfo != null) {
            ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity,
                    mGroupId, GroupDetailActivity.VIEW_TYPE_MEMBER,
                    mGroupInfo.role, mPageInfo, mGroupInfo);
        }

    }

    @OnClick(R.id.lin_group_cars)
    void goCar() {
        ActivityNavDiscovery.getInstance().startGroupCarsActivity(mActivity, mGroupId, mPageInfo);
    }

    /**
     * Bound to the activity row, which setView makes visible only when new_activities is present.
     */
    @OnClick(R.id.lin_group_last_activity)
    void goActivity() {
        ActivityNavDiscovery.getInstance().startActivityIntro(mActivity,
                mGroupInfo.new_activities.actid,
                mGroupInfo.new_activities.acttype,
                getPageInfo());
    }

    /**
     * Opens the group's activity list with type 4 and the group id from the details.
     */
    @OnClick(R.id.lin_group_data)
    void goActivityList() {
        ActivityNavDiscovery.getInstance().startUserActivity(mActivity,
                4,
                mGroupInfo.gid, getPageInfo());

    }

    /**
     * Join button handler. It logs ad and stats events, then either opens the verification join
     * screen or joins directly with joinGroup.
     */
    @OnClick(R.id.lin_bottom)
    void goGroupSend() {
        if (mGroupInfo == null) {
            return;
        }
        // Jump type 103 logs under a different ad key; every other jump type uses the default key.
        if (mJumpType == 103) {
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3017", mGroupInfo.gid);
        } else {
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3011", mGroupInfo.gid);
        }
        KartorStatsCommonAgent.onEvent(mActivity, "060411");
        if (MyTextUtils.isBlank(mGroupId)) {
            return;
        }

        // Groups that need verification go to a separate join screen; the rest are joined at once
        // with the result handled in joinGroup.
        if (mGroupInfo.isVerify()) {
            ActivityNavDiscovery.getInstance().startJoinGroup(mActivity, mGroupId, mPageInfo);
        } else {
            joinGroup(mGroupId);
        }
    }

    /**
     * Opens the group card editor with request code 2061, whose result onActivityResult writes
     * back into mGroupCardTxt.
     */
    @OnClick(R.id.lin_group_nick)
    void startGroupVisitingCard() {
        String userNickName = getAppHelper().getUserInfoData().
                getMyInfo(getUserId_2()).
                getNickname();
        // Uses the text on screen, which may be the value just returned by the editor rather than
        // the server's nickname.
        String groupNickName = mGroupCardTxt.getText().toString();

        ActivityNavUser.getInstance().startGroupRemarkActivity(
                mActivity,
                2061,
                userNickName,
                getString(R.string.group_detail_nick),
                groupNickName,
                mGroupId, mPageInfo);
        KartorStatsCommonAgent.onEvent(mActivity, "031201");
    }

    /**
     * Colours the first len characters and sets them to 18 size units (the true flag makes that
     * dip), leaving the rest plain. Example: "12 activities" with len 2 styles only "12". len must
     * not exceed the text length or setSpan throws.
     */
    public SpannableStringBuilder highlight(String text, int len) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.left_orange));
        spannableString.setSpan(span, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick(R.id.group_detail_set_car_message)
    void startCarMsgSet() {
        KartorStatsCommonAgent.onEvent(mActivity, "031202");
        ActivityNavDiscovery.getInstance().startGroupSetCarMsg(mActivity, mPageInfo, mGroupId);

    }

    @OnClick(R.id.lin_group_name)
    void startGroupEdit() {
        // Request code 2037 makes the edited name come back through onActivityResult and land in
        // mGroupName.
        ActivityNavDiscovery.getInstance().starCommonUserItemEditActivity(mActivity,
                mGroupId,
                2037,
                mGroupName.getText().toString(),
                true,
                mPageInfo);
    }

    /**
     * Bound to the tag row, which setView makes clickable only for manager roles.
     */
    @OnClick(R.id.lin_group_tags)
    void startGroupTag() {
        ActivityNavDiscovery.getInstance().startGroupEditTagActivity(mActivity, mGroupId, mGroupInfo.glabel, mPageInfo);
    }

    @OnClick(R.id.lin_group_address)
    void startGroupAddress() {
        ActivityNavDiscovery.getInstance().startGroupEditAddressActivity(mActivity, mGroupId, mPageInfo);
    }

    @OnClick(R.id.lin_group_sign)
    void startGroupSign() {
        // Sends the current description text and request code 2038; the result updates mGroupSign.
        ActivityNavDiscovery.getInstance().startUpdateGroupDesc(mActivity, mGroupId, mGroupSign.getText().toString(), true, mPageInfo, 2038);
    }

    @OnClick(R.id.btn_right)
    void switchMsgNotification() {
        // The checkbox state maps to remind 0 when checked and 1 when not, the inverse of how
        // setView sets the box from remind.
        int remind = mGroupMsgDisturb.isChecked() ? 0 : 1;
        ChatWebService.getInstance().setCircleMsgRemind(true, mGroupInfo.gid, remind,
                new MyAppServerTaskCallback<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask
                        .ReqBodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(SetCircleMsgRemindTask.QueryParams reqQueryParams,
                                          SetCircleMsgRemindTask.ReqBodyJO reqReqBodyJO,
                                          AppServerResJO appServerResJO) {
                        // After the server accepts the setting, group info and members are fetched
                        // again with the default callback to pick up the change.
                        GroupWebService.getInstance().getGroupInfoAndMember(true,
                                mGroupInfo.gid,
                                new GetGroupInfoAndMemberTaskCallback());
                    }

                    @Override
                    public void onFailure(SetCircleMsgRemindTask.QueryParams reqQueryParams,
                                          SetCircleMsgRemindTask.ReqBodyJO reqReqBodyJO,
                                          AppServerResJO appServerResJO) {
                        // On failure or error the box is toggled back, undoing the change the user
                        // just made so it matches the server.
                        mGroupMsgDisturb.setChecked(!mGroupMsgDisturb.isChecked());
                        ToastUtils.showFailure(mActivity, appServerResJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mGroupMsgDisturb.setChecked(!mGroupMsgDisturb.isChecked());
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                }
        );
    }

    /**
     * Builds and shows the more-actions sheet. Role 3 gets positions 0 clear chat and 1 exit;
     * every other role gets 0 clear chat, 1 groups-inform screen and 2 exit.
     */
    @SuppressWarnings("ConstantConditions")
    @OnClick(R.id.csv_right_btn)
    void showDialog() {
        if (mGroupInfo == null) {
            return;
        }
        mColorStrList.clear();
        if (dialog == null) {
            dialog = new CommonActionDialog(mActivity);
        }
        String[] array;
        // The same role test appears again inside the click listener, so the item order here and
        // the position switch there must stay in step.
        if (mGroupInfo.role == 3) {
            array = getResources().getStringArray(R.array.group_dialog_string1);
        } else {
            array = getResources().getStringArray(R.array.group_dialog_string2);
        }
        // Each string becomes one sheet row in default colours, added in array order so row index
        // equals switch position.
        for (int i = 0; i < array.length; i++) {
            ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(array[i]);
            mColorStrList.add(fontColor);
        }
        dialog.addDialogContent(mColorStrList);
        dialog.setGoneTopPrompt();
        // Installing a new listener on every opening replaces the one clearChatMsg may have left
        // on the shared dialog.
        dialog.addOnClickListener(new RecyclerItemClickListener() {
            @SuppressWarnings({"UnusedParameters", "ConstantConditions"})
            @Override
            public void onRecyclerItemClick(int position) {
                // The sheet is closed before acting, so a follow-up dialog from clearChatMsg or
                // exitGroup opens on a clean screen.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (mGroupInfo.role == 3) {
                    switch (position) {
                        case 0:
                            clearChatMsg();
                            break;
                        case 1:
                            exitGroup();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            clearChatMsg();
                            break;
                        case 1:
                            ActivityNav.discovery().startGroupsInformActivity(mActivity, "4", mGroupInfo
                                    .gid, mPageInfo);
                            KartorStatsCommonAgent.onEvent(mActivity, "031205");
                            break;
                        case 2:
                            exitGroup();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Applies values returned by editor screens at once; onResume follows and reloads the full
     * details from the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 2061 comes from startGroupVisitingCard; the returned content becomes the displayed
            // group card.
            case 2061:    //备注，名片
                if (resultCode == RESULT_OK) {
                    mGroupCardTxt.setText(IntentExtra.getContent(data));
                }
                break;
            case 2037:
                if (resultCode == RESULT_OK) {
                    String name = IntentExtra.getGroupName(data);
                    mGroupName.setText(name);
                }
                break;
            // 2038 comes from startGroupSign; the returned content replaces the description text.
            case 2038:
                if (resultCode == RESULT_OK) {
                    String signature = IntentExtra.getContent(data);
                    mGroupSign.setText(signature);
                }
                break;
            // 2040 carries an address back into the address row.
            case 2040:
                if (resultCode == RESULT_OK) {
                    String address = IntentExtra.getAddress(data);
                    mGroupAddress.setText(address);
                }
                break;
            // 2039 carries a label list back; a null list returns early, leaving the grid as it
            // was.
            case 2039:
                if (resultCode == RESULT_OK) {
                    List<Label> list = IntentExtra.getGroupLabels(data);
                    if (list == null) {
                        return;
                    }
                    adapter.setData(list);
                }
                break;
        }
    }

    /**
     * Asks for confirmation before leaving. Role 3 with more than one member is steered to the
     * member manager with type 4; otherwise confirming calls getExitGroups.
     */
    private void exitGroup() {
        if (mGroupInfo.gid == null) {
            return;
        }
        // Example: role 3 with gmember of size 1 takes the plain exit dialog, since no other
        // member is listed.
        if (mGroupInfo.role == 3 && mGroupInfo.gmember.size() > 1) {
            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.group_exit),
                    getString(R.string.group_appoint),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the negative button acts; any other button just closes the
                            // dialog.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity,
                                        mGroupInfo.gid,
                                        4,
                                        mGroupInfo.role, mPageInfo);
                            }
                            dialog.dismiss();
                        }
                    });
        } else {
            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.group_exit),
                    getString(R.string.real_exit_group),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                getExitGroups();
                            }
                            dialog.dismiss();
                        }
                    });
        }
        // Logged when the dialog is shown, whatever the user later chooses.
        KartorStatsCommonAgent.onEvent(mActivity, "031206");
    }

    /**
     * Calls the exit API behind the blocking dialog; on success it clears the group chat, stored
     * group info and messages locally, then goes home.
     */
    @SuppressWarnings("ConstantConditions")
    private void getExitGroups() {
        mBlockDialog.show();
        GroupWebService.getInstance().exitUserGroup(true,
                mGroupInfo.gid,
                new MyAppServerGetTaskCallback<DeleteUserGroupsTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeleteUserGroupsTask.QueryParams reqQueryParams, Void aVoid,
                                          AppServerResJO appServerResJO) {
                        ToastUtils.showSuccess(mActivity, getString(R.string.exit_success));
                        // Local cleanup runs only after the server confirms, so a failed exit
                        // leaves chats and cached group data untouched.
                        getAppHelper().getMessageController().deleteGroupChat(getUserId_2(),
                                mGroupInfo.gid);
                        getAppHelper().getGroupData().deleteGroupInfo(getUserId_2(), mGroupInfo.gid);
                        getAppHelper().getMessageController().deleteGroupAllMessage(getUserId_2(), mGroupInfo.gid);
                        // Returns to the home screen clearing the stack above it, so this detail
                        // screen is not left behind after the exit.
                        ActivityNav.home().startHomeFlagIsClearTop(mActivity);
                    }

                    @Override
                    public void onFailure(final DeleteUserGroupsTask.QueryParams reqQueryParams,
                                          Void aVoid,
                                          final AppServerResJO appServerResJO) {
                        // Failure and error dismiss the blocking dialog and keep the user on this
                        // screen.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, appServerResJO);
                    }

                    @Override
                    public void onError(final Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Reuses the shared sheet as a one-row confirmation with a top prompt; tapping the row deletes
     * all of this group's local messages.
     */
    private void clearChatMsg() {
        KartorStatsCommonAgent.onEvent(mActivity, "031204");
        // Clearing first drops the menu rows showDialog left in the shared list, so only the
        // confirm row appears.
        mColorStrList.clear();
        if (dialog == null) {
            dialog = new CommonActionDialog(mActivity);
        }
        // Any position triggers the delete, because the sheet holds a single row.
        dialog.addOnClickListener(new RecyclerItemClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onRecyclerItemClick(int position) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An exception from deleting messages shows the delete-failure toast.
                try {
                    // deleteGroupAllMessage's boolean picks the toast: true shows success, false
                    // shows the delete-failure message.
                    if (getAppHelper()
                            .getMessageController()
                            .deleteGroupAllMessage(getUserId_2(),
                                    mGroupInfo.gid)) {
                        ToastUtils.showSuccess(mActivity, getString(R.string.delete_success));
                    } else {
                        ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                    }
                } catch (Exception e) {
                    ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                }
            }
        });
        mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.setting_clean_chat_record),
                R.color.action_dialog_btn_tx));
        dialog.addDialogContent(mColorStrList);
        dialog.setTopPrompt(getString(R.string.clear_chat_records));
        dialog.show();
    }

    /**
     * Add-button handler for both rows: type 1 is the member row's invite action, type 2 opens the
     * add-car screen.
     */
    @Override
    public void Onclick(int type) {
        if (mGroupInfo == null) {
            return;
        }
        if (type == 1) {
            KartorStatsCommonAgent.onEvent(mActivity, "1120002001");
            // needcheck 3 combined with role 1 or lower shows a notice instead of the share sheet.
            if (mGroupInfo.needcheck == 3 && mGroupInfo.role <= 1) {
                DialogUtils.showAlertDialog(mActivity, getString(R.string.tip),
                        getString(R.string.close_other_invite_friends),
                        getString(R.string.confirm),
                        null);
            } else {
                // Example: num 50 and total 50 counts as full and shows the full-group toast; only
                // num below total reaches the share sheet.
                if (mGroupInfo.num >= mGroupInfo.total) {
                    ToastUtils.show(this, getString(R.string.group_was_full));
                } else {
                    KartorStatsCommonAgent.onEvent(mActivity, "150612");
                    StatisticsUtils.onEvent(mActivity, "groupdata_invite");
                    // The listener carries both the prebuilt share message and the current details
                    // into the share dialog.
                    FindShareListener listener = new FindShareListener(mActivity, mBaseSendMessage);
                    listener.setGroupInfo(mGroupInfo);
                    ShareUtils.showSharePlatformDialog(mActivity, 203, listener, getString(R.string.invite_share_title), getString(R.string.invite_share_chat_content));
                }
            }
        } else if (type == 2) {
            ActivityNavDiscovery.getInstance().startGroupAddCar(mActivity, mPageInfo, mGroupId);
        }
    }

    /**
     * Sends a group edit; on success the server message is toasted and details are fetched again
     * so the screen shows the saved state.
     */
    private void updateGroupInfo(EditGroupInfoTask.BodyJOBuilder builder) {
        GroupWebService.getInstance().editGroupInfo(builder,
                new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(EditGroupInfoTask.QueryParams reqQueryParams,
                                          Map<String, Object> stringObjectMap,
                                          EditGroupInfoTask.ResJO resJO) {
                        ToastUtils.showSuccess(mActivity, resJO.getMsg());
                        requestData(mGroupId);
                    }

                    @Override
                    public void onFailure(EditGroupInfoTask.QueryParams reqQueryParams,
                                          Map<String, Object> stringObjectMap,
                                          EditGroupInfoTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Opens the QR page only when details are loaded and a QR code exists; otherwise the tap does
     * nothing.
     */
    @OnClick(R.id.lin_group_qrcode)
    void showGroupQRCodePage() {
        if (mGroupInfo == null) {
            return;
        }
        if (MyTextUtils.isBlank(mGroupInfo.qrcode)) {
            return;
        }

        String groupAvatar = mGroupInfo.gpic;
        // A blank group avatar falls back to the URL ImageLoaderHelper builds for this group id.
        if (MyTextUtils.isBlank(groupAvatar)) {
            groupAvatar = ImageLoaderHelper.checkAndGetCircleAvatarUrl(mGroupId);
        }

        ActivityNav.qrcode().startGroupQRCodePage(mActivity,
                ((BaseActivity) mActivity).getPageInfo(),
                mGroupInfo.qrcode,
                mGroupInfo.gname,
                groupAvatar,
                mGroupInfo.gnumber);
    }

    // roles 2 and 3 can manage the group
    private boolean isManager(int role) {
        // Example: role 1 returns false, so setView leaves the editable rows locked.
        return role == 2 || role == 3;
    }
}
