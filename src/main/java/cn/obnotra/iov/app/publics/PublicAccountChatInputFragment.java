/*
 * Drives the bottom input bar of a public-account chat. It switches between text, emoji, "more"
 * (album and camera) and hold-to-talk voice modes, sends text, voice and image messages, and shows
 * the merchant's service menu row. The host must call initFragmentView after the view exists: it
 * stores the group and merchant ids that the send and service actions read, creates the loading
 * dialog, voice controller and emoji pager, and builds the menu row. Mode changes first call
 * hiddenAllView and then show only their own controls, while a text watcher swaps the voice and
 * send buttons as the draft empties or fills.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.albumpicker.AlbumPickerActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.chat.ui.ChatExpression;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.BaseVoiceRecordController;
import cn.obnotra.iov.app.messages.voice.ChatVoiceRecordController;
import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.publics.model.PublicServiceInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayStop;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.ReqMsgServerTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class PublicAccountChatInputFragment extends BaseFragment {
    /**
     * Request codes let onActivityResult tell an album-picker result from a camera result; both
     * are started from this fragment.
     */
    private final static int REQUEST_CODE_PHOTOALBUM = 10;
    private final static int REQUEST_CODE_CAMERA = 11;
    private Unbinder unbinder;
    @BindView(R.id.more_exp_rg)
    LinearLayout mExpLinearLayout;
    @BindView(R.id.exp_choose_layout)
    LinearLayout mExpChooseLinearLayout;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;

    @BindView(R.id.plus_more_type_btn)
    Button mPlusMoreTypeBtn;
    @BindView(R.id.voice_switch_btn)
    Button mVoiceBtn;
    @BindView(R.id.expression_btn)
    Button mExpressBtn;
    @BindView(R.id.keyboard_1)
    Button mKeyboardPlus;
    @BindView(R.id.keyboard_2)
    Button mKeyboardSmile;
    @BindView(R.id.keyboard_3)
    Button mKeyboardVoice;

    @BindView(R.id.friend_chat_voice_input_btn)
    VoiceButtonView mVoiceInputBtn;
    @BindView(R.id.plus_more_panel)
    RelativeLayout mPlusMoreTypeLayout;
    @BindView(R.id.expression_layout)
    RelativeLayout mExpressionLayout;
    @BindView(R.id.friend_chat_send_btn)
    Button mSendBtn;

    @BindView(R.id.service_first_menu_layout)
    LinearLayout mFirstMenuLayout;
    @BindView(R.id.public_more_service_layout)
    LinearLayout mMoreServiceLayout;
    @BindView(R.id.public_more_service)
    ImageView mMoreServiceBtn;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;

    private ListPopupWindow publicServicePopup;
    private PublicServiceMoreAdapter mPublicServiceMoreAdapter;

    private ChatVoiceRecordController mChatVoiceRecordController;
    private ChatExpression mExpression;

    /**
     * Reused list of the merchant's services, refilled on each setMerchantServices call; the menu
     * row is built from it.
     */
    private List<PublicServiceInfo> mServiceList = new ArrayList<>();

    private String mGroupId;
    private String mGroupType;
    private String mMerchantId;
    private String mMerchantName;
    /**
     * Created in initFragmentView and shown while clickMesg waits for the server, so clickMesg
     * must not run before initialization.
     */
    private BlockDialog mBlockDialog;

    /**
     * Keeps the button row in step with the draft while the text input is visible; it is not
     * registered until initFragmentView.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skipped in voice mode, where the input is hidden, so typing state cannot bring back
            // the text controls there.
            if (mInputEdit.getVisibility() == View.VISIBLE) {
                String draftContent = mInputEdit.getText().toString();
                // The emoji panel's visibility is read before hiddenAllView hides it, so an open
                // emoji panel stays open while typing instead of collapsing.
                int isVisible = mExpressionLayout.getVisibility();
                hiddenAllView();
                if (isVisible == View.VISIBLE) {
                    ViewUtils.visible(mExpressionLayout, mPlusMoreTypeBtn, mInputEdit, mKeyboardSmile);
                } else {
                    ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn);
                }
                // This check uses the untrimmed text, so a draft of only spaces shows the send
                // button here, whereas hidePanle trims before choosing.
                if (TextUtils.isEmpty(draftContent)) {
                    ViewUtils.visible(mVoiceBtn);
                } else {
                    ViewUtils.visible(mSendBtn);
                }
                mInputEdit.requestFocus();
                mInputEdit.setCursorVisible(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.public_account_chat_input, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        // Everything starts hidden; the normal text-mode controls only appear once
        // initFragmentView runs.
        hiddenAllView();
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(this.getView());
    }

    /**
     * Ids are stored before initExpression and the voice controller are created, because both
     * capture mGroupId and mGroupType at creation.
     */
    public void initFragmentView(String groupId, String groupType, String merchantId, String merchantName) {
        mGroupId = groupId;
        mGroupType = groupType;
        mMerchantId = merchantId;
        mMerchantName = merchantName;
        ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);

        mBlockDialog = new BlockDialog(mActivity);

        mInputEdit.addTextChangedListener(mTextWatcher);
        mInputEdit.requestFocus();
        initChatVoiceRecordController();
        initExpression();
        setMerchantServices();
    }

    private void setMerchantServices() {
        mServiceList.clear();
        mServiceList.addAll(getAppHelper().getPublicData().getPublicServiceList(getUserId(), mMerchantId));

        // With no services the menu row and its toggle are hidden and the input area fills the
        // bar; otherwise the menu row is shown first, with the input hidden until the toggle is
        // pressed.
        if (mServiceList.size() < 1) {    //无服务
            ViewUtils.gone(mMoreServiceLayout, mFirstMenuLayout);
            ViewUtils.visible(mRightLayout);
        } else {
            ViewUtils.gone(mRightLayout);
            ViewUtils.visible(mMoreServiceLayout, mFirstMenuLayout);
            mMoreServiceBtn.setImageResource(R.drawable.chat_public_account_input_selector);
            setServiceBar(mServiceList);
        }
    }

    /**
     * Rebuilds the menu row from scratch: each non-null service becomes one cell, and width 0 with
     * weight 1 gives every cell an equal share of the row, e.g. three services get a third each.
     */
    private void setServiceBar(List<PublicServiceInfo> serviceList) {
        if (serviceList.size() < 1) {
            return;
        }

        mFirstMenuLayout.removeAllViews();
        RadioGroup.LayoutParams params =
                new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);

        for (int i = 0; i < serviceList.size(); i++) {
            final PublicServiceInfo publicServiceInfo = serviceList.get(i);
            if (publicServiceInfo == null) {
                continue;
            }
            View view = LayoutInflater.from(mActivity).inflate(R.layout.public_service_text, null);
            ImageView tipIcon = (ImageView) view.findViewById(R.id.second_menu_tip_icon);
            TextView menuText = (TextView) view.findViewById(R.id.first_menu_text);
            menuText.setText(publicServiceInfo.servicename);
            final ArrayList<PublicServiceInfo.ServiceTag> serviceTags = publicServiceInfo.getServiceTags();
            // The small tip icon marks services that have sub-entries; a service with none gets no
            // icon and its click does nothing.
            if (serviceTags != null && serviceTags.size() > 0) {
                tipIcon.setVisibility(View.VISIBLE);
            } else {
                tipIcon.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceTags == null || serviceTags.size() < 1) {
                        return;
                    }
                    // Services flagged to pop up list all their tags in a popup anchored on the
                    // cell; otherwise the first tag runs at once, and any further tags are never
                    // reached.
                    if (publicServiceInfo.isNeedPop() || serviceTags.size() <= 0) {

                        showPublicServiceMenuPopup(v, publicServiceInfo.getServiceTags());

                    } else {

                        PublicServiceInfo.ServiceTag item = serviceTags.get(0);
                        setServerClick(item);

                    }
                }
            });
            mFirstMenuLayout.addView(view, params);
        }
    }

    private void setServerClick(PublicServiceInfo.ServiceTag item) {
        // The panels are collapsed before dispatching, so even a null or unknown-type tag leaves
        // the bar in plain text mode.
        hidePanle();
        if (item == null) {
            return;
        }
        switch (item.ftype) {
            case 1://普通服务
                clickNormal(item);
                break;
            case 2://请求服务器信息
                clickMesg(item);
                break;
            case 3://web 页面
                clickWeb(item);
                break;
            case 4://自动跳转
                clickUrl(item);
                break;
            default:
                break;
        }
    }

    /**
     * Built lazily on the first popup request and reused afterwards, with only its adapter
     * contents and geometry changed per show.
     */
    private void initPublicServiceMenuPopup() {
        publicServicePopup = new ListPopupWindow(mActivity);

        mPublicServiceMoreAdapter = new PublicServiceMoreAdapter(mActivity);
        publicServicePopup.setAdapter(mPublicServiceMoreAdapter);

        publicServicePopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.public_chat_service_second_menu_bg));
        // Modal so a tap outside dismisses the popup without reaching the bar; input-method mode
        // keeps the keyboard from being raised for it.
        publicServicePopup.setModal(true);
        publicServicePopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        publicServicePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PublicServiceInfo.ServiceTag item = (PublicServiceInfo.ServiceTag) parent.getItemAtPosition(position);
                // The popup is dismissed after the action even if the action has already opened
                // another screen.
                setServerClick(item);

                if (publicServicePopup != null) {
                    publicServicePopup.dismiss();
                }
            }
        });
    }

    private void showPublicServiceMenuPopup(View anchor, ArrayList<PublicServiceInfo.ServiceTag> serviceTags) {
        if (publicServicePopup == null) {
            initPublicServiceMenuPopup();
        }

        // Width is sized from the longest tag name with at least 4 characters assumed: e.g. a
        // longest name of 6 gives 6*14+50 = 134dp, while names of 1 to 4 characters give 106dp.
        int maxLength = 4;
        for (int i = 0; i < serviceTags.size(); i++) {
            PublicServiceInfo.ServiceTag tag = serviceTags.get(i);
            if (tag != null && tag.tagname != null) {
                if (tag.tagname.length() > maxLength) {
                    maxLength = tag.tagname.length();
                }
            }
        }
        int width = maxLength * 14 + 50;
        publicServicePopup.setWidth(ViewUtils.dip2px(mActivity, width));

        // A single tag gets a fixed 56dp height; several tags let the list wrap its content.
        if (serviceTags.size() == 1) {
            publicServicePopup.setHeight(ViewUtils.dip2px(mActivity, 56));
        } else {
            publicServicePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mPublicServiceMoreAdapter.setList(serviceTags);

        publicServicePopup.setAnchorView(anchor);
        // The offset puts the popup's centre 10dp right of the anchor's centre, since half the
        // width is maxLength*7+25: e.g. maxLength 4 and an 80dp anchor give -43+40 = -3dp.
        int offset = -(maxLength * 7 + 15) + (ImageUtils.px2dip(mActivity, anchor.getWidth()) / 2);
        publicServicePopup.setHorizontalOffset(ViewUtils.dip2px(mActivity, offset));
        publicServicePopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 5));
        publicServicePopup.show();

        // The list view of a ListPopupWindow only exists after show(), so divider and selector
        // styling happen after the first show, and show() is then called again.
        ListView listView = publicServicePopup.getListView();
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(ViewUtils.dip2px(mActivity, 0));
        listView.setVerticalScrollBarEnabled(false);
        publicServicePopup.getListView().setSelector(mActivity.getResources().getDrawable(R.drawable.public_chat_service_second_menu_btn));
        publicServicePopup.show();
    }

    private void initExpression() {
        // Emotion data is read from shared preferences, so the emoji pager reflects whatever was
        // last stored there.
        KartorEmotionData kartorEmotionData = SharedPreferencesUtils.getKartorEmotionData(mActivity);

        mExpression = new ChatExpression(mActivity,
                mGroupId, mGroupType, mInputEdit, mViewPager, mIndicator,
                kartorEmotionData, mExpLinearLayout, mExpChooseLinearLayout,
                MyFragmentUtils.getChildFragmentManager(PublicAccountChatInputFragment.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any recording still in progress is stopped when the fragment pauses, and the panels
        // collapse so the bar returns in text mode.
        if (mChatVoiceRecordController != null) {
            mChatVoiceRecordController.stopRecordVoice(false);
        }
        hidePanle();
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound view fields are cleared, so no view-touching method here may run
        // between onDestroyView and a new onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Resets every mode-dependent control and panel; the service menu row and its toggle are left
     * alone, so callers set those themselves.
     */
    private void hiddenAllView() {
        ViewUtils.gone(mPlusMoreTypeBtn, mKeyboardPlus);
        ViewUtils.gone(mInputEdit, mVoiceInputBtn);
        ViewUtils.gone(mExpressBtn, mKeyboardSmile, mVoiceBtn, mSendBtn, mKeyboardVoice);
        ViewUtils.gone(mPlusMoreTypeLayout, mExpressionLayout);
    }

    private void initChatVoiceRecordController() {
        mChatVoiceRecordController = new ChatVoiceRecordController(mActivity, mVoiceInputBtn, new BaseVoiceRecordController.VoiceRecordListener() {
            @Override
            public void onVoiceRecordStart() {
                // The record prompt is shown on start and dismissed when the button is released,
                // in onVoiceButtonStatusChanged.
                mChatVoiceRecordController.showRecordPromptView();
            }

            @Override
            public void onVoiceRecordSuccess(String path, int timeLong) {
                sendVoiceMessage(path, timeLong, getUserId(), mGroupId, mGroupType);
                // The statistics task fires after the send attempt whether or not sendVoiceMessage
                // succeeded.
                KartorHoneyStatistics.receiveTask(15, new Pair<>("id", mMerchantId));
            }

            @Override
            public void onVoiceRecordFailed() {

            }

            @Override
            public void onVoiceButtonStatusChanged(Button button, boolean track) {
                // track is true while the button is held: playing voice is stopped through the
                // event bus so playback and recording do not overlap, and the label switches to
                // release-to-send.
                if (track) {
                    EventBusManager.global().post(new VoicePlayStop());
                    button.setBackgroundResource(R.drawable.chat_voice_input_btn_down);
                    button.setText(getString(R.string.audio_release_to_send));
                } else {
                    button.setText(getString(R.string.audio_press_to_talk));
                    button.setBackgroundResource(R.drawable.chat_voice_input_btn_on);
                    mChatVoiceRecordController.dismissRecordPromptView();
                }
            }

            @Override
            public void onVoiceRecordCancel() {

            }

            @Override
            public void onVoiceRecordSave() {

            }
        });
    }

    /**
     * isSuccess stays false for an empty path, a duration of 0 or less, a thrown exception or a
     * controller that reports failure, and each of these shows the same failure toast.
     */
    private void sendVoiceMessage(String path, int duration, String userId, String groupId, String groupType) {
        boolean isSuccess = false;
        try {
            if (path != null && path.length() > 0 && duration > 0) {
                Message message = new OutgoingMessageFactory(userId, groupId, groupType).createVoiceMessage(path, duration);
                isSuccess = getAppHelper().getMessageController().sendMessage(getUserId(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSuccess) {
            ToastUtils.showFailure(mActivity, getString(R.string.send_voice_fail));
        }
    }

    /**
     * Returns the bar to plain text mode with the keyboard hidden; the trimmed draft decides
     * between the voice and send buttons, so whitespace-only text shows voice.
     */
    public void hidePanle() {
        hiddenAllView();
        String draftContent = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            draftContent = mInputEdit.getText().toString().trim();
        }
        ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, TextUtils.isEmpty(draftContent) ? mVoiceBtn : mSendBtn);
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    @OnClick(R.id.public_more_service)
    public void onClickMoreService() {
        String draftContent = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            draftContent = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        // Toggles between the service menu row and the input area, swapping the toggle icon to
        // match; the text-mode controls are restored either way.
        if (mFirstMenuLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.gone(mFirstMenuLayout);
            ViewUtils.visible(mRightLayout);
            mMoreServiceBtn.setImageResource(R.drawable.chat_public_account_menu_selector);
        } else {
            ViewUtils.gone(mRightLayout);
            ViewUtils.visible(mFirstMenuLayout);
            mMoreServiceBtn.setImageResource(R.drawable.chat_public_account_input_selector);
        }
        if (TextUtils.isEmpty(draftContent)) {
            ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        } else {
            ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    @OnClick(R.id.plus_more_type_btn)
    public void setMoreTypeBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_plus");
        String draftContent = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            draftContent = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(draftContent)) {
            ViewUtils.visible(mPlusMoreTypeLayout, mKeyboardPlus, mInputEdit, mExpressBtn, mVoiceBtn);
        } else {
            ViewUtils.visible(mPlusMoreTypeLayout, mKeyboardPlus, mInputEdit, mExpressBtn, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    @OnClick(R.id.keyboard_1)
    public void setMoreTypeKeyboardBtn() {
        // hidePanle also hides the soft keyboard, so the keyboard is shown again right after it.
        hidePanle();
        showKeyboard();
    }

    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        StatisticsUtils.onEvent(mActivity, "IM_input");
        hidePanle();
        showKeyboard();
    }

    @OnClick(R.id.expression_btn)
    public void setExpressBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_face");
        String draftContent = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            draftContent = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(draftContent)) {
            ViewUtils.visible(mExpressionLayout, mPlusMoreTypeBtn, mInputEdit, mKeyboardSmile, mVoiceBtn);
        } else {
            ViewUtils.visible(mExpressionLayout, mPlusMoreTypeBtn, mInputEdit, mKeyboardSmile, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    @OnClick(R.id.keyboard_2)
    public void setExpressKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    @OnClick(R.id.voice_switch_btn)
    public void setVoiceBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_voice");
        hiddenAllView();
        ViewUtils.visible(mPlusMoreTypeBtn, mVoiceInputBtn, mKeyboardVoice);
        hindKeyboard();
    }

    @OnClick(R.id.friend_chat_send_btn)
    public void setSendBtn() {
        String msgText = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            msgText = mInputEdit.getText().toString();
        }

        Message message = new OutgoingMessageFactory(getUserId(), mGroupId, mGroupType).createTextMessage(msgText);
        AppHelper.getInstance().getMessageController().sendMessage(getUserId(), message);
        hiddenAllView();
        ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
            // Clearing the text fires the watcher, which re-applies the empty-draft layout and
            // keeps the emoji panel if it was open.
            mInputEdit.setText("");
        }
        KartorHoneyStatistics.receiveTask(15, new Pair<>("id", mMerchantId));
    }

    @OnClick(R.id.keyboard_3)
    public void setVoiceKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    @OnClick(R.id.more_message_pic_type_btn)
    public void setPicBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_photograph");
        ActivityNavCommon.getInstance().startForResultAlbumPicker(this, ((BaseActivity) getActivity()).getPageInfo(), 9, REQUEST_CODE_PHOTOALBUM);
        hidePanle();
    }

    @OnClick(R.id.more_message_capture_photo_type_btn)
    public void setCapturePhotoBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_camera");
        Intent cameraCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes to a fixed temporary capture URI, and onActivityResult reads the
        // same temporary file back, so each capture reuses one file.
        cameraCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
        startActivityForResult(Intent.createChooser(cameraCaptureIntent, PublicAccountChatInputFragment.this.getString(R.string.select_use_photo_app)), REQUEST_CODE_CAMERA);
        hidePanle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTOALBUM:
                // Only the album picker's own picked result code is handled; cancelling the picker
                // sends nothing.
                if (resultCode == AlbumPickerActivity.RESULT_PICKED) {
                    dealPictureInThread(data);
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    String fileName = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.TEMP_FILE_CAPTURE_IMAGE);
                    MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, fileName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pictures come from the "chooselist" extra and are sent one by one, in list order, on a new
     * background thread; null entries and entries without a URL are skipped.
     */
    private void dealPictureInThread(final Intent data) {
        if (data == null) {
            return;
        }
        final ArrayList<PictureModel> list = data.getParcelableArrayListExtra("chooselist");

        if (list == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list == null || list.size() == 0) {
                    return;
                }

                for (PictureModel picture : list) {
                    if (picture == null || TextUtils.isEmpty(picture.getPicUrl())) {
                        continue;
                    }
                    MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, picture.getPicUrl());
                }
            }
        }).start();
    }

    private void clickNormal(final PublicServiceInfo.ServiceTag item) {
        // Services that need authorization open the authorization list with a prepared request
        // text; others ask for confirmation and send the request message only on the positive
        // button, while every button closes the dialog.
        if (item.needAuth()) {
            String message = mMerchantName + getString(R.string.I_need_service, item.tagname);
            ActivityNav.publicAccount().startAuthorizationListActivity(mActivity,
                    mMerchantId, item.tagid, mGroupId, mGroupType, message, item.sname,
                    item.sdes, ((BaseActivity) mActivity).getPageInfo());
        } else {
            DialogUtils.showAlertDialogChoose(mActivity,
                    getString(R.string.tip),
                    getString(R.string.whether_send_service_request),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                String name = mMerchantName + getString(R.string.I_need_service, item.tagname);
                                MessageUtils.sendPublicRequestServiceMessage(mActivity, mGroupId, mGroupType,
                                        name, mMerchantId, item.tagid, null, null, null);
                            }
                            dialog.dismiss();
                        }

                    });
        }
    }

    private void clickMesg(PublicServiceInfo.ServiceTag item) {
        // Requires a non-blank tag id and merchant id; otherwise no dialog appears and no request
        // is sent.
        if (item == null || MyTextUtils.isBlank(item.tagid) || MyTextUtils.isBlank(mMerchantId)) {
            return;
        }
        mBlockDialog.setText(getString(R.string.msg_receiving));
        mBlockDialog.show();
        PublicWebService.getInstance().reqMsgServer(true, item.tagid, mMerchantId, item.ftype,
                new MyAppServerGetTaskCallback<ReqMsgServerTask.QueryParams, ReqMsgServerTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Reports whether the fragment is still alive, so a late server response
                        // can be told apart from one that arrives while the page is shown.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(ReqMsgServerTask.QueryParams params, Void conflictInfo, ReqMsgServerTask.ResJO resJO) {
                        // The response body is not used; success, failure and error all just close
                        // the loading dialog.
                        mBlockDialog.cancel();
                    }

                    @Override
                    public void onFailure(ReqMsgServerTask.QueryParams p, Void conflictInfo, ReqMsgServerTask.ResJO resJO) {
                        mBlockDialog.cancel();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mBlockDialog.cancel();
                    }
                });
    }

    private void clickWeb(PublicServiceInfo.ServiceTag item) {
        if (MyTextUtils.isBlank(mMerchantId) || item == null || MyTextUtils.isBlank(item.tagid)) {
            return;
        }
        // The ftype is passed as text; reached through setServerClick it is always 3 here.
        String url = WebViewUrl.getRequestServerUrl(item.tagid, mMerchantId, item.ftype + "");
        ActivityNav.common().startCommonWebView(mActivity, url, null);
    }

    private void clickUrl(PublicServiceInfo.ServiceTag item) {
        if (item == null || MyTextUtils.isBlank(item.url)) {
            return;
        }
        // Only a non-blank tag URL is opened, in the normal jump mode.
        KartorDataUtils.openUrl(mActivity, item.url, "jump_mode_normal");
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 request the keyboard for the text input explicitly; callers show the text
        // controls first through hidePanle.
        imm.showSoftInput(mInputEdit, 0);
    }

    private void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }
}
