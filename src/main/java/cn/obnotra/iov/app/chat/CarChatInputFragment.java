/*
 * Drives the car-chat input bar: it switches the bar between voice, keyboard-text and
 * shortcut-panel layouts, sends typed text or tapped shortcut commands as outgoing messages, and
 * turns speech-recognition results into sent instructions or local answer messages.
 * setCommonBarData has to run after onCreateView has bound the views, because it builds the
 * shortcut items from the group's car and attaches the pager and indicator. The CaChatBarFragment
 * pages that MyPagerAdapter creates call back into onItemClick. Typed text is first matched
 * against local scenes; unmatched text goes to VoiceCarChatController, whose listener later
 * updates the message whose id is held in mSendMsgId. Each layout change first hides all toggled
 * views through hiddenAllView and then shows one set.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.util.MessageStrFactory;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.controller.MessageController;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.VoiceCarChatController;
import cn.obnotra.iov.app.messages.voice.msc.result.Scene;
import cn.obnotra.iov.app.messages.voice.msc.result.SpeechMsg;
import cn.obnotra.iov.app.messages.voice.msc.util.ResultUtil;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 车聊输入Fragment
 */
public class CarChatInputFragment extends Fragment implements CaChatBarFragment.MyCallBack {

    private Unbinder unbinder;
    private Activity mActivity;
    private AppHelper mAppHelper;
    /**
     * Created in onCreateView around mVoiceInputBtn. Its listener reports recognition outcomes
     * back into this fragment, and it is released in onDestroy.
     */
    private VoiceCarChatController mVoiceCarChatController;
    private String mGroupId;
    /**
     * Resolved in setCommonBarData or supplied by setCarInfo. It is read by hasBoundCar and by the
     * car report shortcut, and answer messages take its plate number, avatar path and device type
     * from it.
     */
    private CarInfo carInfo;
    private String mSenderId;
    /**
     * Passed with outgoing instructions and answer messages and to the no-device dialog; it is set
     * from outside through setCid.
     */
    private String mCid;
    /**
     * Id of the typed message whose recognition is pending. Recognition callbacks mark it as
     * succeeded or failed, and a new send or resend first marks a still-sending one as failed.
     */
    private String mSendMsgId;
    private String mCarDisplayName;

    /**
     * Flat list of shortcut items built by getCommondList, in display order.
     */
    private LinkedList<CaChatBarFragment.CarChatCommondItem> mCommondList = new LinkedList<>();
    /**
     * The same items split into pages of at most eight; its size is the pager's page count.
     */
    private List<ArrayList<CaChatBarFragment.CarChatCommondItem>> mFragmentData = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter;

    @BindView(R.id.car_chat_msg_edit)
    EditText mInputEdit;

    @BindView(R.id.car_chat_voice_input_btn)
    ImageView mVoiceInputBtn;

    @BindView(R.id.car_chat_voice_input_space)
    View mVoiceInputSpace;

    @BindView(R.id.car_chat_more_panel)
    LinearLayout mMoreTypeLayout;

    @BindView(R.id.chat_more_type_btn)
    Button mMoreTypeBtn;

    @BindView(R.id.friend_chat_voice_switch_btn)
    Button mVoiceBtn;

    @BindView(R.id.car_chat_send_btn)
    Button mSendBtn;

    @BindView(R.id.car_chat_keyboard)
    Button mKeyboardBtn; //切换键盘

    @BindView(R.id.keyboard_voice)
    Button mVoiceKeyboardBtn;

    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    public void setCid(String cid) {
        this.mCid = cid;
    }

    /**
     * Reads the current user id and looks up that user's car in the group before building the
     * items, because each item's message text embeds the car's display name. The indicator is
     * hidden when there is exactly one page; the seven items built here fit on one page, so the
     * indicator ends up gone.
     */
    public void setCommonBarData(String gid) {
        this.mGroupId = gid;
        mSenderId = AppHelper.getInstance().getUserId();
        carInfo = AppHelper.getInstance().getGroupData().getCarInfoInPersonToCarGroup(mSenderId, mGroupId);
        mCarDisplayName = carInfo.getDisplayName();
        getCommondList();
        setFragmentData(mCommondList);
        mPagerAdapter = new MyPagerAdapter(MyFragmentUtils.getChildFragmentManager(this));
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        if (mFragmentData.size() == 1) {
            ViewUtils.gone(mIndicator);
        } else {
            ViewUtils.visible(mIndicator);
        }
    }

