/*
 * Runs the comment input panel for a topic: the user types text, picks an emoji, can reply to
 * another comment, and can attach one quote taken from a chosen car (track history, position,
 * condition check or driving report). In onResume the user's car list is loaded and sorted, the
 * last selected car is moved to the front, and the list is drawn as a radio bar whose choice is
 * saved to shared preferences. Quote buttons open other screens. onActivityResult turns the
 * returned CommentQuoteData into quoteData and shows a preview, and isHaveQuote blocks a second
 * quote while one is attached. On send, getCommentInfo builds a CommentInfoResJo from the reply
 * target, the input text and quoteData, passes it to the callback set through addMyCallback, and
 * then clears the panel.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.topic.ui.QuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallQuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.ui.TopicExpression;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentInfoEvent;
import cn.obnotra.iov.app.sys.eventbus.events.PkQuoteResultEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.task.QuoteBreakRuleTask;
import cn.obnotra.iov.app.webapi.task.QuoteStartPkTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound views exist only after onCreateView has run. quoteData, isHaveQuote and mSelectedCarId
 * are read and written by the click handlers, by onActivityResult and by the send path.
 */
public class QuoteFragment extends BaseFragment {

    @BindView(R.id.square_quote_view)
    SquareQuoteView mPreviewLinear;
    @BindView(R.id.keyboard_text_left)
    Button mLeftTextBtn;
    @BindView(R.id.history_trace_btn)
    Button mHistoryBtn;
    @BindView(R.id.car_position_btn)
    Button mCarPositionBtn;
    @BindView(R.id.car_report_btn)
    Button mCarReportBtn;
    @BindView(R.id.no_car_quote_content)
    TextView mNoCarQuoteContent;
    @BindView(R.id.car_condition_btn)
    Button mCarConditionBtn;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.quote_content_layout)
    LinearLayout mQuoteContentLayout;
    @BindView(R.id.keyboard_text_right)
    Button mRightTextBtn;
    @BindView(R.id.reply_content)
    TextView mReplyContent;
    @BindView(R.id.reply_layout)
    RelativeLayout mReplyLayout;
    @BindView(R.id.more_exp_rg)
    LinearLayout mExpLinearLayout;
    @BindView(R.id.exp_choose_layout)
    LinearLayout mExpChooseLinearLayout;
    @BindView(R.id.quote_break_rule_view)
    QuoteBreakRuleView mBreakRuleView;
    @BindView(R.id.small_quote_break_rule_view)
    SmallQuoteBreakRuleView mSmallBreakRuleView;
    @BindView(R.id.small_start_pk)
    SmallStartPkView mSmallPkView;
    @BindView(R.id.quote_start_pk)
    ShowStartPkView mStartPkView;
    @BindView(R.id.friend_chat_smile_switch_btn)
    Button mExpressionBtn;
    @BindView(R.id.comments_send_btn)
    Button mSendBtn;
    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.quote_more_type_btn)
    Button mMoreBtn;
    @BindView(R.id.expression_layout)
    RelativeLayout mExpressionLayout;
    @BindView(R.id.quote_car_choose_bar)
    RadioGroup mRadioGroup;
    @BindView(R.id.quote_panel_layout)
    LinearLayout mQuoteLayout;

    /**
     * Receives each built comment. While it is null, setCallback does nothing, so sending neither
     * clears the input nor closes the reply bar.
     */
    private MyCallback mCallback;
    /**
     * Replaced on every onResume. Its order after sorting decides which car is checked by default,
     * because initCarChooseBar always selects index 0.
     */
    private List<CarInfo> mCarInfoList = new ArrayList<CarInfo>();
    /**
     * Stays empty until the car bar is built. While it is empty, isBand finds no car and
     * showBoundCarDialog shows nothing.
     */
    private String mSelectedCarId = "";
    /**
     * Compared with 104 in getRequestFocus to decide whether tapping the input sends an ad event
     * carrying mTopicId.
     */
    private int mCurrentAct;
    private CommonActionDialog mActionDialog;
    /**
     * True while a quote is attached. When it is true, each quote button only shows the quote_tip
     * toast.
     */
    private boolean isHaveQuote = false;
    private SharedPreferences mPreferences;
    /**
     * Rows of the report dialog. The list is cleared and filled again each time
     * showCarReportDialog runs.
     */
    private List<ActionDialogAdapter.FontColor> fontColors = new ArrayList<ActionDialogAdapter.FontColor>();
    private PageInfo mPageInfo;
    private List<String> PkType;
    private boolean saveIsSuccess;
    private LayoutInflater mInflater;
    private List<RadioButton> mCarBarRadioButtons = new ArrayList<>();
    private String mTopicId;
    /**
     * The quote that goes with the next comment. It is set by onActivityResult or getQuote and
     * cleared by clearInputEdit or by the preview's delete listener.
     */
    private CommentQuoteData quoteData;

    /**
     * Stores the host context code and the topic id. Both are read only by the ad event in
     * getRequestFocus, so set them before the user taps the input.
     */
    public void setCurrentAct(int act, String topicId) {
        this.mCurrentAct = act;
        this.mTopicId = topicId;
    }

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public void addMyCallback(MyCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_fragment, container, false);
        ButterKnife.bind(this, view);
        // mInflater is built from the host activity and is later used to inflate each radio button
        // of the car bar.
        mInflater = LayoutInflater.from(mActivity);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init casts the host to BaseActivity to read its page info, so the fragment has to be
        // attached to a BaseActivity.
        init();
        // Registered on the global bus for the fragment's whole life, paired with the unregister
        // in onDestroy. This is how PkQuoteResultEvent reaches onEventMainThread.
        EventBusManager.global().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist. It also creates mPreferences, which
        // onResume reads next.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the last chosen car. Example: the sorted list is [A,B,C] and the saved id is
        // C's, so the index is 2. add(0, C) gives [C,A,B,C], and remove(3) gives [C,A,B]. The +1
        // makes up for the shift caused by the insert.
        String lastSelectedCarId = mPreferences.getString("selectedId", "");
        mCarInfoList = getAppHelper().getCarData().getMyCarList(getUserId());

        if (mCarInfoList != null && mCarInfoList.size() >= 1) {
            ViewUtils.visible(mQuoteContentLayout);
            ViewUtils.gone(mNoCarQuoteContent);
            ListSortUtils.sort(mCarInfoList, new CarInfo.CarAddTimeComparator());
            if (!lastSelectedCarId.equals("")) {
                int lastSelectedIndex = -1;
                // There is no break, so if an id appears twice the last match wins.
                for (int i = 0; i < mCarInfoList.size(); i++) {
                    if (lastSelectedCarId.equals(mCarInfoList.get(i).carId)) {
                        lastSelectedIndex = i;
                    }
                }

                if (lastSelectedIndex != -1) {
                    mCarInfoList.add(0, mCarInfoList.get(lastSelectedIndex));
                    mCarInfoList.remove(lastSelectedIndex + 1);
                }
            }

        } else {
            ViewUtils.gone(mQuoteContentLayout);
            ViewUtils.visible(mNoCarQuoteContent);
        }
        // Rebuilds the bar, checks index 0 (now the restored car) and saves its id again.
        initCarChooseBar();
        // While a preview is showing, the radio group again gets a listener that shows the
        // quote_tip toast.
        if (ViewUtils.isVisible(mPreviewLinear)) {
            setBtnValid();
        }
        // Clears focus and hides the keyboard so the panel opens collapsed each time the page
        // comes back.
        mInputEdit.clearFocus();
        hindKeyboard();
    }

    private void init() {
        mPageInfo = ((BaseActivity) mActivity).getPageInfo();
    }

    private void initView() {
        // Starting layout: every toggle and panel is hidden, then only the more and expression
        // buttons are shown.
        goneView();
        ViewUtils.visible(mMoreBtn, mExpressionBtn);

        // The car choice is stored in the "carId" preferences file under the key "selectedId".
        mPreferences = mActivity.getSharedPreferences("carId", mActivity.MODE_PRIVATE);

        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text enables the send button and clearing the text disables it. setQuoteView can
                // also enable it while the input is empty.
                if (MyTextUtils.isNotEmpty(s)) {
                    setSendBtnClick();
                } else {
                    mSendBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initExpression();
    }

    public void initExpression() {
        // TopicExpression runs the emoji pager. Picking an emotion builds a comment from the
        // current reply, input and quote, sets its emoji, and sends it at once through
        // setCallback, which also clears the panel.
        KartorEmotionData expressionData = SharedPreferencesUtils.getKartorEmotionData(mActivity);
        new TopicExpression(mActivity, mInputEdit, mViewPager, mIndicator, expressionData, mExpLinearLayout
                , mExpChooseLinearLayout, getFragmentManager(), new TopicExpression.MyCallback() {
                    @Override
                    public void addCallback(KartorEmotionData.EmotionItem emotion) {
                        CommentInfoResJo commentInfoResJo = getCommentInfo();
                        if (commentInfoResJo != null) {
                            commentInfoResJo.emoji = emotion;
                            setCallback(commentInfoResJo);
                        }
                    }
                });
    }

    private void initCarChooseBar() {
        // With no cars the bar is hidden, and the method returns before it would read index 0 of
        // an empty list.
        if (mCarInfoList == null || mCarInfoList.size() < 1) {
            ViewUtils.gone(mRadioGroup);
            return;
        }

        ViewUtils.visible(mRadioGroup);
        // Old buttons are removed first so the bar matches the list just loaded.
        mRadioGroup.removeAllViews();
        mCarBarRadioButtons.clear();

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams
                (RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        // Fewer than 3 cars share the width by equal weight (2 cars get half each). With 3 or
        // more, each button is a fixed 130dp wide.
        if (mCarInfoList.size() < 3) {
            params.width = 0;
            params.weight = 1;
        } else {
            params.width = ViewUtils.dip2px(mActivity, 130);
        }

        for (int i = 0; i < mCarInfoList.size(); i++) {
            // Inflated with no parent; the layout params come from addView below.
            RadioButton barRadioButton = (RadioButton) mInflater.inflate(R.layout.car_choose_radio_btn, null);
            final CarInfo carInfo = mCarInfoList.get(i);
            barRadioButton.setText(carInfo.getDisplayName());
            // Tapping a car only saves its id; an attached quote keeps its original car.
            barRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSelectedCarId(carInfo.carId);
                }
            });
            mCarBarRadioButtons.add(barRadioButton);
            mRadioGroup.addView(barRadioButton, i, params);
        }
        // Checks the first button and saves its id so that mSelectedCarId matches what is shown.
        mCarBarRadioButtons.get(0).setChecked(true);
        saveSelectedCarId(mCarInfoList.get(0).carId);
    }

    private void saveSelectedCarId(String carId) {
        // apply() writes in the background; onResume reads the value back to restore the choice.
        mSelectedCarId = carId;
        mPreferences.edit()
                .putString("selectedId", carId)
                .apply();
    }

    private void visibleQuotePreview() {
        ViewUtils.visible(mPreviewLinear);
        // Marks a quote as attached, so the quote buttons and the radio group now only show the
        // quote_tip toast.
        setBtnValid();
        isHaveQuote = true;
    }

    private void setBtnValid() {
        // The listener goes on the RadioGroup itself; the radio buttons keep their own click
        // listeners.
        mRadioGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(mActivity, getString(R.string.quote_tip));
            }
        });
    }

    // 隐藏面板
    private void goneView() {
        // Each show method calls this first and then makes its own set of views visible, so only
        // one panel is open at a time.
        ViewUtils.gone(mMoreBtn, mLeftTextBtn, mExpressionBtn, mRightTextBtn, mQuoteLayout, mExpressionLayout);
    }

    @OnClick(2131298750)
    void showQuotePanel() {
        StatisticsUtils.onEvent(mActivity, "find_comment");
        // The keyboard is hidden before the quote panel opens, so the two are not shown together.
        hindKeyboard();
        goneView();
        ViewUtils.visible(mQuoteLayout, mLeftTextBtn, mExpressionBtn);
        mInputEdit.requestFocus();
        mInputEdit.setCursorVisible(true);
    }

    //显示左侧键盘
    @OnClick(R.id.keyboard_text_left)
    void showLeftTextKeyboard() {
        goneView();
        ViewUtils.visible(mMoreBtn, mExpressionBtn);
        mInputEdit.requestFocus();
        mInputEdit.setCursorVisible(true);
        showKeyboards();
    }

    // 显示右侧键盘
    @OnClick(R.id.keyboard_text_right)
    void showRightTestKeyboard() {
        // Unlike the left button, this does not set the cursor visible; showKeyboards requests
        // focus.
        goneView();
        ViewUtils.visible(mExpressionBtn, mMoreBtn);
        showKeyboards();
    }

    // 显示表情ViewPager
    @OnClick(R.id.friend_chat_smile_switch_btn)
    void showExpressionPanel() {
        StatisticsUtils.onEvent(mActivity, "find_comment");
        // The keyboard is closed so the emoji pager replaces it; the right button lets the user
        // switch back to text.
        hindKeyboard();
        goneView();
        ViewUtils.visible(mRightTextBtn, mExpressionLayout, mMoreBtn);
        mInputEdit.requestFocus();
    }

    //当前页面获取输入焦点
    @OnClick(R.id.message_send_tv)
    void getRequestFocus() {
        StatisticsUtils.onEvent(mActivity, "find_comment");
        // Tapping the input collapses the quote and emoji panels back to the default buttons.
        goneView();
        ViewUtils.visible(mMoreBtn, mExpressionBtn);

        if (mCurrentAct == 104) {
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3024", mTopicId);
        }
    }

    // 取消回复
    @OnClick(R.id.reply_close_btn)
    void cancelReply() {
        // Posts a CommentInfoEvent built with no arguments, then hides the reply bar.
        // getCommentInfo checks that bar's visibility, so later comments go out with type "0".
        EventBusManager.global().post(new CommentInfoEvent());
        ViewUtils.gone(mReplyLayout);
    }

    // 显示回复对象
    public void setReply(String content) {
        // A null content leaves the reply bar as it is. The shown text is the reply prefix, then
        // the content, then a full-width colon.
        if (content != null) {
            StatisticsUtils.onEvent(mActivity, "find_details_reply");
            ViewUtils.visible(mReplyLayout);
            mReplyContent.setText(getString(R.string.chat_message_reply) + content + "：");
        }
    }

    private void reset() {
        // Hides the preview. The send button is disabled only when the input is empty, so typed
        // text can still be sent.
        ViewUtils.gone(mPreviewLinear);
        if (mInputEdit.getText().toString().length() < 1) {
            mSendBtn.setEnabled(false);
        }
    }

    //点击发布评论
    @OnClick(R.id.comments_send_btn)
    void publishComments() {
        StatisticsUtils.onEvent(mActivity, "find_comment_send");
        // getCommentInfo always returns a new object, so setCallback decides what happens from
        // mCallback alone.
        setCallback(getCommentInfo());
    }

    public void showKeyboards() {
        // toggleSoftInput switches the keyboard's current state instead of forcing it open, unlike
        // showKeyboard, which uses showSoftInput.
        goneView();
        ViewUtils.visible(mMoreBtn, mExpressionBtn);
        mInputEdit.requestFocus();
        if (ViewUtils.isVisible(mQuoteLayout)) {
            ViewUtils.gone(mQuoteLayout);
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private CommentInfoResJo getCommentInfo() {
        // usertype is fixed at "1". type is "0" for a plain comment and "1" for a reply.
        CommentInfoResJo comment = new CommentInfoResJo();

        comment.usertype = "1";
        comment.type = "0";

        String content = "";
        // The reply text is cut at its first "(" and gets a full-width colon again. Example:
        // "R:abc(12)：" with input " hi " gives content "R:abc：hi".
        if (ViewUtils.isVisible(mReplyLayout)) {
            content = mReplyContent.getText().toString();
            int index = content.indexOf("(");
            if (index >= 0) {
                content = content.substring(0, index) + "：";
            }
            comment.type = "1";
        }
        comment.content = content + mInputEdit.getText().toString().trim();
        // Stored in seconds, not milliseconds.
        comment.ctime = System.currentTimeMillis() / 1000;

        // Left null when there is no quote; otherwise a list holding just quoteData.
        ArrayList<CommentQuoteData> quotes = null;

        if (quoteData != null) {
            quotes = new ArrayList<>();
            quotes.add(quoteData);
        }
        comment.quotes = quotes;
        comment.userinfo = TopicDataUtil.getTopicMyInfo();

        return comment;
    }

    private void setCallback(CommentInfoResJo commentInfoResJo) {
        if (mCallback != null) {
            // The comment is delivered before the panel is cleared, so it holds the reply and
            // quote as they were when it was built.
            mCallback.addCallback(commentInfoResJo);
            cancelReply();
            clearInputEdit();
        }
    }

    public void clearInputEdit() {
        // setText("") fires the TextWatcher, which disables the send button.
        mInputEdit.setText("");
        goneView();
        ViewUtils.visible(mMoreBtn, mExpressionBtn);
        // isHaveQuote is reset here only together with a non-null quoteData.
        if (quoteData != null) {
            quoteData = null;
            isHaveQuote = false;
        }
        reset();
        // Enables again the four quote buttons that setQuoteView disables.
        setQuoteBtnEnable();
        hindKeyboard();
    }

    public void showKeyboard() {
        mInputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    private void showBoundCarDialog() {
        if (!mSelectedCarId.equals("")) {
            CarPromptUtils.showNoCarDeviceDialog(mActivity, mSelectedCarId);
        }
    }

    //隐藏键盘
    private void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    private boolean isBand() {
        CarInfo carInfo = null;

        for (CarInfo mCarInfo : mCarInfoList) {
            if (mCarInfo.carId.equals(mSelectedCarId)) {
                carInfo = mCarInfo;
                break;
            }
        }
        if (carInfo == null || !carInfo.isCarDeviceBound()) {
            return false;
        }
        return true;
    }

    public interface MyCallback {
        void addCallback(CommentInfoResJo commentInfo);
    }

    public void setShowOrHideSoftInput(boolean isShow) {
        // Either way the quote panel is closed first. showKeyboard opens the keyboard; the other
        // branch clears focus and hides it.
        if (ViewUtils.isVisible(mQuoteLayout)) {
            ViewUtils.gone(mQuoteLayout);
        }
        if (isShow) {
            showKeyboard();
        } else {
            mInputEdit.clearFocus();
            hindKeyboard();
        }
    }

    private void setSendBtnClick() {
        mSendBtn.setEnabled(true);
    }

    private void setQuoteBtnEnable() {
        mHistoryBtn.setEnabled(true);
        mCarPositionBtn.setEnabled(true);
        mCarReportBtn.setEnabled(true);
        mCarConditionBtn.setEnabled(true);
    }

    // 历史轨迹
    @OnClick(R.id.history_trace_btn)
    void quoteHistory() {
        // Checks run in order: an attached quote only toasts; otherwise a bound device opens the
        // track list at the current time in seconds; otherwise the no-device dialog opens. Results
        // come back in onActivityResult by request code.
        KartorStatsCommonAgent.onEvent(mActivity, "220501");
        StatisticsUtils.onEvent(mActivity, "find_citation_history");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            if (isBand()) {
                ActivityNav.car().startTrackListActivity(mActivity, mSelectedCarId, getUserId(),
                        System.currentTimeMillis() / 1000, TrackListActivity.StartType.QUOTATION, mPageInfo);
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    // 车辆位置
    @OnClick(R.id.car_position_btn)
    public void quoteCarPosition() {
        KartorStatsCommonAgent.onEvent(mActivity, "220502");
        StatisticsUtils.onEvent(mActivity, "find_citation_car_position");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            if (isBand()) {
                // Passes request code 2044, which onActivityResult handles as a "loc" quote. The
                // zero coordinates and 19 are passed on as they are.
                ActivityNavChat.getInstance().startMapLocation(mActivity,
                        mActivity.getString(R.string.car_position), 0.0, 0.0, 19, mSelectedCarId,
                        2044, mPageInfo);
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    // 车况检测
    @OnClick(R.id.car_condition_btn)
    void quoteCarCondition() {
        KartorStatsCommonAgent.onEvent(mActivity, "220503");
        StatisticsUtils.onEvent(mActivity, "find_citation_car_condition");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            if (isBand()) {
                // Request code 2047 comes back in onActivityResult as a "condition" quote.
                ActivityNavDiscovery.getInstance().startQuoteCarCondition(mActivity, mSelectedCarId, 2047);
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    // 行车报告
    @OnClick(R.id.car_report_btn)
    public void quoteCarReport() {
        KartorStatsCommonAgent.onEvent(mActivity, "220505");
        StatisticsUtils.onEvent(mActivity, "find_citation_report");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            if (isBand()) {
                // The report quote takes one more step: the user first picks a day, month or year
                // report.
                showCarReportDialog();
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    /**
     * The dialog is created once and reused. Each call refills the rows and sets a new item
     * listener.
     */
    public void showCarReportDialog() {
        fontColors.clear();
        fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.day_report)));
        fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.month_report)));
        fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.year_report)));
        if (mActionDialog == null) {
            mActionDialog = new CommonActionDialog(mActivity);
        }
        mActionDialog.addDialogContent(fontColors);
        mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int pos) {
                mActionDialog.dismiss();
                // Rows 0, 1 and 2 launch with request codes 2036, 2045 and 2046. onActivityResult
                // treats all three as a "report" quote and disables the report button.
                switch (pos) {
                    case 0: // 日报
                        ActivityNav.car().startCarInformForResult(mActivity, mSelectedCarId, 1, 1, 2036, ((BaseActivity) mActivity).getPageInfo());
                        break;
                    case 1: // 月报
                        ActivityNav.car().startDriveReportWebView(mActivity, mSelectedCarId, 2, 1, 2045, mPageInfo);
                        break;
                    case 2: // 年报
                        ActivityNav.car().startDriveReportWebView(mActivity, mSelectedCarId, 3, 1, 2046, mPageInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        mActionDialog.show();
    }

    @OnClick(2131296509)
    void quoteBreakRule() {
    }

    @OnClick(2131298574)
    public void quotePk() {
    }

    private void getQuote(final String type) {
        // Shows a blocking dialog while the start-pk quote is fetched for the selected car and the
        // given type. Each callback path shown dismisses it.
        final BlockDialog blockDialog = new BlockDialog(mActivity);
        QuoteStartPkTask.Data data = new QuoteStartPkTask.Data();
        data.type = type;
        data.cid = mSelectedCarId;

        blockDialog.show();
        DiscoveryWebService.getInstance().getQuoteStartPk(true, mSelectedCarId, data, new MyAppServerTaskCallback<QuoteStartPkTask.QueryParams, QuoteStartPkTask.BodyJO, QuoteStartPkTask.ResJO>() {
            @Override
            public void onSuccess(QuoteStartPkTask.QueryParams queryParams, QuoteStartPkTask.BodyJO bodyJO, QuoteStartPkTask.ResJO resJO) {
                blockDialog.dismiss();
                if (resJO.result != null) {
                    // 保存引用数据，发送评论时使用
                    quoteData = new CommentQuoteData();
                    quoteData.des = resJO.result.des;
                    quoteData.data.pkbatch = resJO.result.pkbatch;
                    quoteData.data.cid = mSelectedCarId;
                    quoteData.type = "start_pk";
                    quoteData.data.type = type;

                    EventBusManager.global().post(new PkQuoteResultEvent(resJO.result.des));
                }
            }

            @Override
            public boolean acceptResp() {
                // Returns false once a BaseActivity host reports itself destroyed. Any other host
                // always gets true.
                if (mActivity instanceof BaseActivity) {
                    return !((BaseActivity) mActivity).isDestroyedCompat();
                } else {
                    return true;
                }
            }

            @Override
            public void onFailure(QuoteStartPkTask.QueryParams queryParams, QuoteStartPkTask.BodyJO bodyJO, QuoteStartPkTask.ResJO resJO) {
                blockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
                // Failure and error both post a PkQuoteResultEvent with no description.
                EventBusManager.global().post(new PkQuoteResultEvent());
            }

            @Override
            public void onError(Throwable error) {
                blockDialog.dismiss();
                ToastUtils.showError(mActivity);
                EventBusManager.global().post(new PkQuoteResultEvent());
            }
        });
    }

    public void onEventMainThread(PkQuoteResultEvent event) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled code needs RESULT_OK and a non-null intent. The "data" extra becomes
        // quoteData with type "view", and the request code sets data.type. Any other request code
        // is ignored.
        switch (requestCode) {
            case 2036:
            case 2045:
            case 2046:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    quoteData = (CommentQuoteData) data.getSerializableExtra("data");
                    quoteData.type = "view";
                    quoteData.data.type = "report";
                    setQuoteView(quoteData, mCarReportBtn);
                }
                break;
            case 2035:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    quoteData = (CommentQuoteData) data.getSerializableExtra("data");
                    quoteData.type = "view";
                    quoteData.data.type = "historical_track";
                    setQuoteView(quoteData, mHistoryBtn);
                }
                break;
            case 2044:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    quoteData = (CommentQuoteData) data.getSerializableExtra("data");
                    quoteData.type = "view";
                    quoteData.data.type = "loc";
                    setQuoteView(quoteData, mCarPositionBtn);
                }
                break;
            case 2047:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    quoteData = (CommentQuoteData) data.getSerializableExtra("data");
                    quoteData.type = "view";
                    quoteData.data.type = "condition";
                    setQuoteView(quoteData, mCarConditionBtn);
                }
                break;
            default:
        }
    }

    private void setQuoteView(CommentQuoteData data, final Button clickBtn) {
        // The preview is always filled and the send button always enabled, even when there is no
        // text.
        mPreviewLinear.setCommentQuote(data);
        setSendBtnClick();
        // The preview opens only for quotes whose type is not "start_pk" and whose data type is
        // not "violation". Results from onActivityResult have type "view" and data types other
        // than "violation", so they always show it.
        if (quoteData != null && !quoteData.type.equals("start_pk") && quoteData.data != null && !quoteData.data.type.equals("violation")) {
            visibleQuotePreview();
            mPreviewLinear.setOnQuoteDeleteListener(new SquareQuoteView.OnQuoteDeleteListener() {
                @Override
                public void onDelete() {
                    // Deleting the preview drops the quote and enables the quote buttons again;
                    // typed text stays, and reset keeps send enabled for it.
                    if (quoteData != null) {
                        quoteData = null;
                    }
                    ViewUtils.gone(mPreviewLinear);
                    reset();
                    setQuoteBtnEnable();
                    isHaveQuote = false;
                }
            });
            mPreviewLinear.setOnQuotePreviewListener(new SquareQuoteView.OnQuotePreviewListener() {
                @Override
                public void onPreview() {
                    // "view" quotes open through CommentQuoteClickListener. Any type other than
                    // "view" or "start_pk" shows the unsupported-function update dialog instead.
                    if ("view".equals(quoteData.type)) {
                        CommentQuoteClickListener.onCommentQuoteClick(mActivity,
                                "jump_mode_quote_preview",
                                quoteData);
                    } else if (!"start_pk".equals(quoteData.type)) {
                        CheckAppUpdateService.showCheckUpdateDialogForUnsupportedFunction(mActivity);
                    }
                }
            });
        }
        // Disables the button that produced the quote until clearInputEdit or the delete listener
        // enables it again.
        clickBtn.setEnabled(false);
    }

    private void setBreakRuleViewData(QuoteBreakRuleTask.Data data) {
        // Fills both the large and the small break-rule views but shows only the small one. Its
        // delete listener hides it and clears isHaveQuote without touching quoteData.
        mBreakRuleView.setQuoteView(data);
        ViewUtils.visible(mSmallBreakRuleView);
        mSmallBreakRuleView.setQuoteView(data);
        mSmallBreakRuleView.setOnDeleteListener(new SmallQuoteBreakRuleView.OnDeleteListener() {
            @Override
            public void onDelete() {
                ViewUtils.gone(mSmallBreakRuleView);
                reset();
                setQuoteBtnEnable();
                isHaveQuote = false;
            }
        });
        isHaveQuote = true;
    }
}
