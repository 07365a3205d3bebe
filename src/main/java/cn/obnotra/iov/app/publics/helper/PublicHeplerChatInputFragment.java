/*
 * Runs the input bar of the public helper chat, with a text box, an emoji panel, hold-to-talk
 * voice recording and a plus panel for album or camera pictures. Each button handler hides every
 * toggled view with hiddenAllView and then shows one set, picked by whether the typed text is
 * empty. Text, voice and image messages are built with the sender, group and type fields and
 * handed to the public helper message controller, and msgListener closes the blocking dialog on
 * the result. setGroupId and setSenderId must run before initExpression and before any send,
 * because those values are read only at use time.
 */
package cn.obnotra.iov.app.publics.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.AlbumPickerActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.chat.ui.PublicHelperChatExpression;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.messages.SendPublicHelperMessageListener;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.BaseVoiceRecordController;
import cn.obnotra.iov.app.messages.voice.ChatVoiceRecordController;
import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayStop;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PublicHeplerChatInputFragment extends Fragment {
    @BindView(R.id.plus_more_panel)
    RelativeLayout mPlusMoreTypeLayout;
    @BindView(R.id.plus_more_type_btn)
    Button mPlusMoreTypeBtn;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.keyboard_3)
    Button mKeyboardVoice;
    @BindView(R.id.friend_chat_voice_input_btn)
    VoiceButtonView mVoiceInputBtn;
    @BindView(R.id.expression_btn)
    Button mExpressBtn;
    @BindView(R.id.keyboard_2)
    Button mKeyboardSmile;
    @BindView(R.id.voice_switch_btn)
    Button mVoiceBtn;
    @BindView(R.id.friend_chat_send_btn)
    Button mSendBtn;
    @BindView(R.id.keyboard_1)
    Button mKeyboardPlus;
    @BindView(R.id.expression_layout)
    RelativeLayout mExpressionLayout;
    @BindView(R.id.more_exp_rg)
    LinearLayout mExpLinearLayout;
    @BindView(R.id.exp_choose_layout)
    LinearLayout mExpChooseLinearLayout;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    private Activity mActivity;
    private String mGroupId;
    /**
     * mGroupType and mSenderType start as "8" and no shown code changes them; both go into
     * OutgoingMessageFactory and the expression helper.
     */
    private String mGroupType = "8";
    private String mSenderId;
    private String mSenderType = "8";
    private Unbinder unbinder;

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setSenderId(String senderId) {
        this.mSenderId = senderId;
    }

    private PublicHelperChatExpression mExpression;

    /**
     * Reads mInputEdit, the pager views, mGroupId and mSenderId as they are now, so it must be
     * called after onCreateView has bound the views and after both setters, or the helper gets
     * nulls.
     */
    public void initExpression() {
        KartorEmotionData data = SharedPreferencesUtils.getKartorEmotionData(mActivity);
        mExpression = new PublicHelperChatExpression(mActivity, mGroupId, mGroupType,
                mInputEdit, mViewPager, mIndicator,
                data, mExpLinearLayout, mExpChooseLinearLayout,
                MyFragmentUtils.getChildFragmentManager(this), mSenderId, mSenderType, msgListener);
    }

    private BlockDialog mBlockDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, which runs before onCreateView, so initChatVoiceRecordController and
        // the keyboard helpers get a non-null activity.
        mActivity = getActivity();
        mBlockDialog = new BlockDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_helper_chat_input, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The starting layout matches the empty-text state of hidePanle: plus button, input box,
        // emoji button and voice switch.
        hiddenAllView();
        ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        mInputEdit.addTextChangedListener(mTextWatcher);
        mInputEdit.requestFocus();
        initChatVoiceRecordController();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) (getActivity())).addInterruptView(getView());
    }

    public void onPause() {
        super.onPause();
        // Asks the voice controller to stop recording when the fragment pauses, then collapses any
        // open panel and hides the keyboard.
        mChatVoiceRecordController.stopRecordVoice(false);
        hidePanle();
    }

    @Override
    public void onDestroyView() {
        // ButterKnife clears the bound view fields here, which is why hidePanle and the click
        // handlers check mInputEdit for null.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Every layout change starts from this blank state and then shows exactly its own set, so
     * paired buttons such as mExpressBtn and mKeyboardSmile are never shown together by these
     * handlers.
     */
    private void hiddenAllView() {
        ViewUtils.gone(mPlusMoreTypeBtn, mKeyboardPlus);
        ViewUtils.gone(mInputEdit, mVoiceInputBtn);
        ViewUtils.gone(mExpressBtn, mKeyboardSmile, mVoiceBtn, mSendBtn, mKeyboardVoice);
        ViewUtils.gone(mPlusMoreTypeLayout, mExpressionLayout);
    }

    private ChatVoiceRecordController mChatVoiceRecordController;

    private void initChatVoiceRecordController() {
        mChatVoiceRecordController = new ChatVoiceRecordController(mActivity, mVoiceInputBtn,
                new BaseVoiceRecordController.VoiceRecordListener() {
            @Override
            public void onVoiceButtonStatusChanged(Button button, boolean isPressed) {
                // On press, a VoicePlayStop event goes out on the global bus so any playing audio
                // stops before recording. On release, the label and background are restored and
                // the record prompt is dismissed.
                if (isPressed) {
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
            public void onVoiceRecordStart() {
                mChatVoiceRecordController.showRecordPromptView();
            }

            @Override
            public void onVoiceRecordSave() {

            }

            @Override
            public void onVoiceRecordSuccess(String voicePath, int duration) {
                // The recorded file path and duration go to sendVoiceMessage with the sender and
                // group fields as they are when the recording succeeds.
                sendVoiceMessage(voicePath, duration, mSenderId, mGroupId, mGroupType);
            }

            @Override
            public void onVoiceRecordCancel() {

            }

            @Override
            public void onVoiceRecordFailed() {

            }
        });
    }

    private void sendVoiceMessage(String voicePath, int duration, String senderId, String groupId, String groupType) {
        try {
            // A null or empty path, or a duration of 0 or less, sends nothing and gives no
            // feedback. An exception from the factory or the controller is caught and shown as a
            // failure toast. The blocking dialog is not shown for voice, and msgListener checks
            // isShowing before dismissing.
            if (voicePath != null && voicePath.length() > 0
                    && duration > 0) {
                Message msg = new OutgoingMessageFactory(senderId, groupId, groupType, mSenderType).createVoiceMessage(voicePath, duration);

                AppHelper.getInstance().getPublicHelperMessageController().sendMessage(msg, msgListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showFailure(mActivity, getString(R.string.send_voice_fail));
        }
    }

    public void hidePanle() {
        // The text is trimmed before the check, so input such as "  " counts as empty and brings
        // back the voice switch instead of the send button.
        String message = (mInputEdit != null && mInputEdit.getText() != null) ? mInputEdit.getText().toString().trim() : null;
        hiddenAllView();
        if (TextUtils.isEmpty(message)) {
            ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        } else {
            ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        // Panels close and the keyboard is hidden as well, so callers that want typing must call
        // showKeyboard afterwards.
        hindKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    private void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // In voice mode the input box is gone, and this early return keeps the hold-to-talk
            // layout from being replaced by a text change.
            if (mInputEdit.getVisibility() != View.VISIBLE) {
                return;
            }
            // Unlike hidePanle, this check does not trim, so whitespace-only text shows the send
            // button here.
            if (!TextUtils.isEmpty(mInputEdit.getText().toString())) {
                // The emoji panel's visibility is read before hiddenAllView hides it, so the panel
                // stays open while emoji are inserted and only the voice or send button swaps.
                int exVisibility = mExpressionLayout.getVisibility();
                hiddenAllView();
                if (exVisibility == View.VISIBLE) {
                    ViewUtils.visible(mExpressionLayout, mPlusMoreTypeBtn, mInputEdit, mKeyboardSmile, mSendBtn);
                } else {
                    ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mSendBtn);
                }
            } else {
                int exVisibility = mExpressionLayout.getVisibility();
                hiddenAllView();
                if (exVisibility == View.VISIBLE) {
                    ViewUtils.visible(mExpressionLayout, mPlusMoreTypeBtn, mInputEdit, mKeyboardSmile, mVoiceBtn);
                } else {
                    ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
                }
            }
            // Focus and cursor are restored after every change because hiddenAllView briefly hid
            // the input box.
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);

        }
    };

    // 更多类型
    @OnClick(R.id.plus_more_type_btn)
    public void setMoreTypeBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_plus");
        String message = (mInputEdit != null && mInputEdit.getText() != null) ? mInputEdit.getText().toString().trim() : null;
        hiddenAllView();
        if (TextUtils.isEmpty(message)) {
            // The plus panel opens with mKeyboardPlus in place of mPlusMoreTypeBtn, and tapping
            // that button returns to the keyboard through setMoreTypeKeyboardBtn.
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
        // The order matters: hidePanle hides the keyboard, then showKeyboard reopens it. In the
        // reverse order the keyboard would end up hidden.
        hidePanle();
        showKeyboard();
    }

    // 编辑框
    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        StatisticsUtils.onEvent(mActivity, "IM_input");
        // Tapping the input box closes any emoji or plus panel before the keyboard is opened.
        hidePanle();
        showKeyboard();
    }


    // 表情按钮
    @OnClick(R.id.expression_btn)
    public void setExpressBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_face");
        String message = (mInputEdit != null && mInputEdit.getText() != null) ? mInputEdit.getText().toString().trim() : null;
        hiddenAllView();
        if (TextUtils.isEmpty(message)) {
            // The emoji panel uses mKeyboardSmile in place of mExpressBtn, and that button leads
            // back to the keyboard through setExpressKeyboardBtn.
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

    // 语音btn
    @OnClick(R.id.voice_switch_btn)
    public void setVoiceBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_voice");
        hiddenAllView();
        // Voice mode hides the input box and shows the hold-to-talk button and mKeyboardVoice,
        // which returns to typing through setVoiceKeyboardBtn.
        ViewUtils.visible(mPlusMoreTypeBtn, mVoiceInputBtn, mKeyboardVoice);
        hindKeyboard();
    }

    // 发送btn
    @OnClick(R.id.friend_chat_send_btn)
    public void setSendBtn() {
        // The blocking dialog opens before the send, and msgListener dismisses it on success or
        // failure. The untrimmed text is sent; the send button is visible only once the text
        // watcher has seen non-empty input.
        mBlockDialog.show();
        String message = (mInputEdit != null && mInputEdit.getText() != null) ? mInputEdit.getText().toString() : null;
        Message msg = new OutgoingMessageFactory(mSenderId, mGroupId, mGroupType, mSenderType).createTextMessage(message);

        AppHelper.getInstance().getPublicHelperMessageController().sendMessage(msg, msgListener);

        hiddenAllView();
        ViewUtils.visible(mPlusMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
            // Clearing the text fires mTextWatcher. The emoji panel was already hidden at the line
            // above, so the watcher shows the same empty-text set again.
            mInputEdit.setText("");
        }
    }

    @OnClick(R.id.keyboard_3)
    public void setVoiceKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    /**
     * Success and failure are handled alike: each only closes the blocking dialog, and no message
     * is shown here on failure.
     */
    private SendPublicHelperMessageListener msgListener = new SendPublicHelperMessageListener() {
        @Override
        public void onSuccess() {
            if (mBlockDialog.isShowing()) {
                mBlockDialog.dismiss();
            }
        }

        @Override
        public void onFailure() {
            if (mBlockDialog.isShowing()) {
                mBlockDialog.dismiss();
            }
        }
    };


    // 相册
    private static final int REQUEST_CODE_CAMERA = 11;
    /**
     * These codes are how onActivityResult tells an album pick from a camera capture.
     */
    private static final int REQUEST_CODE_PHOTOALBUM = 10;

    @OnClick(R.id.b_maintain_fuel_condition)
    public void setPicBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_photograph");
        ActivityNavCommon.getInstance().startForResultAlbumPicker(PublicHeplerChatInputFragment.this,
                ((BaseActivity) getActivity()).getPageInfo(), 9, REQUEST_CODE_PHOTOALBUM);
        hidePanle();
    }

    // 拍照
    @OnClick(R.id.b_capture_photo)
    public void setCapturePhotoBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture targets the same temporary URI, and onActivityResult reads the file path
        // for the matching TEMP_FILE_CAPTURE_IMAGE constant, so each new capture replaces the last
        // one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_use_photo_app)), REQUEST_CODE_CAMERA);
        hidePanle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTOALBUM:
                // An album pick counts only when the picker returns its own RESULT_PICKED code,
                // not Activity.RESULT_OK.
                if (resultCode == AlbumPickerActivity.RESULT_PICKED) {
                    dealPictureInThread(data);
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    String path = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.TEMP_FILE_CAPTURE_IMAGE);
                    // Image messages sent here and in dealPictureInThread do not open the blocking
                    // dialog; msgListener's isShowing check makes its dismiss harmless.
                    MessageUtils.sendPublicHelperImageMessage(mActivity, mGroupId, mGroupType, path, mSenderId, msgListener);
                }
                break;
            default:
                break;
        }
    }

    private void dealPictureInThread(Intent data) {
        if (data == null) {
            return;
        }
        // The key "chooselist" must match what the album picker puts in its result. A null intent
        // or a null list ends the method without starting a thread.
        final ArrayList<PictureModel> list = data.getParcelableArrayListExtra("chooselist");
        if (list == null) {
            return;
        }
        // The images are sent on a new background thread, one message per picture, all sharing
        // msgListener. Null entries and entries with an empty picture URL are skipped, so three
        // picks with one blank URL send two messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list == null || list.size() == 0) {
                    return;
                }
                for (PictureModel model : list) {
                    if (model == null || TextUtils.isEmpty(model.getPicUrl())) {
                        continue;
                    }
                    MessageUtils.sendPublicHelperImageMessage(mActivity, mGroupId, mGroupType, model.getPicUrl(), mSenderId, msgListener);
                }
            }
        }).start();

    }

}
