/*
 * Shows one public account's profile and lets the user follow it, unfollow it, open its chat,
 * change its chat notifications and view its photos and message history. The intent supplies the
 * account id, and getPublicDetail loads the profile from PublicWebService; ViewTipModule switches
 * between loading, failure and content views and calls getPublicDetail again on retry. Once
 * loaded, the result sits in mPublicInfo and drives which buttons show. The service-authorization
 * check image keeps its checked state as a Boolean view tag, which attention() reads when it sends
 * the follow request. Every request callback checks acceptResp against isDestroyedCompat before
 * its response is used.
 */
package cn.obnotra.iov.app.publics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.NormalURLSpan;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AttentionPublicTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.webapi.task.GetPublicInfoTask;
import cn.obnotra.iov.app.webapi.task.ModifyPublicChatNotificationTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class PublicDetailActivity extends BaseActivity {

    @BindView(R.id.avatar_image)
    CircularImage mAvatarImage;
    @BindView(R.id.nick_name_text)
    TextView mNickNameText;
    @BindView(R.id.account_text)
    TextView mAccountText;
    @BindView(R.id.desc_text)
    TextView mDescText;
    @BindView(R.id.image1)
    ImageView mImage1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.image3)
    ImageView mImage3;

    @BindView(R.id.photo_view)
    LinearLayout mToPhotoGridLayout;
    @BindView(R.id.attention_btn)
    Button mAttentionBtn;
    @BindView(R.id.action_public_btn)
    Button mActionPublicBtn;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.data_layout)
    ScrollView mDataLayout;

    @BindView(R.id.switch_box)
    CheckBox mNotifyCheckBox;
    @BindView(R.id.notification_layout)
    LinearLayout mNotificationLayout;
    @BindView(R.id.server_layout)
    LinearLayout mServeAuthorLayout;
    @BindView(R.id.serveAuthor_check)
    ImageView mServerImage;
    @BindView(R.id.serveAuthor_textView)
    TextView mServeAuthorTextView;
    @BindView(R.id.identify_type)
    TextView mIdentityType;
    @BindView(R.id.public_type_image)
    ImageView mPublicTypeImage;

    /**
     * Holds the three album thumbnails in display order, so showSuccessView can fill them by
     * index.
     */
    private ImageView[] photoImageArr;    //用于存储相册内容的ImageView数组
    /**
     * Stays null until the first successful detail load; the chat and album handlers read it
     * afterwards.
     */
    private GetPublicInfoTask.ResJO.Result mPublicInfo;

    private String mStrUrl;

    private CommonActionDialog chooseDialog;

    private ViewTipModule mViewTipModule;
    private String mMerchantId;
    private String publicName;

    /**
     * Set from the detail response; while true, the service-authorization image ignores taps and
     * shows a toast instead.
     */
    private boolean mIsForce;
    //服务认证
    private String mOrganization = "";


    /**
     * Reports the page code together with the account id, which is null until getIntentExtra has
     * run.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[] {"1130003", mMerchantId};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_detail_act);
        bindHeaderView();
        // Binding has to happen before init, because init reads the bound views; getIntentExtra
        // also runs first, since init uses publicName and the id.
        ButterKnife.bind(this);
        getIntentExtra();
        init();
    }

    private void init() {
        setLeftTitle();
        setHeaderTitle(publicName);
        setPageInfoStatic();
        mBlockDialog = new BlockDialog(mActivity);

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getPublicDetail();
            }
        });
        photoImageArr = new ImageView[] {mImage1, mImage2, mImage3};
        getPublicDetail();
        // The tag flips on each tap: a true tag shows the normal image and becomes false, a false
        // tag shows the checked image and becomes true.
        mServerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsForce) {
                    ToastUtils.show(mActivity, getString(R.string.car_bind_need_right_to_operate));
                    return;
                }
                Object tag = mServerImage.getTag();
                // The cast unboxes the tag, so a Boolean tag must already be set before the first
                // tap; the next step sets it.
                boolean check = (boolean) tag;
                mServerImage.setImageResource(check ? R.drawable.btn_service_author_normal : R.drawable.btn_service_author_checked);
                mServerImage.setTag(!check);
            }
        });
        // Starts out unchecked; JudgeIsShowServerAuthor later sets it to true when the account has
        // an organization.
        mServerImage.setTag(false);
    }

    private void getIntentExtra() {
        Intent intent = getIntent();
        mMerchantId = IntentExtra.getPublicId(intent);
        publicName = IntentExtra.getPublicName(intent);
    }

    /**
     * Called from init and again from the ViewTipModule retry callback; each success redraws the
     * profile from scratch.
     */
    void getPublicDetail() {
        PublicWebService.getInstance().getPublicDetail(true, mMerchantId, new MyAppServerGetTaskCallback<GetPublicInfoTask.QueryParams, GetPublicInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetPublicInfoTask.QueryParams tag, Void bodyJO, GetPublicInfoTask.ResJO responseJO) {
                mPublicInfo = responseJO.result;
                publicName = responseJO.result.publicname;
                showSuccessView();
                GetPublicInfoTask.ResJO.Result result = responseJO.result;
                // The authorization block is set up only when the user is not yet following the
                // account.
                if ("0".equals(result.attention)) {
                    JudgeIsShowServerAuthor(result);
                }
                // setChecked changes the state without a click, so it does not fire
                // setNotifyCheckBox and sends no request.
                mNotifyCheckBox.setChecked(result.notification == 1);
                mViewTipModule.showSuccessState();
            }

            @Override
            public void onFailure(GetPublicInfoTask.QueryParams tag, Void bodyJO, GetPublicInfoTask.ResJO responseJO) {
                mViewTipModule.showFailState("error_1");
                ToastUtils.showFailure(mActivity, responseJO);
            }

            @Override
            public void onError(Throwable cause) {
                mViewTipModule.showFailState("error_2");
                ToastUtils.showError(mActivity);
            }

            // The response is accepted only while the activity is not destroyed, so a late reply
            // does not touch views that are gone.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Fills the profile views from mPublicInfo and picks the button mode from the follow state; it
     * expects a non-null photo array.
     */
    void showSuccessView() {
        ImageLoaderHelper.displayAvatar(mPublicInfo.logo, mAvatarImage);
        mNickNameText.setText(mPublicInfo.publicname);
        // A ptype of 1 means a business account and 2 a personal one; any other value leaves the
        // type icon and label unchanged.
        if (mPublicInfo.ptype == 1) {
            mPublicTypeImage.setImageResource(R.drawable.public_identify_business);
            mIdentityType.setText(getString(R.string.identify_business));
        } else if (mPublicInfo.ptype == 2) {
            mPublicTypeImage.setImageResource(R.drawable.public_identity_person);
            mIdentityType.setText(getString(R.string.identify_person));
        }
        mAccountText.setText(getString(R.string.public_account_content, mPublicInfo.publicNo));
        mDescText.setText(mPublicInfo.des);
        int photoNumber = mPublicInfo.photo.length;
        if (photoNumber > 0) {
            // Only three thumbnail views exist, so a list of five photos shows just the first
            // three; the full array still goes to the album screen.
            if (photoNumber > 3) {
                photoNumber = 3;
            }
            for (int i = 0; i < photoNumber; i++) {
                ViewUtils.visible(photoImageArr[i]);
                ImageLoaderHelper.displayAvatar(mPublicInfo.photo[i], photoImageArr[i]);
            }
        } else {
            ViewUtils.gone(mToPhotoGridLayout);
        }
        //强关
        if (mPublicInfo.force == 1) {
            ViewUtils.gone(mAttentionBtn);
        } else {
            if ("1".equals(mPublicInfo.attention)) {
                showAttentionMode();
                setRightIcon(R.drawable.friend_home_more_btn);
                ViewUtils.visible(mNotificationLayout);
            } else if ("0".equals(mPublicInfo.attention)) {
                showUnAttentionMode();
                ViewUtils.gone(mNotificationLayout);
            }
        }

    }

    @OnClick(R.id.attention_btn)
    void attention() {
        KartorStatsCommonAgent.onADEvent(mActivity, "ad3013", mMerchantId);
        // The blocking dialog stays up until one of the three callbacks below dismisses it.
        mBlockDialog.show();
        Object tag = mServerImage.getTag();
        boolean serveAuthor = (boolean) tag;
        int serveAuthor2;
        //如果有服务认证
        if (serveAuthor && !TextUtils.isEmpty(mOrganization)) {
            serveAuthor2 = 1;
        } else {
            serveAuthor2 = 0;
        }
        // The "1" in the fourth argument marks a follow; unfollow passes "0" in the same place.
        PublicWebService.getInstance().attentionPublic(true, mMerchantId, "8", "1", serveAuthor2, new MyAppServerTaskCallback<AttentionPublicTask.QueryParams, AttentionPublicTask.BodyJO, AttentionPublicTask.ResJO>() {
            @Override
            public void onSuccess(AttentionPublicTask.QueryParams tag, AttentionPublicTask.BodyJO body, AttentionPublicTask.ResJO responseJO) {
                ToastUtils.showSuccess(mActivity, getString(R.string.focus_success));
                // After a successful follow, the more icon appears so rightBtn can offer unfollow,
                // and the authorization row is hidden.
                setRightIcon(R.drawable.friend_home_more_btn);
                ViewUtils.gone(mServeAuthorLayout);
                ViewUtils.visible(mNotificationLayout);
                showAttentionMode();
                mBlockDialog.dismiss();
            }

            @Override
            public void onFailure(AttentionPublicTask.QueryParams tag, AttentionPublicTask.BodyJO bodyJO, AttentionPublicTask.ResJO responseJO) {
                ToastUtils.showFailure(mActivity, getString(R.string.focus_failure));
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable cause) {
                ToastUtils.showError(mActivity);
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Runs only from the chat button, which shows only in follow mode after a successful load, so
     * mPublicInfo is set by the time it runs.
     */
    @OnClick(R.id.action_public_btn)
    void startPublicChat() {
        mBlockDialog.show();
        GroupWebService.getInstance().getGroup(true, mMerchantId, "8", new MyAppServerTaskCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO>() {
            @Override
            public void onSuccess(GetGroupTask.QueryParams tag, GetGroupTask.BodyJO body, GetGroupTask.ResJO responseJO) {
                // If there is no group id, the dialog just closes and nothing else happens.
                if (responseJO.result != null && MyTextUtils.isNotEmpty(responseJO.result.gid)) {
                    ActivityNav.publicAccount().startPublicChatActivity(mActivity, mMerchantId, responseJO.result.gid, mPublicInfo.publicname, null);
                }
                mBlockDialog.dismiss();
            }

            @Override
            public void onFailure(GetGroupTask.QueryParams tag, GetGroupTask.BodyJO bodyJO, GetGroupTask.ResJO responseJO) {
                ToastUtils.showFailure(mActivity, responseJO);
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable cause) {
                ToastUtils.showError(mActivity);
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });

    }

    /**
     * Reached only through the single entry of the more dialog.
     */
    private void unfollow() {
        mBlockDialog.show();
        PublicWebService.getInstance().attentionPublic(true, mMerchantId, "8", "0", new MyAppServerTaskCallback<AttentionPublicTask.QueryParams, AttentionPublicTask.BodyJO, AttentionPublicTask.ResJO>() {
            @Override
            public void onSuccess(AttentionPublicTask.QueryParams tag, AttentionPublicTask.BodyJO bodyJO, AttentionPublicTask.ResJO responseJO) {
                ToastUtils.showSuccess(mActivity, getString(R.string.cancel_focus_success));
                // The local public data is updated only when the response carries a result with
                // the group id; the app goes home in either case.
                if (responseJO.result != null) {
                    getAppHelper().getPublicData().onPublicUnfollow(getUserId_2(), mMerchantId, responseJO.result.gid);
                }
                ActivityNav.home().startHomeActivity(mActivity);
                mBlockDialog.dismiss();
            }

            @Override
            public void onFailure(AttentionPublicTask.QueryParams tag, AttentionPublicTask.BodyJO bodyJO, AttentionPublicTask.ResJO responseJO) {
                ToastUtils.showFailure(mActivity, getString(R.string.cancel_focus_failure));
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable cause) {
                ToastUtils.showError(mActivity);
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * The follow and chat buttons are never shown together; these two methods swap between them.
     */
    void showAttentionMode() {
        ViewUtils.gone(mAttentionBtn);
        ViewUtils.visible(mActionPublicBtn);
    }

    void showUnAttentionMode() {
        ViewUtils.gone(mActionPublicBtn);
        ViewUtils.visible(mAttentionBtn);
    }

    /**
     * 右边按钮点击事件
     */
    @OnClick(R.id.right_event_img)
    void rightBtn() {
        // The dialog is built once, on first use, and then reused; it has one entry, so any tapped
        // position means unfollow.
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> dialogContentList = new ArrayList<>();
            dialogContentList.add(new ActionDialogAdapter.FontColor(getString(R.string.cancel_focus), R.color.action_dialog_btn_tx));
            chooseDialog.addDialogContent(dialogContentList);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int pos) {
                    chooseDialog.dismiss();
                    unfollow();
                }
            });
        }
        chooseDialog.show();
    }

    /**
     * 历史消息列表
     */

    @OnClick(R.id.history_text)
    void GoHistoryMessage() {
        mStrUrl = WebViewUrl.getHistoryMsg(mMerchantId);
        CommonWebViewActivity.CommonWebviewHeaderController con = new CommonWebViewActivity.CommonWebviewHeaderController();
        // The history page opens without the web view's close button.
        con.isNeedCloseBtn = false;
        ActivityNav.common().startCommonWebView(mActivity, mStrUrl, null, con);
    }

    /**
     * 跳转到图片视图
     */
    @OnClick(R.id.to_photo_grid_layout)
    void GoAlbum() {
        ActivityNav.publicAccount().startPhotoGridActivity(mActivity, mPublicInfo.photo, ((BaseActivity) mActivity).getPageInfo());
    }

    /**
     * Sets up the service-authorization row for a user who is not following yet, based on the
     * account's organization and its default and force flags.
     */
    private void JudgeIsShowServerAuthor(GetPublicInfoTask.ResJO.Result result) {
        boolean isDefault = result.isDefault == 1;
        boolean isForce = result.isForce == 1;
        String organization = result.organization;
        String authUrl = result.authUrl;

        mIsForce = isForce;

        if (!TextUtils.isEmpty(organization)) {
            mOrganization = organization;
            ViewUtils.visible(mServeAuthorLayout);
            // The row starts checked. If force is set, the tap handler will not let it be
            // unchecked, so following then sends authorization 1.
            mServerImage.setImageResource(R.drawable.btn_service_author_checked);
            mServerImage.setTag(true);
            // With force set and default not set, the follow button is disabled; with default set,
            // or force not set, it stays enabled.
            mAttentionBtn.setEnabled(!isForce || isDefault);
            setAuthText(organization, authUrl);
        } else {
            // With no organization, mOrganization keeps its old value; on a fresh screen that is
            // empty, so attention() sends 0.
            ViewUtils.gone(mServeAuthorLayout);
            mAttentionBtn.setEnabled(true);
        }
    }

    /**
     * Colors the organization part of the agreement text and turns its last four characters into a
     * grey, underlined link to authUrl.
     */
    private void setAuthText(String organization, String authUrl) {
        String agreeTv = getString(R.string.car_add_accept_agreement, organization);
        SpannableString span = new SpannableString(agreeTv);
        // The colored range runs from index 3 to the last space, so the formatted text needs a
        // space after index 3; for 20 characters with the last space at 15, this covers 3 to 15.
        span.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xae, 0x00)), 3, span.toString().lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In that same 20-character example, the link covers indexes 16 to 20, the last four
        // characters.
        span.setSpan(new NormalURLSpan(authUrl), span.toString().length() - 4, span.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.rgb(0x99, 0x99, 0x99)), span.toString().length() - 4, span.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), span.toString().length() - 4, span.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mServeAuthorTextView.setText(span);
        // Without LinkMovementMethod, link spans in the text do not respond to touches.
        mServeAuthorTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.switch_box)
    void setNotifyCheckBox() {
        // The CheckBox has already toggled when the click handler runs, so isChecked is the new
        // state the user asked for.
        boolean isChecked = mNotifyCheckBox.isChecked();
        int notification = isChecked ? 1 : 0;
        PublicWebService.getInstance().modifyPublicChatNotification(true, mMerchantId, notification, new MyAppServerTaskCallback<ModifyPublicChatNotificationTask.QueryParams, ModifyPublicChatNotificationTask.BodyJO, AppServerResJO>() {
            // On success the box already matches the server, so nothing more is done.
            @Override
            public void onSuccess(ModifyPublicChatNotificationTask.QueryParams params, ModifyPublicChatNotificationTask.BodyJO bodyJO, AppServerResJO resultJO) {
            }

            @Override
            public void onFailure(ModifyPublicChatNotificationTask.QueryParams params, ModifyPublicChatNotificationTask.BodyJO bodyJO, AppServerResJO resultJO) {
                // toggle puts the box back to its previous state, matching the server; a
                // programmatic toggle fires no click, so no new request starts.
                mNotifyCheckBox.toggle();
                ToastUtils.showFailure(mActivity, resultJO);
            }

            @Override
            public void onError(Throwable ex) {
                mNotifyCheckBox.toggle();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }
}
