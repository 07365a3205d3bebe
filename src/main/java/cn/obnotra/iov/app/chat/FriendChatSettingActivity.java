/*
 * Shows the settings screen for a one-to-one chat, identified by the group id read from the
 * launching intent. onCreate binds the views and starts a load of the group's info and members;
 * the success path picks the first member who isn't the current user as the friend, fills the
 * avatar and name from that member, and sets the reminder checkbox from the group's remind flag.
 * mCircleDetail and friend stay null until that load succeeds, and the reminder and friend-detail
 * click handlers check them first. ViewTipModule switches between data and failure views, and its
 * getData callback re-runs the same load.
 */
package cn.obnotra.iov.app.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.SetCircleMsgRemindTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

public class FriendChatSettingActivity extends BaseActivity {

    @BindView(R.id.edit_car_main_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.edit_car_data_layout)
    ScrollView mDataLayout;

    @BindView(R.id.user_head_icon)
    CircularImage mFriendHeadIcon;

    @BindView(R.id.friend_name)
    TextView mFriendName;

    @BindView(R.id.check_btn)
    CheckBox mCheckBox;

    /**
     * Group details from the last successful load; null until then, which setRemindBtn checks
     * before sending a change.
     */
    private GetGroupInfoAndMemberTask.ResJO.Result mCircleDetail;
    private ViewTipModule mViewTipModule;
    private String mGroupId;
    /**
     * First group member who isn't the current user; null until a load finds one, and it isn't
     * reset, so a later load that finds none keeps the previous value.
     */
    private GetGroupInfoAndMemberTask.ResJO.Member friend;

    /**
     * Views must be bound before the load starts, because its success path writes to them; the
     * group id is read from the intent before getMemberList uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_chat_setting_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        mBlockDialog = new BlockDialog(mActivity);
        mGroupId = IntentExtra.getGroupId(getIntent());
        getMemberList();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getMemberList();
            }
        });
    }

    /**
     * Page identifiers for stats, returned as a single-entry array.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1110002",
        };
    }

    /**
     * Requests group info and members for mGroupId; the callback fills the header and checkbox on
     * success and shows a failure state otherwise.
     */
    private void getMemberList() {
        GroupWebService groupWebService = GroupWebService.getInstance();
        groupWebService.getGroupInfoAndMember(true, mGroupId, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams requestParams, Void requestBody,
                                  GetGroupInfoAndMemberTask.ResJO response) {
                super.onSuccess(requestParams, requestBody, response);
                // A null response counts as failure even though onSuccess was called, and shows
                // the same tip as onFailure.
                if (response != null) {
                    mCircleDetail = response.result;
                    mViewTipModule.showSuccessState();
                    //找到朋友的userId
                    for (GetGroupInfoAndMemberTask.ResJO.Member data : mCircleDetail.members) {
                        if (!getAppHelper().isMyself(data.mid)) {
                            friend = data;
                            break;
                        }
                    }
                    // Cancels any avatar load still tied to this view and resets it to the default
                    // image first, so an earlier slow load can't overwrite the new avatar, and
                    // when no friend is found the default image remains.
                    ImageLoaderHelper.cancelDisplayTask(mFriendHeadIcon);
                    mFriendHeadIcon.setImageResource(R.drawable.icon_def_ring_avatar_user);
                    if (friend != null) {
                        ImageLoaderHelper.displayAvatar(friend.path, mFriendHeadIcon);
                    }
                    if (friend != null) {
                        // A non-empty remark wins over the nickname: remark "" with nickname "abc"
                        // shows "abc".
                        String name = TextUtils.isEmpty(friend.remark) ? friend.nickname : friend.remark;
                        mFriendName.setText(name);
                    }
                    // The checkbox is checked only when remind is exactly the string "1".
                    mCheckBox.setChecked(mCircleDetail.remind.equals("1"));
                } else {
                    mViewTipModule.showFailState("error_1");
                }
            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams requestParams, Void requestBody, GetGroupInfoAndMemberTask.ResJO response) {
                super.onFailure(requestParams, requestBody, response);
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                mViewTipModule.showFailState("error_2");
            }

            // Returns false once the activity is destroyed, so a response arriving after that can
            // be refused instead of touching dead views.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * The checkbox's current state is taken as the requested setting: checked sends 1, unchecked
     * sends 0. With no group details loaded yet, the checkbox is inverted and nothing is sent.
     */
    @OnClick(R.id.circle_remind_btn)
    public void setRemindBtn() {
        if (mCircleDetail == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.get_inform_from_friend_fail_retry));
            mCheckBox.setChecked(!mCheckBox.isChecked());
            return;
        }
        int isRemind = mCheckBox.isChecked() ? 1 : 0;
        ChatWebService.getInstance().setCircleMsgRemind(true, mGroupId, isRemind, new
                MyAppServerTaskCallback<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask.ReqBodyJO, AppServerResJO>() {
                    // Success leaves the checkbox as it is, since it already shows the new
                    // setting.
                    @Override
                    public void onSuccess(SetCircleMsgRemindTask.QueryParams requestParams,
                            SetCircleMsgRemindTask.ReqBodyJO requestBody, AppServerResJO response) {
                    }

                    @Override
                    public void onFailure(SetCircleMsgRemindTask.QueryParams requestParams,
                            SetCircleMsgRemindTask.ReqBodyJO requestBody, AppServerResJO response) {
                        // Failure and error both invert the checkbox, so one that sent 1 becomes
                        // unchecked and no longer shows the rejected value.
                        mCheckBox.setChecked(!mCheckBox.isChecked());
                        ToastUtils.showFailure(mActivity, response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mCheckBox.setChecked(!mCheckBox.isChecked());
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }


    /**
     * Deletes every stored message of this group for the current user, but only after the positive
     * button; any other button just dismisses.
     */
    @OnClick(R.id.circle_delete_btn)
    public void setClearBtn() {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                getString(R.string.if_delete_conversation_not_recover), getString(
                        R.string.confirm), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                // A false result and any exception both end in the same failure
                                // toast.
                                boolean flag = getAppHelper().getMessageController().deleteGroupAllMessage(getUserId_2(), mGroupId);
                                if (flag) {
                                    ToastUtils.showSuccess(mActivity, getString(R.string.delete_success));
                                } else {
                                    ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                                }
                            } catch (Exception e) {
                                ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                            }
                        }
                        // Dismisses on every button, whether or not deletion ran.
                        dialog.dismiss();
                    }
                });
    }

    @OnClick(R.id.friend_title_right_btn)
    public void setAddFriendBtn() {
        // Opens the add-friend screen for this group; it needs no loaded data, so it works before
        // the load finishes.
        ActivityNav.chat().startCircleAddFriendActivity(mActivity, mGroupId, "1", mPageInfo);
    }


    @OnClick(R.id.friend_name_layout)
    public void setFriendDetailBtn() {
        // The profile screen needs the friend's mid, so until a load finds the friend this only
        // shows a wait message.
        if (friend == null) {
            ToastUtils.show(mActivity, getString(R.string.get_friend_inform_wait));
            return;
        }
        ActivityNav.user().startUserInfo(mActivity, friend.mid, friend.nickname, true, mPageInfo);

    }


}
