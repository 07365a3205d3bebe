/*
 * Drives the input bar under a chat screen: a text box with send, voice, expression and "more"
 * toggles, and a more-panel whose actions send car instructions, photos, positions or a PK
 * challenge into the current group. Each toggle first hides every control with hiddenAllView and
 * then shows one set, picking the send or voice button by whether the trimmed text is empty. The
 * host calls setGroupId before setGroupType, after onCreate and onCreateView, because the group id
 * and type steer the panel choice and most sends. A global layout listener tracks the keyboard
 * height, which the handler uses to place a popup that offers the newest screenshot. Car actions
 * pass through sendMesToMyCar and sendMsg, which build messages with OutgoingMessageFactory and
 * hand them to the app's message controller.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.chat.ui.ChatExpression;
import cn.obnotra.iov.app.chat.util.MessageStrFactory;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.home.team.util.TeamStatusCallback;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.BaseVoiceRecordController;
import cn.obnotra.iov.app.messages.voice.ChatVoiceRecordController;
import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayStop;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ActionSheetDialog;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.ScreenshotUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.Tools;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.webapi.bean.TeamCreateRequest;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: FriendChatInputFragment
 * 说    明:  聊天的功能面板
 */

public class FriendChatInputFragment extends Fragment {
    /**
     * Request code for the album picker; onActivityResult switches on this code and the two below,
     * so the three values must stay distinct.
     */
    private final static int REQUEST_CODE_PHOTOALBUM = 10;

    private final static int REQUEST_CODE_CAMERA = 11;

    private final static int REQUEST_CODE_PREVIEW_PHOTO = 12;

    /**
     * Message kinds for mHandler: the first closes the screenshot popup and the second shows it;
     * cancelTask removes both kinds.
     */
    private static final int HANDLE_MESSAGE_SCREENSHOT = 1;//快速发图消息
    private static final int HANDLE_MESSAGE_SHOW_POPUP = 2;


    /**
     * Request keys that the click handlers pass to sendMesToMyCar and that sendMsg's switch
     * matches; the drive report and PK keys appear there as literals instead.
     */
    private static final String MORE_TYPE_CAR_BREAK_RULE = "20010001";
    private static final String MORE_TYPE_CAR_COND = "10010002";
    private static final String MORE_TYPE_CAR_POS = "10010001";
    private static final String MORE_TYPE_CAR_TRACK = "10010011";