    /**
     * Builds seven shortcut items, one per switch case, each with a command code, a label from
     * resources, the message text to send (built from mCarDisplayName) and an icon. The items are
     * appended to mCommondList in case order.
     */
    private void getCommondList() {
        for (int i = 0; i < 7; i++) {
            CaChatBarFragment.CarChatCommondItem commondItem = new CaChatBarFragment.CarChatCommondItem();
            switch (i) {
                case 0://车辆定位
                    commondItem.commond = "10010001";
                    commondItem.displayText = getString(R.string.cars_position);
                    commondItem.commondText = MessageStrFactory.getP2carCarPositionMyMsg(mCarDisplayName);
                    commondItem.imgSrc = R.drawable.msg_type_car_pos;
                    break;
                case 1://历史轨迹
                    commondItem.commond = "10010007";
                    commondItem.displayText = getString(R.string.msg_type_track);
                    commondItem.commondText = MessageStrFactory.getP2carCarHistoryPositionMyMsg(mCarDisplayName);
                    commondItem.imgSrc = R.drawable.msg_type_track;
                    break;
                case 2://车况信息
                    commondItem.commond = "C10030105";
                    commondItem.displayText = getString(R.string.car_permission_name_car_status);
                    commondItem.commondText = MessageStrFactory.getP2carCarConditionMyMsg(mCarDisplayName);
                    commondItem.imgSrc = R.drawable.msg_type_car_condition;
                    break;
                case 3://车辆报告
                    commondItem.commond = "10010004";
                    commondItem.displayText = getString(R.string.car_report);
                    commondItem.commondText = MessageStrFactory.getP2carCarConditionMsg(mCarDisplayName);
                    commondItem.imgSrc = R.drawable.msg_type_car_break_drive_report;
                    break;
                case 4://保养
                    commondItem.commond = "50010002";
                    commondItem.displayText = getString(R.string.car_maintain);
                    commondItem.commondText = MessageStrFactory.getP2carCarMaintainMyMsg(mCarDisplayName);
                    commondItem.imgSrc = R.drawable.msg_type_maintain;
                    break;
                case 5://保险
                    commondItem.commond = "50010003";
                    commondItem.displayText = getString(R.string.car_insure);
                    commondItem.commondText = MessageStrFactory.getP2carCarInsuranceMyMsg(mCarDisplayName);
                    commondItem.imgSrc = R.drawable.msg_type_insurance;
                    break;
                case 6: //年检
                    commondItem.commond = "50010001";
                    commondItem.displayText = getString(R.string.car_exam);
                    commondItem.commondText = MessageStrFactory.getP2carCarExaminedMyMsg(mCarDisplayName);
                    commondItem.imgSrc = R.drawable.msg_type_annual_check;
                    break;
                default:
                    break;
            }
            // For i from 0 to 6 every iteration hits a filled case, so the default branch never
            // adds an empty item.
            mCommondList.add(commondItem);
        }
    }

    /**
     * Starts a new page at each index divisible by eight and appends the item to the current page.
     * For example, 7 items give a single page holding indices 0 to 6, and 17 items would give
     * pages of 8, 8 and 1. itemTmp is always created at i == 0 before it is first used; an empty
     * list leaves mFragmentData empty.
     */
    private void setFragmentData(LinkedList<CaChatBarFragment.CarChatCommondItem> commondList) {
        mFragmentData.clear();
        ArrayList<CaChatBarFragment.CarChatCommondItem> itemTmp = null;
        for (int i = 0; i < commondList.size(); i++) {
            // 每页8个指令
            if (i % 8 == 0) {
                itemTmp = new ArrayList<>();
                mFragmentData.add(itemTmp);
            }
            itemTmp.add(commondList.get(i));
        }
    }

