/*
 * Shows one friend-related chat message in detail and lets the user act on it. The Message comes
 * from the launching intent, and its msgType ("98" or anything else) picks the titles, labels and
 * result texts on every path. onCreate binds views and calls initView, which starts
 * loadFriendsInfo. When that request succeeds, the response is stored in result and updateData
 * fills the screen. The right button either agrees to the request or adds the sender, via a
 * network call or a validation screen. The left button only marks the message refused locally. The
 * agreed and refused handlers hide the buttons, show a result text and record the outcome against
 * the message id.
 */
package cn.obnotra.iov.app.mainmenu;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.UserInfoUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendInfoTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddFriendTask;
import cn.obnotra.iov.app.webapi.task.GetFriendInfoTask;
import cn.obnotra.iov.app.webapi.task.SetFriendRequestVerityTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

public class DetailFriendRequestActivity extends BaseActivity {
    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;
    @BindView(R.id.data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.friend_avatar)
    ImageView mAvatar;
    @BindView(R.id.friend_nickname)
    TextView mNickName;
    @BindView(R.id.friend_detail)
    TextView mDetail;
    @BindView(R.id.request_extra)
    TextView mExtra;
    @BindView(R.id.button_layout)
    LinearLayout mBtnLayout;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.deal_result)
    TextView mResult;
    @BindView(R.id.sex_img)
    ImageView mSexImg;

    /**
     * Message read from the intent in onCreate. Its msgType, msgBody, addFriendsMsgStatus,
     * senderId and msgId drive every branch below.
     */
    private Message mMessage;
    private ViewTipModule mViewTipModule;
    /**
     * Last successful friend-info response. It stays null until loadFriendsInfo succeeds and is
     * read by updateData, getUserInfoString and rightBtnClick.
     */
    private GetFriendInfoTask.ResJO result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the header and ButterKnife bindings look up views in
        // it.
        setContentView(R.layout.activity_detail_friend_request);
        bindHeaderView();
        ButterKnife.bind(this);

        // initView dereferences mMessage straight away, so the intent must carry a chat message.
        mMessage = IntentExtra.getChatMessage(getIntent());

        initView();
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        if ("98".equals(mMessage.msgType)) {
            setHeaderTitle(getString(R.string.friend_application));
        } else {
            setHeaderTitle(getString(R.string.recommend_friends));
        }
        // Modal dialog shown while an agree or add request is in flight. It is dismissed in
        // setFriendValidationMessageAgreed or onErrorView.
        mBlockDialog = new BlockDialog(mActivity);
        loadFriendsInfo();
        // The tip module swaps between the data layout and a fail state. Its getData callback
        // re-runs loadFriendsInfo as the retry action.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadFriendsInfo();
            }
        });
    }

    private void loadFriendsInfo() {
        // Queries the sender's profile by senderId. Success stores the response and renders it;
        // failure and error show distinct fail states.
        UserWebService.getInstance().getFriendInfo(true, mMessage.senderId, new GetFriendInfoTaskCallback() {
            @Override
            public void onSuccess(GetFriendInfoTask.QueryParams requestInfo,
                                  Void body, GetFriendInfoTask.ResJO resJO) {
                super.onSuccess(requestInfo, body, resJO);
                mViewTipModule.showSuccessState();
                result = resJO;
                updateData();
            }

            @Override
            public void onFailure(GetFriendInfoTask.QueryParams requestInfo,
                                   Void body, GetFriendInfoTask.ResJO resJO) {
                super.onFailure(requestInfo, body, resJO);
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mViewTipModule.showFailState("error_2");
            }

            // Reports the response as not accepted once the activity is destroyed, so a late reply
            // is not applied to a dead screen.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Renders the stored response and the message into the views. It runs only from the success
     * callback, so result is non-null here.
     */
    private void updateData() {
        //头像
        mAvatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
        // The default avatar is set first so it stays visible until, or if not, the loader
        // supplies the image at result.result.path.
        ImageLoaderHelper.displayAvatar(result.result.path, mAvatar);
        //性别
        switch (result.result.sex) {
            case 1:
                mSexImg.setImageResource(R.drawable.icon_sex_man_28);
                break;
            case 2:
                mSexImg.setImageResource(R.drawable.icon_sex_woman_28);
                break;
        }
        //username
        mNickName.setText(result.result.nickname);
        //信息
        mDetail.setText(getUserInfoString());
        //验证信息
        if ("98".equals(mMessage.msgType)) {
            // Prefix string plus the message's text body, or the "have no" text when msgBody is
            // empty. The body is parsed with MessageBody.parseTextMsgBody rather than shown raw.
            SpannableString infoString = new SpannableString(getString(R.string.user_info_extra) + (TextUtils.isEmpty(mMessage.msgBody) ?
                    getString(R.string.common_text_have_no) : MessageBody.parseTextMsgBody(mMessage.msgBody).txt));
            // Colors characters 0 to 5 of the combined text. The other branch colors 0 to 6,
            // matching its different prefix string.
            infoString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_list_content_color)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExtra.setText(infoString);
        } else {
            SpannableString infoString = new SpannableString(getString(R.string.user_info_phone_contact) + (TextUtils.isEmpty(mMessage.msgBody) ?
                    getString(R.string.common_text_have_no) : MessageBody.parseTextMsgBody(mMessage.msgBody).txt));
            infoString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_list_content_color)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExtra.setText(infoString);
        }
        //处理状态
        switch (mMessage.addFriendsMsgStatus) {
            case "1":
                mBtnLayout.setVisibility(View.VISIBLE);
                mResult.setVisibility(View.GONE);
                if ("98".equals(mMessage.msgType)) {
                    mBtnLeft.setText(getString(R.string.user_text_ignore));
                    mBtnRight.setText(getString(R.string.user_text_agree));
                } else {
                    mBtnLeft.setText(getString(R.string.user_text_ignore));
                    mBtnRight.setText(getString(R.string.user_text_add));
                }
                break;
            case "10":
                mBtnLayout.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                if ("98".equals(mMessage.msgType)) {
                    mResult.setText(getString(R.string.user_ignore_apply));
                } else {
                    mResult.setText(getString(R.string.user_ignore_friend));
                }
                break;
            case "20":
                mBtnLayout.setVisibility(View.GONE);
                mResult.setVisibility(View.VISIBLE);
                if ("98".equals(mMessage.msgType)) {
                    mResult.setText(getString(R.string.user_agree_apply));
                } else {
                    mResult.setText(getString(R.string.user_add_friend));
                }
                break;
        }
    }

    private String getUserInfoString() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(result.result.birthday)) {
            builder.append(MyDateUtils.getCurrentAgeByBirthday(result.result.birthday) + getString(R.string.user_text_years_of_age) + "　");
            builder.append(UserInfoUtils.getConstellation(result.result.birthday) + "　");
        }
        if (!TextUtils.isEmpty(result.result.province)) {
            // The province field is a value looked up in the app's city data to get the displayed
            // name.
            builder.append(AppHelper.getInstance().getCityData().getProvinceName(result.result.province));
        }
        return builder.toString();
    }

    @OnClick(R.id.btn_left)
    void leftBtnClick() {
        // Ignoring makes no server call; it only updates the view and the local message record.
        setFriendValidationMessageRefused();
    }

    @OnClick(R.id.btn_right)
    void rightBtnClick() {
        if ("98".equals(mMessage.msgType)) {
            agreeFriendRequest(mMessage);
        } else {
            // Passes the uid and validate flag from the loaded profile, so this relies on result
            // having been set.
            addFriendRequest(mMessage, result.result.uid, result.result.validate);
        }
    }

    @OnClick(R.id.user_info_layout)
    void userInfoClick() {
        ActivityNav.user().startFriendHomeFromNewFriend(mActivity, mMessage.senderId, mMessage.senderNickname, mMessage.msgId, mPageInfo);
    }

    /**
     * 同意好友请求
     */
    private void agreeFriendRequest(final Message message) {
        // Blocks the UI until the callback dismisses the dialog through
        // setFriendValidationMessageAgreed or onErrorView.
        mBlockDialog.show();
        UserWebService.getInstance().setFriendRequestVerity(true, message.senderId,
                new MyAppServerTaskCallback<SetFriendRequestVerityTask.QueryParams,
                        SetFriendRequestVerityTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(SetFriendRequestVerityTask.QueryParams requestInfo, SetFriendRequestVerityTask.BodyJO body, AppServerResJO app) {
                        setFriendValidationMessageAgreed(message);
                    }

                    @Override
                    public void onFailure(SetFriendRequestVerityTask.QueryParams requestInfo, SetFriendRequestVerityTask.BodyJO body, AppServerResJO app) {
                        onErrorView();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        onErrorView();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * 添加好友
     */
    private void addFriendRequest(final Message message, String friendUid, int validate) {
        // When validate is 1, the user is sent to the validation screen instead. No dialog is
        // shown and the message status is not changed here.
        if (validate == 1) {//需要验证
            ActivityNav.user().startFriendValidation(mActivity, friendUid, ((BaseActivity) mActivity).getPageInfo());
        } else {
            mBlockDialog.show();
            // Any validate value other than 1 adds the friend directly, with null as the third
            // argument.
            UserWebService.getInstance().addFriend(true, friendUid, null, new MyAppServerTaskCallback<AddFriendTask.QueryParams, AddFriendTask.BodyJO, AppServerResJO>() {
                @Override
                public void onSuccess(AddFriendTask.QueryParams requestInfo, AddFriendTask.BodyJO body, AppServerResJO app) {
                    setFriendValidationMessageAgreed(message);
                }

                @Override
                public void onFailure(AddFriendTask.QueryParams requestInfo, AddFriendTask.BodyJO body, AppServerResJO app) {
                    onErrorView();
                }

                @Override
                public void onError(Throwable exception) {
                    onErrorView();
                }

                @Override
                public boolean acceptResp() {
                    return !isDestroyedCompat();
                }
            });
        }
    }

    /**
     * 设置这个好友验证消息已拒绝
     */
    private void setFriendValidationMessageRefused() {
        mBtnLayout.setVisibility(View.GONE);
        mResult.setVisibility(View.VISIBLE);
        if ("98".equals(mMessage.msgType)) {
            mResult.setText(getString(R.string.user_ignore_apply));
        } else {
            mResult.setText(getString(R.string.user_ignore_friend));
        }
        // Records the refusal for the current user and this message id, so the stored status no
        // longer reads "1".
        AppHelper.getInstance().addFriendsMsgData().setMessageRefused(AppHelper.getInstance().getUserId(),
                mMessage.msgId);
    }

    /**
     * 设置这个好友验证消息已同意
     */
    private void setFriendValidationMessageAgreed(Message message) {
        // Closes the dialog opened by agreeFriendRequest or addFriendRequest before the result is
        // shown. The text depends on mMessage, while the stored id comes from the parameter; both
        // callers pass mMessage.
        mBlockDialog.dismiss();
        mBtnLayout.setVisibility(View.GONE);
        mResult.setVisibility(View.VISIBLE);
        if ("98".equals(mMessage.msgType)) {
            mResult.setText(getString(R.string.user_agree_apply));
        } else {
            mResult.setText(getString(R.string.user_add_friend));
        }
        AppHelper.getInstance().addFriendsMsgData().setMessageAgreed(AppHelper.getInstance().getUserId(),
                message.msgId);
    }

    /**
     * On failure, the buttons stay visible, so the user can tap again after the error toast.
     */
    private void onErrorView() {
        mBlockDialog.dismiss();
        ToastUtils.showError(mActivity);
    }
}