    @BindView(R.id.exp_choose_layout)
    LinearLayout mExpChooseLinearLayout;
    @BindView(R.id.more_exp_rg)
    LinearLayout mExpLinearLayout;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.friend_chat_more_panel_people)
    LinearLayout mFriendChatMorePanelPeople;
    @BindView(R.id.friend_chat_more_panel_car)
    LinearLayout mMoreTypeLayoutCar;

    @BindView(R.id.more_type_dial_ll)
    LinearLayout mDailLayout;
    @BindView(R.id.more_type_car_drive_report_ll)
    LinearLayout mCarDriveReportLayout;
    @BindView(R.id.more_type_car_break_rule_ll)
    LinearLayout mCarBreakRuleLayout;

    /**
     * Created in onCreateView; onPause stops any recording through it.
     */
    private ChatVoiceRecordController mChatVoiceRecordController;
    /**
     * More Type Layout
     */
    @BindView(R.id.chat_more_type_btn)
    Button mMoreTypeBtn;
    @BindView(R.id.friend_chat_more_panel)
    RelativeLayout mMoreTypeLayout;
    @BindView(R.id.friend_chat_more_panel_me)
    LinearLayout mMoreTypeLayoutMe;
    /**
     * Expression Layout
     */
    @BindView(R.id.expression_layout)
    RelativeLayout mExpressionLayout;
    /**
     * InputEdit
     */
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    /**
     * keyBoard +
     */
    @BindView(R.id.keyboard_1)
    Button mKeyboardPlus;
    /**
     * keyBoard 表情
     */
    @BindView(R.id.keyboard_2)
    Button mKeyboardSmile;
    /**
     * keyBoard 语音
     */
    @BindView(R.id.keyboard_3)
    Button mKeyboardVoice;
    @BindView(R.id.friend_chat_smile_switch_btn)
    Button mExpressBtn;
    @BindView(R.id.friend_chat_voice_switch_btn)
    Button mVoiceBtn;
    @BindView(R.id.friend_chat_send_btn)
    Button mSendBtn;
    /**
     * 语音按钮
     */
    @BindView(R.id.friend_chat_voice_input_btn)
    VoiceButtonView mVoiceInputBtn;
    @BindView(R.id.more_type_pk_layout)
    RelativeLayout mPkLayout;

    private ChatExpression mExpression;

    private Drawable mMineIcon;

    private LayoutInflater mInflater;
    @BindView(R.id.more_type_car_choose_bar_ll)
    RadioGroup mRadioGroup;
    /**
     * Parallel lists that initCarChooseBar fills with one entry per bar item, the leading "me"
     * item included; clearCarChooseBar walks both lists to uncheck and unpress every item.
     */
    private List<RadioButton> mCarBarRadioButtons = new ArrayList<>();
    private List<View> mCarBarViews = new ArrayList<>();
    /**
     * Replaced on every onResume with the user's cars, sorted.
     */
    private List<CarInfo> mCarInfoList = new ArrayList<>();

    /**
     * Changes only when a car item is tapped, and tapping the "me" item does not reset it; every
     * car action looks up its car by this id.
     */
    private String mSelectedCarId = "";

    private AppHelper mAppHelper;

    private Activity mActivity;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private ImageView mScreenshotIv;
    //快速发图截图路径
    private String mScreenshotPath;

    /**
     * Group type string; the values "6" and "1" choose branches throughout the class.
     */
    private String mGroupType;


    private String mGroupId;
    /**
     * Keyboard height in pixels, updated by the layout listener, and input bar height, fixed at
     * 49dp in onCreate; their sum is the popup's offset from the bottom.
     */
    private int mKeyboardHeight;
    private int mInputHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private BlockDialog mBlockDialog;
    private UserInfo mUserInfo;
    private Unbinder unbinder;
    /**
     * Must be set through addCallback before the user types a lone "@" in a type "6" group,
     * because the text watcher calls it without a null check.
     */
    private MyCallback mCallback;
    /**
     * Built once in onCreate and reused for every PK request; sendMsg fills it with setMessageInfo
     * before showing it.
     */
    private PkChoseDialog chooseDialog;

    public void addCallback(MyCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Lets the host start car selection when a lone "@" is typed in a type "6" group.
     */
    public interface MyCallback {
        void onStartChooseCar();
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * Type "6" shows the car action panel and hides the people panel; any other type does the
     * reverse and loads mUserInfo for the one-to-one group identified by mGroupId, so setGroupId
     * must be called first. The dial item starts invisible. It is shown only when that user is
     * flagged "1" as a contact friend, has a non-empty mobile number and the type is exactly "1".
     */
    public void setGroupType(String groupType) {
        this.mGroupType = groupType;
        ViewUtils.invisible(mDailLayout);
        if ("6".equals(mGroupType)) {
            ViewUtils.visible(mMoreTypeLayoutCar);
            ViewUtils.gone(mFriendChatMorePanelPeople);
        } else {
            ViewUtils.gone(mMoreTypeLayoutCar);
            ViewUtils.visible(mFriendChatMorePanelPeople);
            // 判断是否是好友
            mUserInfo = mAppHelper.getGroupData().getUserInfoInPersonToPersonGroup(mAppHelper.getUserId(), mGroupId);
            if ("1".equals(mUserInfo.isMyContactsFriend) && !(TextUtils.isEmpty(mUserInfo.getMobileNum())) && "1".equals(this.mGroupType)) {
                ViewUtils.visible(mDailLayout);
            } else {
                ViewUtils.invisible(mDailLayout);
            }
        }
    }

    /**
     * Builds the expression pager that writes into the input box, using the saved emotion data; it
     * needs mActivity from onCreate, the bound views, and the group id and type already set,
     * because all of them are passed in.
     */
    public void initExpression() {
        KartorEmotionData data = SharedPreferencesUtils.getKartorEmotionData(mActivity);
        mExpression = new ChatExpression(mActivity, mGroupId, mGroupType, mInputEdit, mViewPager, mIndicator, data, mExpLinearLayout, mExpChooseLinearLayout, MyFragmentUtils.getChildFragmentManager(FriendChatInputFragment.this));
    }

    /**
     * Keeps the activity, inflater and app helper for the fragment's lifetime, builds the PK
     * dialog, and registers the keyboard height listener on the decor view; onDestroyView removes
     * that listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mInflater = LayoutInflater.from(mActivity);
        mAppHelper = AppHelper.getInstance();
        chooseDialog = new PkChoseDialog(mActivity);
        //记录键盘的高度
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 应用可以显示的区域。此处包括应用占用的区域，包括标题栏不包括状态栏
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 屏幕高度
                int screenHeight = ViewUtils.getDecorViewHeight(mActivity);
                // 屏幕高度减去可见区域高度，即键盘高度
                int rate = screenHeight - (r.bottom - r.top);
                // Full decor height minus visible frame height; e.g. a decor 1920 px high with a
                // visible frame from 72 to 1200 gives 1920 − 1128 = 792.
                mKeyboardHeight = rate;
                Log.v("Keyboard", "onGlobalLayout() " +
                        "screenHeight(" + screenHeight + "), " +
                        "mKeyboardHeight(" + mKeyboardHeight + "), " +
                        "mInputHeight(" + mInputHeight + ")");
            }
        };
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        // 输入栏高度
        mInputHeight = ViewUtils.dip2px(mActivity, 49);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_chat_input, container, false);
        // The unbinder is kept for onDestroyView; the @BindView fields stay null until this line
        // runs.
        unbinder = ButterKnife.bind(this, view);

        // Starts collapsed: only the more button, the input box and the expression and voice
        // toggles are shown.
        hiddenAllView();
        ViewUtils.visible(mMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        // Icon for the "me" item of the car bar; it is loaded here because onResume builds the
        // bar.
        mMineIcon = getResources().getDrawable(R.drawable.chat_mine_selector);
        //监听用户输入的变化。车群中只输入“@”时开始选择车辆
        mInputEdit.addTextChangedListener(mTextWatcher);
        mInputEdit.requestFocus();
        // Blocking dialog shared by the team status and team creation calls.
        mBlockDialog = new BlockDialog(mActivity);

        initChatVoiceRecordController();

        return view;
    }

    /**
     * Registers the root view with the host through addInterruptView, so the host activity must be
     * a BaseActivity for the cast to succeed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addInterruptView(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is rebuilt on every resume so that added or removed cars appear; this also
        // resets the panel to the "me" actions.
        initCarChooseBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any recording in progress and collapses the panels, so the fragment comes back in
        // the collapsed state.
        mChatVoiceRecordController.stopRecordVoice(false);
        hidePanle();
    }

    @Override
    public void onDestroyView() {
        // removeOnGlobalLayoutListener exists from API 16 on; older levels only have the older
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= 16) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        // After unbind the bound views are released; the calls that follow touch only the handler
        // and the popup.
        unbinder.unbind();
        super.onDestroyView();
        cancelTask();
        dismissPopupWindow();
    }


    //隐藏更多类型，表情，语音的面板
    private void hiddenAllView() {
        ViewUtils.gone(mMoreTypeBtn, mKeyboardPlus);
        ViewUtils.gone(mInputEdit, mVoiceInputBtn);
        ViewUtils.gone(mExpressBtn, mKeyboardSmile, mVoiceBtn, mSendBtn, mKeyboardVoice);
        ViewUtils.gone(mMoreTypeLayout, mExpressionLayout);
    }


    /*语音录制的实例化*/
    private void initChatVoiceRecordController() {

        // Ties recording to the voice button: the listener swaps the button's look on press and
        // release, and sends the file when recording succeeds. The failure, save and cancel
        // callbacks do nothing here.
        mChatVoiceRecordController = new ChatVoiceRecordController(mActivity, mVoiceInputBtn,
                new BaseVoiceRecordController.VoiceRecordListener() {
                    @Override
                    public void onVoiceButtonStatusChanged(Button btn, boolean pressed) {
                        if (pressed) {
                            // Pressing posts VoicePlayStop on the global bus, so playback stops
                            // when recording starts.
                            EventBusManager.global().post(new VoicePlayStop());
                            btn.setBackgroundResource(R.drawable.chat_voice_input_btn_down);
                            btn.setText(getString(R.string.audio_release_to_send));

                        } else {
                            btn.setText(getString(R.string.audio_press_to_talk));
                            btn.setBackgroundResource(R.drawable.chat_voice_input_btn_on);
                            // Release also closes the recording prompt that onVoiceRecordStart
                            // opened.
                            mChatVoiceRecordController.dismissRecordPromptView();
                        }
                    }

                    @Override
                    public void onVoiceRecordStart() {
                        mChatVoiceRecordController.showRecordPromptView();
                    }

                    @Override
                    public void onVoiceRecordFailed() {

                    }

                    @Override
                    public void onVoiceRecordSuccess(String voicePath, int duration) {
                        // Sends with the group id and type that are current when recording
                        // finishes.
                        sendVoiceMessage(voicePath, duration, mAppHelper.getUserId(), mGroupId, mGroupType);
                    }

                    @Override
                    public void onVoiceRecordSave() {

                    }

                    @Override
                    public void onVoiceRecordCancel() {

                    }
                });
    }

    /**
     * Succeeds only when the path is non-empty, the duration is above zero and sendMessage returns
     * true. An exception is printed and counts as a failure. Every failure shows the failure
     * toast; e.g. a duration of 0 skips sending and shows the toast.
     */
    private void sendVoiceMessage(String path, int duration, String userId, String groupId, String groupType) {

        boolean HadSend = false;
        try {
            if (path != null && path.length() > 0 && duration > 0) {
                cn.obnotra.iov.app.data.content.Message msg = new OutgoingMessageFactory(userId, groupId, groupType).createVoiceMessage(path, duration);
                HadSend = mAppHelper.getMessageController().sendMessage(mAppHelper.getUserId(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!HadSend) {
            ToastUtils.showFailure(mActivity, getString(R.string.send_voice_fail));
        }
    }

    /**
     * Rebuilds the bar from scratch: old items are dropped, then one "me" item is added plus one
     * item per car. With a null or empty car list the bar is hidden and the "me" panel is shown.
     */
    private void initCarChooseBar() {
        mCarBarRadioButtons.clear();
        mCarBarViews.clear();
        mRadioGroup.removeAllViews();
        mCarInfoList = mAppHelper.getCarData().getMyCarList(mAppHelper.getUserId());
        if (mCarInfoList == null || mCarInfoList.size() < 1) {
            ViewUtils.gone(mRadioGroup);
            showPersonMore();
            return;
        }
        ViewUtils.visible(mRadioGroup);
        // Sorted with the register-time comparator and the band segmentor, so items follow that
        // order rather than the stored order.
        ListSortUtils.sort(mCarInfoList,
                new CarInfo.CarRegisterTimeComparator(), new CarInfo.CarBandSegmentor());
        RadioGroup.LayoutParams params;
        params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.FILL_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        // Width depends on the car count, not the item count. With 2 cars, the 3 items each get
        // width 0 and weight 1 and share the row equally; with 3 or more cars, each item is fixed
        // at 130dp.
        if (mCarInfoList.size() < 3) {
            params.width = 0;
            params.weight = 1.0f;
        } else {
            params.width = ViewUtils.dip2px(mActivity, 130);
        }
        // Index -1 builds the "me" item; a car at index i goes to child position i + 1, so the
        // "me" item always sits at position 0.
        for (int i = -1; i < mCarInfoList.size(); i++) {
            View rv = mInflater.inflate(R.layout.car_choose_bar_layout, null);
            // The item layout's first child must be a RadioButton; click listeners go on the
            // wrapper view, not on the button.
            final RadioButton btn = (RadioButton) ((ViewGroup) rv).getChildAt(0);
            if (i == -1) {
                btn.setText(getString(R.string.common_text_me));
                setCompoundImage(btn, mMineIcon);
                rv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setPressed(true);
                        showPersonMore();
                        clearCarChooseBar();
                        btn.setChecked(true);
                    }
                });
            } else {
                final CarInfo carInfo = mCarInfoList.get(i);
                btn.setText(carInfo.getDisplayName());
                setCompoundImage(btn, getCarIcon(carInfo.isCarDeviceBound()));
                rv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.onEvent(mActivity, "IM_car_tab");
                        mSelectedCarId = carInfo.carId;
                        showCarMore();
                        v.setPressed(true);
                        clearCarChooseBar();
                        btn.setChecked(true);
                    }
                });
            }
            mCarBarViews.add(rv);
            mCarBarRadioButtons.add(btn);

            mRadioGroup.addView(rv, i + 1, params);

        }
        // Unchecks everything, then checks the button inside child 0, the "me" item, and shows the
        // "me" panel as the starting state.
        clearCarChooseBar();
        ((RadioButton) ((ViewGroup) mRadioGroup.getChildAt(0)).getChildAt(0)).setChecked(true);
        showPersonMore();
    }

    /**
     * Bound and unbound cars get different selector icons.
     */
    private Drawable getCarIcon(boolean isBound) {
        if (isBound) {
            return getResources().getDrawable(R.drawable.chat_car_bind_selector);
        } else {
            return getResources().getDrawable(R.drawable.chat_car_unbind_selector);
        }

    }

    /**
     * RadioGroup only manages RadioButtons that are its direct children, and these buttons sit
     * inside wrapper views. Exclusivity is therefore kept by hand: each click clears every item
     * and then checks its own.
     */
    private void clearCarChooseBar() {
        for (RadioButton btn : mCarBarRadioButtons) {
            btn.setChecked(false);
        }
        for (View v : mCarBarViews) {
            v.setPressed(false);
        }
    }

    /**
     * Hides both the people panel and the car panel, leaving only the "me" actions.
     */
    private void showPersonMore() {
        ViewUtils.gone(mFriendChatMorePanelPeople);
        ViewUtils.gone(mMoreTypeLayoutCar);
        ViewUtils.visible(mMoreTypeLayoutMe);
    }

    /**
     * Car panel for type "6", people panel otherwise, the same split that setGroupType uses.
     */
    private void showCarMore() {
        ViewUtils.gone(mMoreTypeLayoutMe);
        if ("6".equals(mGroupType)) {
            ViewUtils.visible(mMoreTypeLayoutCar);
            ViewUtils.gone(mFriendChatMorePanelPeople);
        } else {
            ViewUtils.gone(mMoreTypeLayoutCar);
            ViewUtils.visible(mFriendChatMorePanelPeople);
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to its
     * minimum size first; the icon goes on the left.
     */
    private void setCompoundImage(RadioButton btn, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(drawable, null, null, null);
        btn.setPadding(6, 0, 0, 0);
    }

    /**
     * 隐藏面板
     */
    public void hidePanle() {
        // The trimmed text picks the right-hand button: "  " counts as empty and shows voice,
        // while "a" shows send.
        String inputText = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            inputText = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(inputText)) {
            ViewUtils.visible(mMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        } else {
            ViewUtils.visible(mMoreTypeBtn, mInputEdit, mExpressBtn, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    //显示键盘
    private void showKeyboard() {
        // Asks for the soft keyboard for the input box; callers first make the box visible and
        // focused through hidePanle.
        InputMethodManager inputMethodManager =
                (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mInputEdit, 0);
    }

    //隐藏键盘
    private void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    /**
     * 点击“+
     */
    @OnClick(R.id.chat_more_type_btn)
    public void setMoreTypeBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_plus");
        showMoreType();
        // After the panel opens, offers the newest screenshot if it has not been offered already.
        quickSendFigure();
    }

    /**
     * Works like hidePanle, but also opens the more panel and shows the keyboard button in place
     * of the + button.
     */
    private void showMoreType() {
        String inputText = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            inputText = mInputEdit.getText().toString().trim();
        }
        hiddenAllView();
        if (TextUtils.isEmpty(inputText)) {
            ViewUtils.visible(mMoreTypeLayout, mKeyboardPlus, mInputEdit, mExpressBtn, mVoiceBtn);
        } else {
            ViewUtils.visible(mMoreTypeLayout, mKeyboardPlus, mInputEdit, mExpressBtn, mSendBtn);
        }

        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }

        hindKeyboard();
    }

    /**
     * 点击“+”后显示的键盘
     */
    @OnClick(R.id.keyboard_1)
    public void setMoreTypeKeyboardBtn() {

        // Closing the more panel also checks for a new screenshot.
        hidePanle();
        showKeyboard();
        quickSendFigure();
    }


    /**
     * 输入框被点击，出现软键盘
     */
    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        StatisticsUtils.onEvent(mActivity, "IM_input");
        hidePanle();
        showKeyboard();
    }

    /**
     * 点击表情小图标
     */
    @OnClick(R.id.friend_chat_smile_switch_btn)
    public void setExpressBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_face");
        String inputText = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            inputText = mInputEdit.getText().toString().trim();
        }
        // Opens the expression panel and shows the keyboard toggle in place of the expression
        // button; as elsewhere, the trimmed text picks send or voice.
        hiddenAllView();
        if (TextUtils.isEmpty(inputText)) {
            ViewUtils.visible(mExpressionLayout, mMoreTypeBtn, mInputEdit, mKeyboardSmile, mVoiceBtn);
        } else {
            ViewUtils.visible(mExpressionLayout, mMoreTypeBtn, mInputEdit, mKeyboardSmile, mSendBtn);
        }
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    /**
     * 表情中显示软键盘
     */
    @OnClick(R.id.keyboard_2)
    public void setExpressKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    /**
     * 语音图标
     */
    @OnClick(R.id.friend_chat_voice_switch_btn)
    public void setVoiceBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_voice");
        hiddenAllView();
        // Voice mode hides the input box, so the text watcher ignores changes until the box is
        // shown again.
        ViewUtils.visible(mMoreTypeBtn, mVoiceInputBtn, mKeyboardVoice);
        hindKeyboard();
    }

    /**
     * 发送文本消息按钮
     */
    @OnClick(R.id.friend_chat_send_btn)
    public void setSendBtn() {
        // The untrimmed text is sent; the send button is only shown while the trimmed text is
        // non-empty.
        String str = null;
        if (mInputEdit != null && mInputEdit.getText() != null) {
            str = mInputEdit.getText().toString();
        }

        String fromId = AppHelper.getInstance().getUserId();

        cn.obnotra.iov.app.data.content.Message textMessage = new OutgoingMessageFactory(fromId, mGroupId, mGroupType).createTextMessage(str);

        AppHelper.getInstance().getMessageController().sendMessage(fromId, textMessage);

        hiddenAllView();
        ViewUtils.visible(mMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
            // Clearing the box runs the text watcher once more with an empty string.
            mInputEdit.setText("");
        }
    }

    /**
     * 语音键盘
     */
    @OnClick(R.id.keyboard_3)
    public void setVoiceKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    /**
     * 发送汽车位置分享
     */
    @OnClick({R.id.more_type_car_pos_ll, R.id.more_type_car_pos_ll_oneCar})
    public void setCarPlaceBtn() {
        // Types "6" and "1" log different stats ids; other types log only the general event.
        StatisticsUtils.onEvent(mActivity, "IM_carposition");
        if ("6".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1120001002");
        } else if ("1".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1110001001");
        }
        // Acts on the selected car; the panel collapses even when sending stops on an unknown car
        // or a failed check.
        sendMesToMyCar(MORE_TYPE_CAR_POS);

        hidePanle();
    }

    /**
     * 轨迹回放
     */
    @OnClick({R.id.more_type_car_track_ll, R.id.more_type_car_track_ll_oneCar})
    public void setTrackBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_history");
        if ("6".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1120001003");
        } else if ("1".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1110001002");
        }
        // The track key opens the track list instead of sending a message.
        sendMesToMyCar(MORE_TYPE_CAR_TRACK);

        hidePanle();
    }

    /**
     * 面板中位置共享
     */
    @OnClick({R.id.more_type_car_shared_location_ll, R.id.more_type_car_shared_location_ll_oneCar})
    public void setLocationSharingBtn() {
        // Type "6" checks the group's team status first; other types propose a new team made of
        // the user and the selected car.
        if ("6".equals(mGroupType)) {
            StatisticsUtils.onEvent(mActivity, "group_function_location_sharing");
            KartorStatsCommonAgent.onEvent(mActivity, "1120001007");
            List<String> list = new ArrayList<>();
            list.add(mGroupId);
            // Asynchronous; the hidePanle call at the end of this method runs before the callback
            // does.
            TeamUtils.getGroupTeamStatus(mActivity, mBlockDialog, list, new TeamStatusCallback() {
                @Override
                public void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> groupTeamList) {
                    if (groupTeamList != null && groupTeamList.size() > 0) {
                        // end is in seconds, so the time is converted: with end 5000 and 4,000,000
                        // ms now (4000 s), the team is active. A null or empty list does nothing.
                        boolean isGroupTeamActive = groupTeamList.get(0).end > (System.currentTimeMillis() / 1000);
                        if (isGroupTeamActive) {
                            currentSocationShare();
                        } else {
                            // Starting a team needs the selected car to have a bound device;
                            // otherwise the no-device dialog is shown for that car id.
                            if (!hasBoundCar()) {
                                showBoundCarDialog(mSelectedCarId);
                                return;
                            }
                            TeamUtils.createTeamForExistGroup(mActivity, mBlockDialog, mGroupId, mSelectedCarId);
                        }
                    }
                }
            });
        } else {
            StatisticsUtils.onEvent(mActivity, "person_function_location_sharing");
            KartorStatsCommonAgent.onEvent(mActivity, "1110001003");
            if (!hasBoundCar()) {
                showBoundCarDialog(mSelectedCarId);
            } else {
                // Two members: the user with mtype 1 and ishead 0, and the selected car id with
                // mtype 2 and ishead 1. mUserInfo is read here, and it is assigned only in
                // setGroupType's non-"6" branch.
                ArrayList<TeamCreateRequest> createRequests = new ArrayList<>();

                TeamCreateRequest my = new TeamCreateRequest();
                my.mid = mUserInfo.getUserId();
                my.mtype = 1;
                my.ishead = 0;

                createRequests.add(my);

                TeamCreateRequest friend = new TeamCreateRequest();
                friend.mid = mSelectedCarId;
                friend.mtype = 2;
                friend.ishead = 1;

                createRequests.add(friend);
                showLocationSharingDialog(mActivity, createRequests);
            }
        }

        hidePanle();
    }

    /**
     * Every button dismisses the dialog; the team is created only when which equals
     * BUTTON_NEGATIVE.
     */
    public void showLocationSharingDialog(Context context, final ArrayList<TeamCreateRequest> createRequests) {
        DialogUtils.showAlertDialogChoose(context, getString(R.string.text_prompt),
                getString(R.string.create_groups_and_a_position_shared), getString(R.string.text_cancel), getString(R.string.text_determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                TeamUtils.createTeamForCreatGroup(mActivity, mBlockDialog, createRequests);
                                break;
                        }
                    }
                });
    }

    /**
     * Tells the user that sharing is already on; the dialog is dismissed only when which is -5.
     */
    private void currentSocationShare() {
        DialogUtils.showAlertDialog(mActivity, getString(R.string.text_prompt),
                getString(R.string.text_shared_location), getString(R.string.text_know_the), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case -5:
                                dialog.dismiss();
                                break;
                        }
                    }
                });

    }

    /**
     * 发送车况
     */
    @OnClick({R.id.more_type_car_cond_ll, R.id.more_type_car_cond_ll_oneCar})
    public void setCarConditionBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_health");
        if ("6".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1120001004");
        } else if ("1".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1110001004");
        }
        sendMesToMyCar(MORE_TYPE_CAR_COND);

        hidePanle();
    }

    /**
     * 行车报告
     */
    @OnClick(R.id.more_type_car_drive_report_ll)
    public void setDriveReportBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "1120001006");

        // Literal key that sendMsg matches for the drive report branch.
        sendMesToMyCar("10010004");

        hidePanle();
    }

    /**
     * 赛车
     */
    @OnClick(R.id.more_type_pk_layout)
    void setPkBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "1120001008");
        // Literal key that sendMsg matches to open the PK dialog.
        sendMesToMyCar("10020151");
        hidePanle();
    }


    private void showBoundCarDialog(String carId) {
        CarPromptUtils.showNoCarDeviceDialog(mActivity, carId);
    }


    /**
     * 获取选中车辆信息
     */
    private CarInfo getSelectedCarInfo() {
        // Looks the car up by user id and mSelectedCarId; it may return null, and the callers
        // check for that.
        return mAppHelper.getCarData().getCarInfo(mAppHelper.getUserId(), mSelectedCarId);

    }

    /**
     * 判断该车辆是否绑定了设备号
     */
    private boolean hasBoundCar() {
        CarInfo res = getSelectedCarInfo();

        // Null-safe: an unknown car counts as not bound.
        return res != null && res.isCarDeviceBound();
    }

    /**
     * Stops with a toast when the selected car is unknown. In a type "6" group the car must also
     * belong to the group, or showMyCarNotInCircleDialog is shown instead; only that path passes
     * isGroup true.
     */
    private void sendMesToMyCar(String req) {
        CarInfo carInfo = getSelectedCarInfo();
        //发送消息
        if (carInfo == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.error_have_no_car_inform));
            return;
        }

        if ("6".equals(mGroupType)) {
            if (mAppHelper.getGroupData().isCarInGroup(mAppHelper.getUserId(), mSelectedCarId, mGroupId)) {
                //需要判断是否绑定了车辆
                sendMsg(carInfo, req, true);
            } else {
                DialogUtils.showMyCarNotInCircleDialog(mActivity, mGroupId, mGroupType);
                return;
            }
        } else {
            sendMsg(carInfo, req, false);
        }

    }


    /**
     * Dispatches on the request key. The position, condition, drive report and PK branches need a
     * bound device; the break rule and track branches do not check for one.
     */
    private void sendMsg(CarInfo carInfo, String req, boolean isGroup) {
        String userId = mAppHelper.getUserId();
        String carName = carInfo.getDisplayName();

        switch (req) {
            case MORE_TYPE_CAR_POS:
            {
                if (!hasBoundCar()) {
                    showBoundCarDialog(carInfo.carId);
                } else {
                    // isGroup picks between the group and the person version of the prompt text.
                    String text = isGroup ? MessageStrFactory.getP2CCarPositionMyMsg(carName) : MessageStrFactory.getP2PCarPositionMyMsg(carName);
                    cn.obnotra.iov.app.data.content.Message msg = new OutgoingMessageFactory(userId, mGroupId, mGroupType).createInstructCarPosition(text, carInfo.carId);
                    AppHelper.getInstance().getMessageController().sendMessage(userId, msg);
                }
                break;
            }
            case MORE_TYPE_CAR_COND:
            {
                if (!hasBoundCar()) {
                    showBoundCarDialog(carInfo.carId);
                } else {
                    String text = isGroup ? MessageStrFactory.getP2CCarConditionMyMsg(carName) : MessageStrFactory.getP2PCarConditionMyMsg(carName);
                    cn.obnotra.iov.app.data.content.Message msg = new OutgoingMessageFactory(userId, mGroupId, mGroupType).createInstructCarCondition(text, carInfo.carId);
                    AppHelper.getInstance().getMessageController().sendMessage(userId, msg);
                }
                break;
            }
            case MORE_TYPE_CAR_TRACK:
            {
                if (isGroup) {
                    // The start type tells the track list whether it was opened from a group or a
                    // person chat; the page info cast needs a BaseActivity host.
                    ActivityNav.car().startTrackListActivity(mActivity, carInfo.carId, userId, mGroupId, mGroupType, TrackListActivity.StartType.CHAT_CIRCLE, ((BaseActivity) mActivity).getPageInfo());
                } else {
                    ActivityNav.car().startTrackListActivity(mActivity, carInfo.carId, userId, mGroupId, mGroupType,TrackListActivity.StartType.CHAT_PERSON, ((BaseActivity) mActivity).getPageInfo());
                }
                break;
            }
            case MORE_TYPE_CAR_BREAK_RULE:
            {
                String text = MessageStrFactory.getP2CCarBreakRuleMyMsg(carName);
                cn.obnotra.iov.app.data.content.Message msg = new OutgoingMessageFactory(userId, mGroupId, mGroupType).createInstructViolationQueries(text, carInfo.carId);
                AppHelper.getInstance().getMessageController().sendMessage(userId, msg);
                break;
            }
            case "10010004": {
                if (!hasBoundCar()) {
                    showBoundCarDialog(carInfo.carId);
                } else {
                    String text = MessageStrFactory.getP2CCarInformMyMsg(carName);
                    cn.obnotra.iov.app.data.content.Message msg = new OutgoingMessageFactory(userId, mGroupId, mGroupType).createInstructTrafficReportNew(text, carInfo.carId);
                    AppHelper.getInstance().getMessageController().sendMessage(userId, msg);
                }
                break;
            }
            case "10020151":
                if (!hasBoundCar()) {
                    showBoundCarDialog(carInfo.carId);
                } else {
                    // setMessageInfo stores the car, the user and the name and returns true, so
                    // the dialog opens on this path.
                    if (chooseDialog.setMessageInfo(carInfo, userId, carName)) {
                        chooseDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 个人位置分享
     */

    @OnClick(R.id.more_type_position_ll)
    public void setPersionPositionBtn() {
        if ("6".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1120001001");
        } else if ("1".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1110001005");
        }
        StatisticsUtils.onEvent(mActivity, "IM_myposition");
        // Opens the person position screen for the current group id and type.
        ActivityNav.chat().startManPos(mActivity, mGroupId, mGroupType, ((BaseActivity) mActivity).getPageInfo());
        hidePanle();
    }


    /**
     * 进行拨号
     */
    @OnClick(R.id.more_type_dial_ll)
    public void setDailBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_call");
        // Uses the mUserInfo loaded in setGroupType; the dial item is only visible when that
        // number is non-empty.
        String mbPhoneNumber = mUserInfo.getMobileNum();
        Tools.dail(mActivity, mbPhoneNumber);
        hidePanle();
    }


    /**
     * 启动图片选择器
     */
    @OnClick(R.id.more_type_pic_ll)
    public void setPicBtn() {

        if ("6".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "0310");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "0201");
        }
        // The picker result comes back to this fragment's onActivityResult under
        // REQUEST_CODE_PHOTOALBUM.
        ActivityNavCommon.getInstance().startForResultAlbumPicker(this, ((BaseActivity) getActivity()).getPageInfo(), 9, REQUEST_CODE_PHOTOALBUM);

        hidePanle();
    }

    /**
     * 启动拍摄照片
     */
    @OnClick(R.id.more_type_photograph_ll)
    public void setCapturePhotoBtn() {

        if ("6".equals(mGroupType)) {
            KartorStatsCommonAgent.onEvent(mActivity, "0311");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "0202");
        }
        // The camera writes to the temp provider's capture URI; on success, onActivityResult reads
        // a path back from TempFileProvider.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
        // The chooser lets the user pick the camera app; the result arrives under
        // REQUEST_CODE_CAMERA.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_use_photo_app)), REQUEST_CODE_CAMERA);

        hidePanle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PHOTOALBUM:
                // Album results are accepted only when resultCode is 91, not RESULT_OK.
                if (resultCode == 91) {
                    dealPictureInThread(data);
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    String path = TempFileProvider.getTempFilePath(mActivity, 101);
                    MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, path);
                }

                break;
            case REQUEST_CODE_PREVIEW_PHOTO:
                // After the screenshot preview closes, the more panel reopens whatever the result
                // was.
                showMoreType();
                break;
        }
    }

    /**
     * Returns on a null intent or a missing "chooselist" extra; otherwise it sends on a worker
     * thread, in list order, every picture whose url is non-empty, and skips null entries.
     */
    private void dealPictureInThread(Intent data) {

        if (null == data) {
            return;
        }
        final ArrayList<PictureModel> list = data.getParcelableArrayListExtra("chooselist");
        if (list == null) {
            return;
        }
        // MessageUtils.sendImageMessage runs on this new thread here, while the camera path calls
        // it on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list == null || list.size() == 0) {
                    return;
                }
                for (PictureModel pi : list) {
                    if (pi != null && !TextUtils.isEmpty(pi.getPicUrl())) {
                        MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, pi.getPicUrl());
                    }
                }
            }
        }).start();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Acts only while the input box is visible, so changes made while it is hidden by voice
        // mode or by hiddenAllView are ignored.
        @Override
        public void afterTextChanged(Editable s) {
            //车群中只输入了“@”时通知开始选择车辆并清空输入框，其余情况按是否有输入切换发送/语音按钮
            if (mInputEdit.getVisibility() == View.VISIBLE) {
                String str = mInputEdit.getText().toString();
                // Only the exact text "@" matches; "@a" or " @" takes the non-empty branch.
                if (str.equals("@") && "6".equals(mGroupType)) {
                    mCallback.onStartChooseCar();
                    // setText("") re-enters this method with empty text, and that pass takes the
                    // last branch.
                    mInputEdit.setText("");
                    // Visibility is read before hiddenAllView hides the panel, so an open
                    // expression panel stays open.
                    int expressionVisible = mExpressionLayout.getVisibility();
                    hiddenAllView();
                    if (expressionVisible == View.VISIBLE) {
                        ViewUtils.visible(mExpressionLayout, mMoreTypeBtn, mInputEdit, mKeyboardSmile, mVoiceBtn);
                    } else {
                        ViewUtils.visible(mMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
                    }

                } else if (!TextUtils.isEmpty(str)) {
                    int expressionVisible = mExpressionLayout.getVisibility();
                    hiddenAllView();
                    if (expressionVisible == View.VISIBLE) {
                        ViewUtils.visible(mExpressionLayout, mMoreTypeBtn, mInputEdit, mKeyboardSmile, mSendBtn);
                    } else {
                        ViewUtils.visible(mMoreTypeBtn, mInputEdit, mExpressBtn, mSendBtn);
                    }
                } else {
                    int expressionVisible = mExpressionLayout.getVisibility();
                    hiddenAllView();
                    if (expressionVisible == View.VISIBLE) {
                        ViewUtils.visible(mExpressionLayout, mMoreTypeBtn, mInputEdit, mKeyboardSmile, mVoiceBtn);
                    } else {
                        ViewUtils.visible(mMoreTypeBtn, mInputEdit, mExpressBtn, mVoiceBtn);
                    }
                }

                // Every branch ends with the box focused and the cursor shown.
                mInputEdit.requestFocus();
                mInputEdit.setCursorVisible(true);
            }

        }
    };

    /**
     * Logs the event, then offers the newest screenshot only when a path exists and differs from
     * the last one offered, so each screenshot path pops up once.
     */
    private void quickSendFigure() {

        KartorStatsCommonAgent.onEvent(mActivity, "1110001006");
        String screenshotPath = ScreenshotUtils.getLatestScreenshotPath(mActivity);
        if (TextUtils.isEmpty(screenshotPath)) return;
        if (screenshotPath.equals(mScreenshotPath)) return;
        mScreenshotPath = screenshotPath;
        showScreenshotWindow();
    }

    //展示截图弹框
    private void showScreenshotWindow() {
        // Clears pending show and dismiss messages, so an earlier popup's timers cannot act on the
        // new one.
        cancelTask();
        // Closes the popup after 30000 ms.
        mHandler.sendEmptyMessageDelayed(HANDLE_MESSAGE_SCREENSHOT, 30000);//30秒后消息消失
        initContentView();
        initPopupWindow();
        // Placement is decided when this message arrives, from the visibility of the + and
        // keyboard buttons at that moment.
        mHandler.sendEmptyMessageDelayed(HANDLE_MESSAGE_SHOW_POPUP, 400);//400毫秒后显示popupWindow


    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_MESSAGE_SCREENSHOT) {
                dismissPopupWindow();

            } else if (msg.what == HANDLE_MESSAGE_SHOW_POPUP) {
                Log.v("Keyboard", "handleMessage() " +
                        "+(" + ViewUtils.isVisible(mMoreTypeBtn) + "), " +
                        "键盘(" + ViewUtils.isVisible(mKeyboardPlus) + "), " +
                        "键盘(" + (mKeyboardHeight + mInputHeight) + "), " +
                        "面板(" + ViewUtils.dip2px(mActivity, 268) + ")"
                );
                // Offset from the bottom edge: a visible + button places the popup at keyboard
                // height plus input height, e.g. 792 + 147 (49dp at density 3) = 939 px. A visible
                // keyboard button uses a fixed 268dp. If neither is visible, nothing is shown.
                if (ViewUtils.isVisible(mMoreTypeBtn)) {//隐藏键盘,显示了+
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.LEFT, ViewUtils.dip2px(mActivity, 10), mKeyboardHeight + mInputHeight);
                } else if (ViewUtils.isVisible(mKeyboardPlus)) {//显示键盘，显示了+
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.LEFT, ViewUtils.dip2px(mActivity, 10), ViewUtils.dip2px(mActivity, 268));
                }
            }
        }
    };


    /**
     * Removes both kinds of pending message; it runs before each new popup, on popup dismiss, on
     * popup tap and in onDestroyView.
     */
    private void cancelTask() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_MESSAGE_SCREENSHOT);
            mHandler.removeMessages(HANDLE_MESSAGE_SHOW_POPUP);
        }
    }


    private void initContentView() {
        // The view is inflated once and reused; its click listener reads mScreenshotPath at tap
        // time, so it opens the screenshot offered last.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_quick_send_figure, null);
            mScreenshotIv = (ImageView) mContentView.findViewById(R.id.quick_send_figure_iv);
            mContentView.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelTask();
                    Intent intent = new Intent(mActivity, PhotoPreviewActivity.class);
                    IntentExtra.setImagePath(intent, mScreenshotPath);
                    IntentExtra.setGroupId(intent, mGroupId);
                    IntentExtra.setGroupType(intent, mGroupType);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW_PHOTO);
                    dismissPopupWindow();
                }
            });
        }
        // The bitmap is reloaded on every offer; if loading returns null, the previous image
        // stays.
        Bitmap screenshotBitmap = ImageUtils.getBitmapByPath(mScreenshotPath);
        if (screenshotBitmap != null) {
            mScreenshotIv.setImageBitmap(screenshotBitmap);
        }
    }

    private void initPopupWindow() {
        if (mPopupWindow == null) {
            // Created once, 72 by 119 dp, around the shared content view.
            mPopupWindow = new PopupWindow(mContentView, ViewUtils.dip2px(mActivity, 72), ViewUtils.dip2px(mActivity, 119));
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // A transparent background together with outside touch lets a tap outside the popup
            // dismiss it.
            mPopupWindow.setOutsideTouchable(true);
            // Every dismissal, including an outside tap, cancels the pending show and dismiss
            // messages.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    cancelTask();
                }
            });
        }
        // Closes a popup that is still showing before the new one is shown.
        dismissPopupWindow();
    }


    /**
     * Dismisses only when the popup is showing.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Action sheet with five PK criteria and a cancel button; each criterion sends a PK
     * instruction for the stored car to the fragment's current group.
     */
    class PkChoseDialog extends ActionSheetDialog {
        private Context mContext;
        private CarInfo mCarInfo;
        private String mSendId;
        private String mSendText;
        private String mCarDisplayName;

        public PkChoseDialog(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        private void init() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_circle_pk_chose, null);
            // Binds the inflated view before setContentView; the two-argument binding searches
            // that view rather than the window.
            ButterKnife.bind(PkChoseDialog.this, view);
            setContentView(view);
        }

        /**
         * Must run before show so that goSendPk has a car and a sender id; it returns true for any
         * input.
         */
        public boolean setMessageInfo(CarInfo carInfo, String userId, String carDisplayName) {
            this.mSendId = userId;
            this.mCarInfo = carInfo;
            this.mCarDisplayName = carDisplayName;
            return true;
        }

        /**
         * The five criteria differ only in stats label and instruct number, 1 to 5 in this order
         * (oil, mile, time, speed, comfort); the clicked button's text becomes the prompt.
         */
        @OnClick(R.id.pk_oil)
        public void goOil(Button button) {
            KartorStatsCommonAgent.onEvent(mActivity, "030801", "1");
            String promptText = button.getText().toString();
            goSendPk(promptText, 1);
        }

        @OnClick(R.id.pk_mile)
        public void goMile(Button button) {
            KartorStatsCommonAgent.onEvent(mActivity, "030801", "2");
            String promptText = button.getText().toString();
            goSendPk(promptText, 2);
        }

        @OnClick(R.id.pk_time)
        public void goTime(Button button) {
            KartorStatsCommonAgent.onEvent(mActivity, "030801", "3");
            String promptText = button.getText().toString();
            goSendPk(promptText, 3);
        }

        @OnClick(R.id.pk_speed)
        public void goSpeed(Button button) {
            KartorStatsCommonAgent.onEvent(mActivity, "030801", "4");
            String promptText = button.getText().toString();
            goSendPk(promptText, 4);
        }

        @OnClick(R.id.pk_comfort)
        public void goComfort(Button button) {
            KartorStatsCommonAgent.onEvent(mActivity, "030801", "5");
            // Comfort appends the get_score string to the button text before sending.
            String promptText = button.getText().toString() + getString(R.string.get_score);
            goSendPk(promptText, 5);
        }

        /**
         * Closes the sheet without sending anything.
         */
        @OnClick(R.id.pk_cancel)
        public void goCancel(Button button) {
            dismiss();
        }

        /**
         * Builds the text from the stored car name and the prompt, and builds the message from the
         * fragment's group id and type at the time of the click.
         */
        private void goSendPk(String promptText, int instruct) {
            mSendText = MessageStrFactory.getP2CCarPKMyMsg(mCarDisplayName, promptText);
            cn.obnotra.iov.app.data.content.Message msg = new OutgoingMessageFactory(mSendId, mGroupId, mGroupType)
                    .createInstructCarStartPk(mSendText, mCarInfo.carId, instruct);
            // Sends under the stored sender id, then closes the sheet.
            AppHelper.getInstance().getMessageController().sendMessage(mSendId, msg);
            dismiss();
        }
    }

}