    /**
     * Replaces the car used for bound checks and answers; a later setCommonBarData call overwrites
     * it again with the group lookup.
     */
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the listeners and click handlers use mActivity for toasts, dialogs,
        // statistics and system services.
        mActivity = getActivity();
        mAppHelper = AppHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_chat_input, container, false);
        // Binds the @BindView fields; no code may touch them before this line.
        unbinder = ButterKnife.bind(this, view);
        // Starts in voice mode, which shows the voice button, its spacer and the keyboard switch
        // and hides the text field.
        showVoiceMode();
        // The watcher switches between the send button and the voice switch as the text changes.
        mInputEdit.addTextChangedListener(mTextWatcher);
        mInputEdit.requestFocus();
        // Created only after binding, because the controller is handed mVoiceInputBtn.
        initChatVoiceRecordController();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView is non-null at this point because onCreateView returned a view. The host is cast
        // to BaseActivity, so this fragment needs a BaseActivity host.
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(getView());
    }

    @Override
    public void onDestroy() {
        // Views are unbound first, and the voice controller is released after the superclass call.
        unbinder.unbind();
        super.onDestroy();
        mVoiceCarChatController.destroyControl();
    }


    /**
     * Only afterTextChanged does any work; it keeps the action button in step with whether the
     * field holds non-blank text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Changes made while the field is hidden, such as in voice mode, are ignored, so the
            // voice layout is not replaced by the text layout.
            if (mInputEdit.getVisibility() != View.VISIBLE) {
                return;
            }
            // The text is trimmed here, as in hidePanle, so whitespace-only text shows the voice
            // button.
            if (!TextUtils.isEmpty(mInputEdit.getText().toString().trim())) {
                hiddenAllView();
                ViewUtils.visible(mMoreTypeBtn, mInputEdit, mSendBtn);
            } else {
                hiddenAllView();
                ViewUtils.visible(mMoreTypeBtn, mInputEdit, mVoiceBtn);
            }

            // Keeps focus and a visible cursor in the field after the relayout.
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
    };

    /**
     * Hides every toggled control. Each mode then shows its own set, so a control left out here
     * would stay visible across mode changes.
     */
    private void hiddenAllView() {
        ViewUtils.gone(mMoreTypeBtn, mKeyboardBtn);
        ViewUtils.gone(mInputEdit, mVoiceInputBtn, mVoiceInputSpace);
        ViewUtils.gone(mSendBtn, mVoiceBtn, mVoiceKeyboardBtn);
        ViewUtils.gone(mMoreTypeLayout);
    }

    private void initChatVoiceRecordController() {
        VoiceCarChatController.VoiceCarChatListener voiceListener = new VoiceCarChatController.VoiceCarChatListener() {

            @Override
            public void onVoiceRecordStart() {
                // Tells a CarChatActivity host that recognition is in progress; the success,
                // failure, cancel and error callbacks clear the flag again.
                setIsSpeechRecognizer(true);
            }

            @Override
            public void onVoiceRecordSuccess(SpeechMsg speechMsg, String engine) {
                setIsSpeechRecognizer(false);
                // Recognized text that contains 車况 or 车况 passes 4 to
                // KartorHoneyStatistics.receiveTask, the same way the typed-send path does.
                if (MyTextUtils.isNotBlank(speechMsg.sendTxt) && speechMsg.sendTxt.contains("车况")) {
                    KartorHoneyStatistics.receiveTask(4);
                }
                // Dispatches on the result type string; any type not listed does nothing beyond
                // clearing the recognizer flag.
                switch (speechMsg.type) {
                    case "result_type_kartor_grammar":
                        // A grammar result is treated as a car instruction: it is wrapped as a
                        // scene instruction for mCid and sent on the user's behalf.
                        Message message = new OutgoingMessageFactory(
                                mAppHelper.getUserId(),
                                mGroupId,
                                "2")
                                .createInstructCarChatScene(mCid, speechMsg);
                        mAppHelper.getMessageController().sendMessage(mAppHelper.getUserId(), message);
                        break;
                    case "result_type_map":
                        // A map result with a destination hands that destination to the
                        // CarChatActivity host, then falls through to record the exchange the same
                        // way as the answer types.
                        if (MyTextUtils.isNotBlank(speechMsg.endLoc)) {
                            ((CarChatActivity) mActivity).setEndLoc(speechMsg.endLoc, mCid);
                        }
                    case "result_type_air_quality":
                    case "result_type_weather_aiui":
                    case "result_type_weather":
                    case "result_type_answer":
                    case "result_type_other":
                        // With the plain speech engine the recognized text is added locally as the
                        // user's sent message; typed text was already added by setSendBtn.
                        if ("XUN_FEI_MSC_SPEECH_RECOGNIZER".equals(engine)) {
                            mAppHelper.getMessageController().addLocalXunFeiSendTextMessage(mAppHelper.getUserId(), mGroupId,
                                    "2", speechMsg.sendTxt,
                                    false);
                        }

                        if ("XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER".equals(engine)) {//文本识别成功，消息状态改为成功
                            updateMessageSendStatus(mSendMsgId, true);
                        }

                        // Map results with a non-empty destination are tagged "nav", and every
                        // other answer gets an empty content type. For example, result_type_map
                        // with endLoc set gives "nav", and result_type_weather gives "".
                        String carContentType = "result_type_map".equals(speechMsg.type) && !TextUtils.isEmpty(speechMsg.endLoc) ? "nav" : "";
                        MessageController mMessageController = mAppHelper.getMessageController();
                        // Builds the car's reply from receiveTxt and the car's plate, avatar and
                        // device type, then delivers it as a received message.
                        Message message_other = mMessageController.createCarAnswerMessage(
                                carContentType,
                                speechMsg.receiveTxt,
                                mCid,
                                mGroupId,
                                carInfo.plateNum,
                                carInfo.avatarPath,
                                carInfo.carDeviceType,
                                speechMsg.isplayable);
                        mMessageController.receiveMessage(mAppHelper.getUserId(), message_other, true);
                        break;
                }
            }

            @Override
            public void onVoiceRecordFailed(String engine) {
                // A failure on the text engine marks the pending typed message as failed ("-1");
                // every failure shows the generic recognition error toast.
                setIsSpeechRecognizer(false);
                if ("XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER".equals(engine)) {
                    updateMessageSendStatus(mSendMsgId, false);
                }
                ToastUtils.show(mActivity, getString(R.string.chat_voice_recognize_error));
            }

            @Override
            public void onVoiceRecordCancel(String engine) {
                // A cancel marks a pending typed message as failed but shows no toast.
                setIsSpeechRecognizer(false);
                if ("XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER".equals(engine)) {
                    updateMessageSendStatus(mSendMsgId, false);
                }
            }

            @Override
            public void onVoiceRecordError(String error, String engine) {
                // Handled like a failure, except that the toast shows the error text supplied by
                // the controller.
                setIsSpeechRecognizer(false);
                if ("XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER".equals(engine)) {
                    updateMessageSendStatus(mSendMsgId, false);
                }
                ToastUtils.show(mActivity, error);
            }

            @Override
            public void onVoiceRecordDestroy() {
                // Marks the pending message as failed only if it is still in the sending state,
                // which setMsgStatusFailed checks.
                setMsgStatusFailed(mSendMsgId);
            }
        };

        mVoiceCarChatController = new VoiceCarChatController(mActivity,
                mVoiceInputBtn,
                true,
                voiceListener);
    }

    /**
     * Does nothing unless the host is a CarChatActivity.
     */
    private void setIsSpeechRecognizer(boolean isSpeechRecognizer) {
        if (mActivity instanceof CarChatActivity) {
            ((CarChatActivity) mActivity).setIsSpeechRecognizer(isSpeechRecognizer);
        }
    }

    /**
     * Also set by the resend entry point below, so that later recognition callbacks update the
     * resent message.
     */
    public void setSendMsgId(String mSendMsgId) {
        this.mSendMsgId = mSendMsgId;
    }

    /**
     * Maps success to state "1" and failure to "-1" and returns the controller's result. An empty
     * or null id skips the update and returns false.
     */
    private boolean updateMessageSendStatus(String msgId, boolean isSuccess) {
        if (!TextUtils.isEmpty(msgId)) {
            String sendState = isSuccess ? "1" : "-1";
            return AppHelper.getInstance().getMessageController()
                    .updateMessageSendStatus(
                            AppHelper.getInstance().getUserId(),
                            msgId,
                            sendState
                    );
        }
        return false;
    }

    /**
     * Collapses the shortcut panel back to the text layout, showing the send button when the
     * trimmed text is non-empty and the voice switch otherwise, then hides the soft keyboard. For
     * example, text of only spaces trims to empty and shows the voice switch.
     */
    public void hidePanle() {
        String inputText = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            inputText = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(inputText)) {
            ViewUtils.visible(mMoreTypeBtn, mInputEdit, mVoiceBtn);
        } else {
            ViewUtils.visible(mMoreTypeBtn, mInputEdit, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    /**
     * Shows the text layout with the voice switch; setSendBtn uses it right before clearing the
     * field.
     */
    private void showInputMode() {
        hiddenAllView();
        ViewUtils.visible(mMoreTypeBtn, mInputEdit, mVoiceBtn);
    }

    /**
     * Shows the voice layout. The text field is hidden here, so the watcher ignores edits while
     * this mode is active.
     */
    private void showVoiceMode() {
        hiddenAllView();
        ViewUtils.visible(mMoreTypeBtn, mVoiceInputBtn, mVoiceInputSpace, mVoiceKeyboardBtn);
    }

    private void showKeyboard() {

        // Asks the input method service to show the keyboard for the field. Callers run hidePanle
        // first, so the field is visible when this is called.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    public void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.chat_more_type_btn)
    public void setMoreTypeBtn() {
        // Opens the shortcut panel together with the keyboard-switch button, keeps the field
        // visible with the send button or voice switch chosen from the trimmed text as in
        // hidePanle, and hides the soft keyboard.
        StatisticsUtils.onEvent(mActivity, "HCI_shortcut");

        String inputText = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            inputText = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(inputText)) {
            ViewUtils.visible(mMoreTypeLayout, mKeyboardBtn, mInputEdit, mVoiceBtn);
        } else {
            ViewUtils.visible(mMoreTypeLayout, mKeyboardBtn, mInputEdit, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();

    }

    @OnClick(R.id.car_chat_keyboard)
    public void setMoreKeyboardBtn() {
        // Closes the panel first so that the text layout is restored before the keyboard appears.
        hidePanle();
        showKeyboard();
    }


    @OnClick(R.id.car_chat_msg_edit)
    public void setInputEditText() {
        StatisticsUtils.onEvent(mActivity, "HCI_input");
        hidePanle();
        showKeyboard();
    }

    @OnClick(R.id.car_chat_send_btn)
    public void setSendBtn() {
        // Sends the untrimmed field text. ResultUtil.parserScene decides the path: type -1 means
        // no local scene, so the text goes to the voice controller and is added locally with the
        // flag true. Any other type is sent directly as a scene instruction with isplayable "0".
        String sendText = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            sendText = mInputEdit.getText().toString();
        }

        Scene scene = ResultUtil.parserScene(sendText);
        // A typed message still in the sending state is marked as failed before the new one
        // starts, since mSendMsgId tracks only one message.
        setMsgStatusFailed(mSendMsgId);
        if (scene.type == -1) { //未匹配到本地场景，交给语音控制器处理文本
            mVoiceCarChatController.startSpeechText(sendText);
            mAppHelper.getMessageController().addLocalXunFeiSendTextMessage(mAppHelper.getUserId(),
                    mGroupId, "2", sendText,
                    true);
        } else {
            // The new SpeechMsg carries a fresh Scene that copies only the type and key of the
            // parsed scene.
            SpeechMsg speechMsg = new SpeechMsg();
            speechMsg.sendTxt = sendText;
            speechMsg.isplayable = "0";
            speechMsg.scene = new Scene();
            speechMsg.scene.type = scene.type;
            speechMsg.scene.key = scene.key;
            Message message = new OutgoingMessageFactory(
                    mAppHelper.getUserId(),
                    mGroupId,
                    "2")
                    .createInstructCarChatScene(mCid, speechMsg);
            mAppHelper.getMessageController().sendMessage(mAppHelper.getUserId(), message);
        }

        if (MyTextUtils.isNotBlank(sendText) && sendText.contains("车况")) {
            KartorHoneyStatistics.receiveTask(4);
        }
        // Returns to the text layout and clears the field; clearing triggers the watcher, which
        // shows the voice switch for the now empty text.
        showInputMode();
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
            mInputEdit.setText("");
        }
    }

    /**
     * Only touches a non-blank id that the controller still reports as sending, so messages that
     * have already finished keep their state.
     */
    private void setMsgStatusFailed(String msgId) {
        if (MyTextUtils.isNotBlank(msgId) &&
                mAppHelper.getMessageController().isMessageSending(mAppHelper.getUserId(), msgId)) {
            updateMessageSendStatus(msgId, false);
        }
    }

    /**
     * Ignores empty text. It marks the previous pending message as failed, adopts the new id so
     * that recognition callbacks update that message, then restarts text recognition. Unlike
     * setSendBtn, it adds no local message.
     */
    public void resendMessageForXunFei(String text, String sendMsgId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setMsgStatusFailed(mSendMsgId);
        setSendMsgId(sendMsgId);
        mVoiceCarChatController.startSpeechText(text);
    }

    @OnClick(R.id.friend_chat_voice_switch_btn)
    public void setVoiceBtn() {
        // Switches to the voice layout and hides the keyboard.
        StatisticsUtils.onEvent(mActivity, "HCI_voice");
        showVoiceMode();
        hindKeyboard();
    }

    @OnClick(R.id.keyboard_voice)
    public void setVoiceKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    /**
     * Returns false when no car was resolved or when the car's device is not bound.
     */
    private boolean hasBoundCar() {
        return carInfo != null && carInfo.isCarDeviceBound();
    }

    private void showBoundCarDialog() {
        CarPromptUtils.showNoCarDeviceDialog(mActivity, mCid);
    }

    @Override
    public void onItemClick(CaChatBarFragment.CarChatCommondItem commondItem) {

        switch (commondItem.commond) {
            case "10010001":  //查找车辆
                KartorStatsCommonAgent.onEvent(mActivity, "1140001004");
                StatisticsUtils.onEvent(mActivity, "HCI_car_position");
                if (hasBoundCar()) {
                    Message message = new OutgoingMessageFactory(
                            mSenderId,
                            mGroupId,
                            "2")
                            .createInstructCarPosition(commondItem.commondText, mCid);
                    AppHelper.getInstance().getMessageController().sendMessage(mSenderId, message);
                } else {
                    showBoundCarDialog();
                }
                break;

            case "C10030105": //请求车辆状态信息
                KartorStatsCommonAgent.onEvent(mActivity, "1140001006");
                StatisticsUtils.onEvent(mActivity, "HCI_car_condition");
                if (hasBoundCar()) {
                    Message message = new OutgoingMessageFactory(
                            mSenderId,
                            mGroupId,
                            "2")
                            .createInstructCarCondition(commondItem.commondText, mCid);
                    AppHelper.getInstance().getMessageController().sendMessage(mSenderId, message);
                } else {
                    showBoundCarDialog();
                }
                break;
            case "10010007":  //历史轨迹
                KartorStatsCommonAgent.onEvent(mActivity, "1140001005");
                StatisticsUtils.onEvent(mActivity, "HCI_history");
                Message message = new OutgoingMessageFactory(
                        mSenderId,
                        mGroupId,
                        "2")
                        .createInstructHistoryTraceList(commondItem.commondText, mCid);
                AppHelper.getInstance().getMessageController().sendMessage(mSenderId, message);
                break;

            case "20010001":
                KartorStatsCommonAgent.onEvent(mActivity, "1140001007");
                StatisticsUtils.onEvent(mActivity, "HCI_violation");
                Message violationMessage = new OutgoingMessageFactory(
                        mSenderId,
                        mGroupId,
                        "2")
                        .createInstructViolationQueries(commondItem.commondText, mCid);
                AppHelper.getInstance().getMessageController().sendMessage(mSenderId, violationMessage);
                break;

            case "10010009":  //油耗
                KartorStatsCommonAgent.onEvent(mActivity, "050101");
                if (hasBoundCar()) {
                    Message fuelMessage = new OutgoingMessageFactory(
                            mSenderId,
                            mGroupId,
                            "2")
                            .createInstructFuel(commondItem.commondText, mCid);
                    AppHelper.getInstance().getMessageController().sendMessage(mSenderId, fuelMessage);
                } else {
                    showBoundCarDialog();
                }
                break;
            case "10010010":  //里程
                KartorStatsCommonAgent.onEvent(mActivity, "050201");
                if (hasBoundCar()) {
                    Message mileMessage = new OutgoingMessageFactory(
                            mSenderId,
                            mGroupId,
                            "2")
                            .createInstructMile(commondItem.commondText, mCid);
                    AppHelper.getInstance().getMessageController().sendMessage(mSenderId, mileMessage);
                } else {
                    showBoundCarDialog();
                }
                break;

            case "50010002":
                KartorStatsCommonAgent.onEvent(mActivity, "1140001009");
                StatisticsUtils.onEvent(mActivity, "HCI_care");
                if (hasBoundCar()) {
                    Message maintainMessage = new OutgoingMessageFactory(
                            mSenderId,
                            mGroupId,
                            "2")
                            .createInstructMaintain(commondItem.commondText, mCid);
                    AppHelper.getInstance().getMessageController().sendMessage(mSenderId, maintainMessage);
                } else {
                    showBoundCarDialog();
                }
                break;

            case "50010003":
                KartorStatsCommonAgent.onEvent(mActivity, "1140001010");
                StatisticsUtils.onEvent(mActivity, "HCI_insurance");
                Message insuranceMessage = new OutgoingMessageFactory(
                        mSenderId,
                        mGroupId,
                        "2")
                        .createInstructInsurance(commondItem.commondText, mCid);
                AppHelper.getInstance().getMessageController().sendMessage(mSenderId, insuranceMessage);
                break;

            case "50010001":
                KartorStatsCommonAgent.onEvent(mActivity, "1140001011");
                StatisticsUtils.onEvent(mActivity, "HCI_limited");
                Message annualAuditMessage = new OutgoingMessageFactory(
                        mSenderId,
                        mGroupId,
                        "2")
                        .createInstructAnnualAudit(commondItem.commondText, mCid);
                AppHelper.getInstance().getMessageController().sendMessage(mSenderId, annualAuditMessage);
                break;

            case "10010004":
                KartorStatsCommonAgent.onEvent(mActivity, "1140001008");
                StatisticsUtils.onEvent(mActivity, "HCI_report");
                if (hasBoundCar()) {
                    // The report instruction takes the car id instead of mCid; carInfo is non-null
                    // here because hasBoundCar passed.
                    Message r = new OutgoingMessageFactory(
                            mSenderId,
                            mGroupId,
                            "2")
                            .createInstructTrafficReportNew(commondItem.commondText,
                                    carInfo.carId);
                    AppHelper.getInstance().getMessageController().sendMessage(mSenderId, r);
                } else {
                    showBoundCarDialog();
                }
                break;
        }
        // Collapses the panel after every click, whether or not a message was sent.
        hidePanle();
    }

    /**
     * Supplies one CaChatBarFragment per page of mFragmentData and registers this fragment as each
     * page's item-click callback.
     */
    private final class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager does not already hold a
            // fragment for this position.
            return CaChatBarFragment.newInstance(mFragmentData.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The callback is added here rather than in getItem, because the manager can return a
            // fragment it already holds, and getItem is never called for such a fragment.
            Object object = super.instantiateItem(container, position);
            if (object instanceof CaChatBarFragment) {
                ((CaChatBarFragment) object).addCallBack(CarChatInputFragment.this);
            }
            return object;
        }

        @Override
        public int getCount() {
            // Equals the number of pages built by setFragmentData; it is 0 until setCommonBarData
            // has run.
            return mFragmentData.size();
        }
    }

}
