/*
 * Runs a voice-input chat screen for navigation: tapping the speak view starts an iFlytek
 * SpeechUnderstander session, and the recognized text or destination POI is appended as a row in a
 * RecyclerView. mObjects is the list behind NavVoiceAdapter. While listening, a placeholder
 * NavSearchEntity("") sits at the end of that list, and showEndStatus removes it 700 ms after a
 * result or error before adding the outcome. A found POI either opens the input-location page,
 * when setToInputLocPage(true) and setJumpData were called first, or is posted as a
 * KartorMapEvent. The static mVoiceRecord joins each outcome with "@@@@@", so newInstance can
 * rebuild the history from it.
 */
package cn.obnotra.iov.app.drive;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.drive.adapter.NavVoiceAdapter;
import cn.obnotra.iov.app.drive.data.NavDefaultEntity;
import cn.obnotra.iov.app.drive.data.NavNoResultEntity;
import cn.obnotra.iov.app.drive.data.NavSearchEntity;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.KartorMapEvent;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.obnotra.iov.app.widget.SpeakView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//  司机模式页面-语音输入
public class NavVoiceFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the joined voice record that onViewCreated splits
     * back into rows.
     */
    private static final String NAV_VOICE_RECORD = "nav_voice_record";

    //点击开始说话后“请说话”提示显示的时间
    private static final long PLEASE_SPEAK_END_TIME = 1000;
    //到达超时时间仍未初始化成功，进行提醒
    private static final long SPEECH_TIME_OUT = 3000;

    /**
     * Created anew by initAndStartVoice whenever mIsInitSuccess is false; onStop cancels and
     * destroys it and clears that flag, so the next start builds a fresh one.
     */
    private SpeechUnderstander mSpeechUnderstander;

    public static StringBuffer mVoiceRecord = new StringBuffer();

    @BindView(R.id.recording_des_tv)
    TextView mRecordingDesTv;
    @BindView(R.id.voice_click_end_text)
    TextView mClickEndText;
    @BindView(R.id.speak_view)
    SpeakView mSpeakView;
    @BindView(R.id.chat_recycle_view)
    RecyclerView mChatRecycleView;

    private OnSwitchFragmentListener mCallback;
    private Unbinder unbinder;
    /**
     * Set only by the InitListener on code 0; read by the init timeout and by initAndStartVoice to
     * decide whether the existing understander can be reused.
     */
    private boolean mIsInitSuccess = false;
    private NavVoiceAdapter mAdapter = null;
    /**
     * Shared with NavVoiceAdapter; initVoiceData resets it to a single NavDefaultEntity, and
     * during a session its last element is the placeholder that showEndStatus and onStop remove.
     */
    private List<Object> mObjects = new ArrayList<>();
    /**
     * Main-thread handler for the tip, timeout and end-status runnables;
     * removeCallbacksAndMessages(null) clears all of them on stop, hide and view destruction.
     */
    private Handler mHandler = new Handler();

    private int mJumpType;
    private String mCid;
    private int mSetType;
    private String mVoiceResult;
    private String mSearchResult;
    /**
     * When true, a found POI opens the input-location page instead of posting a map event; it is
     * reset to false after one jump.
     */
    private boolean mToInputLocPage = false;
    private OnJumpListener mOnJumpListener;
    /**
     * Set when the init timeout fires first, so a late successful onInit does not start listening
     * after the failure was already shown.
     */
    private boolean isProcessFail = false;
    /**
     * Kept so a new session can remove the previous timeout before posting its own.
     */
    private Runnable mInitTimeout;

    /**
     * A null or empty record makes onViewCreated start listening at once; a non-empty one restores
     * history rows and waits for a tap.
     */
    public static NavVoiceFragment newInstance(String voiceRecord) {
        NavVoiceFragment navVoiceFragment = new NavVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAV_VOICE_RECORD, voiceRecord);
        navVoiceFragment.setArguments(bundle);
        return navVoiceFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing fast here matters because the close button relies on
        // mCallback.hideVoiceFragment.
        try {
            mCallback = (OnSwitchFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    "OnSwitchFragmentListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View drive_nav_voice = inflater.inflate(R.layout.fragment_drive_mode_nav_voice,
                container, false);
        // Binding here sets the @BindView fields before onViewCreated uses them; unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, drive_nav_voice);
        return drive_nav_voice;
    }

    @Override
    public String[] getStatsPageInfo() {
        if (!ViewUtils.isPortrait(mActivity)) {
            return new String[]{"1200015"};
        } else {
            return new String[]{"1200005"};
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onStartTimeEvent("150401");
        } else {
            KartorStatsCommonAgent.onStartTimeEvent("20110201");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared because the understander is destroyed below, so initAndStartVoice must create a
        // new one next time.
        mIsInitSuccess = false;
        if (mSpeechUnderstander != null) {
            // Read before cancel, since the placeholder row only exists if a session was still
            // running.
            boolean wasUnderstanding = mSpeechUnderstander.isUnderstanding();
            mSpeechUnderstander.cancel();
            mSpeechUnderstander.destroy();
            // Undoes startVoiceAnim: the last row (the placeholder) is dropped and the UI returns
            // to the speaking_again state that record() checks before starting again.
            if (wasUnderstanding && mSpeakView != null) {
                mHandler.removeCallbacksAndMessages(null);
                mSpeakView.toNormalStatus();
                mRecordingDesTv.setText(getResources().getString(R.string.speaking_again));
                mClickEndText.setText("");
                mObjects.remove(mObjects.size() - 1);
                mAdapter.notifyItemRemoved(mObjects.size());
            }
        }
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, "150401");
        } else {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, "20110201");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChatRecycleView.addItemDecoration(new DividerItemDecoration(mActivity,
                1,
                R.drawable.recycler_view_20dp_divider_shape));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChatRecycleView.setLayoutManager(mLinearLayoutManager);
        // The adapter holds the same list instance, so later edits to mObjects need only the
        // notify calls.
        mAdapter = new NavVoiceAdapter(mObjects);
        mChatRecycleView.setAdapter(mAdapter);

        // Must follow adapter creation because initVoiceData notifies mAdapter.
        initVoiceData();

        String voiceRecord = getArguments().getString(NAV_VOICE_RECORD);
        if (TextUtils.isEmpty(voiceRecord)) {
            initAndStartVoice(true);
        } else {
            // With history present, only the understander is created; the speaking_again text lets
            // the next tap in record() start a session.
            initAndStartVoice(false);
            mRecordingDesTv.setText(getResources().getString(R.string.speaking_again));

            Log.i("LIU", "NavVoiceFragment-voiceRecord = " + voiceRecord);

            String[] voices = voiceRecord.split("@@@@@");
            // Starts at 1 to skip the empty piece before the first separator; e.g. "@@@@@A@@@@@" +
            // no_result gives a NavSearchEntity("A") row and a NavNoResultEntity row.
            for (int i = 1; i < voices.length; i++) {
                String voice = voices[i];
                if (getResources().getString(R.string.no_speaking).equals(voice)) { // 没说话
                    mObjects.add(new NavNoResultEntity(getResources().getString(R.string.no_speaking)));
                } else if (getResources().getString(R.string.no_result).equals(voice)) { // 没结果
                    mObjects.add(new NavNoResultEntity(getResources().getString(R.string.no_result)));
                } else { // 有结果
                    mObjects.add(new NavSearchEntity(voice));
                }
            }
            mAdapter.notifyDataSetChanged();
            scrollToLastPosition();
        }
    }

    private void startVoiceAnim() {
        mSpeakView.startSpeaking();
        // The placeholder's index is the old size; with 3 rows it is inserted at 3 and scrolled
        // into view.
        int startPosition = mObjects.size();
        mObjects.add(new NavSearchEntity(""));
        mAdapter.notifyItemInserted(startPosition);
        scrollToLastPosition();
        // Only one pending init check is kept per session.
        mHandler.removeCallbacks(mInitTimeout);
        mInitTimeout = new Runnable() {
            @Override
            public void run() {
                // If init succeeded within 3000 ms nothing happens; otherwise the failure is
                // shown, which also removes the placeholder, and isProcessFail stops onInit from
                // starting listening.
                if (mIsInitSuccess) {
                    return;
                }
                showEndStatus(true, -1, getString(R.string.setting_xunfei_rec_init_fail));
                isProcessFail = true;
            }
        };
        mHandler.postDelayed(mInitTimeout, SPEECH_TIME_OUT);
    }

    private void startTipText() {
        mRecordingDesTv.setText(getResources().getString(R.string.please_speaking));
        mClickEndText.setText("");

        // After 1000 ms the prompt turns into the stop_speaking hint, which record() compares
        // against to treat a tap as "stop".
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecordingDesTv.setText("");
                mClickEndText.setText(getResources().getString(R.string.stop_speaking));
            }
        }, PLEASE_SPEAK_END_TIME);
    }

    private void initAndStartVoice(final boolean isStart) {
        // Reuse path: no new understander, just restart the UI and listening.
        if (mIsInitSuccess) {
            if (isStart) {
                startTipText();
                startVoiceAnim();
                startVoice();
            }
        } else {
            // Reset so a new attempt is not blocked by an earlier timeout.
            isProcessFail = false;
            if (isStart) {
                startTipText();
                startVoiceAnim();
            }

            // onInit arrives asynchronously; startVoice runs from there only when a start was
            // requested and the timeout has not already failed the attempt.
            mSpeechUnderstander = SpeechUnderstander.createUnderstander(
                    mActivity, new InitListener() {
                        @Override
                        public void onInit(int code) {
                            // 0 表示初始化成功
                            if (code == 0) {
                                mIsInitSuccess = true;
                                if (isStart) {
                                    if (!isProcessFail) {
                                        startVoice();
                                    }
                                }
                            } else {
                                // Restores the idle UI on init failure; the placeholder row is
                                // removed later by the timeout runnable, which still fires because
                                // mIsInitSuccess stays false.
                                mSpeakView.toNormalStatus();
                                mRecordingDesTv.setText(getResources().getString(R.string.speaking_again));
                                mClickEndText.setText("");
                                ToastUtils.show(mActivity, getString(R.string.setting_xunfei_init_fail_));
                            }

                        }
                    });
            // Set right after creation so they are in place before startVoice calls
            // startUnderstanding.
            mSpeechUnderstander.setParameter("language", "zh_cn");
            mSpeechUnderstander.setParameter("accent", "mandarin");
            mSpeechUnderstander.setParameter("result_type", "json");
            mSpeechUnderstander.setParameter("timeout", "10000");
        }
    }

    private void initVoiceData() {
        // Called on view creation and each time the fragment is shown again, so each showing
        // begins with only the default row.
        mObjects.clear();
        mObjects.add(new NavDefaultEntity());
        mAdapter.notifyDataSetChanged();
    }

    private void startVoice() {
        // Any running session is cancelled so a new one can start.
        if (mSpeechUnderstander.isUnderstanding()) {//开始前检查状态
            mSpeechUnderstander.cancel();
        }
        mSpeechUnderstander.startUnderstanding(new SpeechUnderstanderListener() {
            @Override
            public void onResult(final UnderstanderResult result) {
                // Cleared first so a result lacking "text" or the semantic/slots/endLoc/poi path
                // leaves empty strings, and a missing POI is then handled as no result.
                mVoiceResult = "";
                mSearchResult = "";
                try {
                    String jo = result.getResultString();
                    JSONObject jsonObject = new JSONObject(jo);
                    mVoiceResult = jsonObject.getString("text");
                    mSearchResult = jsonObject.getJSONObject("semantic").getJSONObject("slots").getJSONObject("endLoc").getString("poi");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Results and errors both end in showEndStatus; false marks this as a result.
                showEndStatus(false, -1, null);
                Log.d(tag, result.getResultString());
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onEndOfSpeech() {
                // The view may already be unbound, which nulls mSpeakView.
                if (mSpeakView == null) {
                    return;
                }
                // Switches to the processing state once speech input ends.
                mSpeakView.startDeal();
                mRecordingDesTv.setText(getResources().getString(R.string.deal_ing));
                mClickEndText.setText("");
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onError(SpeechError error) {
                showEndStatus(true, error.getErrorCode(), error.getErrorDescription());
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Log.d(tag, "onEvent  i" + i + " i1:" + i1 + " i2:" + i2);
            }
        });
    }

    private void showEndStatus(final boolean isError, final int errorCode, final String errDescribe) {
        // Runs on the main handler after 700 ms; the null check skips UI work once unbind has
        // cleared the views.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSpeakView == null) {
                    return;
                }
                mSpeakView.toNormalStatus();
                mRecordingDesTv.setText(getResources().getString(R.string.speaking_again));
                mClickEndText.setText("");
                // Drops the placeholder; the new size equals its old index, so with 4 rows index 3
                // is reported removed.
                mObjects.remove(mObjects.size() - 1);
                mAdapter.notifyItemRemoved(mObjects.size());

                if (isError) {//出错时，删除语音动画；未识别到说话内容时添加“没说话”文案，其他错误弹出提示
                    // 10118 is the only code turned into a no-speaking row, which is also
                    // recorded; other errors show a toast with their description.
                    if (10118 == errorCode) {
                        int positionStart = mObjects.size();
                        mObjects.add(new NavNoResultEntity(getResources().getString(R.string.no_speaking)));
                        mAdapter.notifyItemInserted(positionStart);
                        scrollToLastPosition();
                        mVoiceRecord.append("@@@@@").append(getResources().getString(R.string.no_speaking));
                    } else {
                        ToastUtils.show(mActivity, errDescribe);
                    }
                } else {//添加识别出的内容，如果没有地点结果，再添加“没结果”文案
                    int positionStart = mObjects.size();
                    // Shows the POI when present, else the raw text; e.g. text "go to X" with POI
                    // "X" shows "X", while without a POI it shows "go to X" followed by a
                    // no_result row.
                    mObjects.add(new NavSearchEntity(TextUtils.isEmpty(mSearchResult) ? mVoiceResult : mSearchResult));
                    mAdapter.notifyItemInserted(positionStart);
                    mVoiceRecord.append("@@@@@").append(TextUtils.isEmpty(mSearchResult) ? mVoiceResult : mSearchResult);
                    if (TextUtils.isEmpty(mSearchResult)) {

                        positionStart = mObjects.size();
                        mObjects.add(new NavNoResultEntity(getResources().getString(R.string.no_result)));
                        mAdapter.notifyItemInserted(positionStart);
                        scrollToLastPosition();
                        mVoiceRecord.append("@@@@@").append(getResources().getString(R.string.no_result));

                    } else if (mToInputLocPage) {
                        // Hides itself, opens the input page with the POI, then resets the jump
                        // flag and data so later results post map events unless the caller sets
                        // them again.
                        hideSelf();
                        ActivityNav.car().startNaviInputLoc(mActivity, mJumpType, mSetType, mCid, mSearchResult
                                , "", null, ((BaseActivity) mActivity).getPageInfo());
                        setToInputLocPage(false).setJumpData(null, -1, -1);
                        if (mOnJumpListener != null) {
                            mOnJumpListener.onJump();
                        }
                    } else {
                        // Default path: the POI is posted on the global event bus.
                        EventBusManager.global().post(new KartorMapEvent(mSearchResult));
                    }
                }
            }
        }, 700);

    }

    private void scrollToLastPosition() {
        mChatRecycleView.scrollToPosition(mObjects.size() - 1);
    }

    @Override
    public void onDestroyView() {
        // After unbind the views are null; pending runnables are removed, and the ones that may
        // still run check mSpeakView for null.
        unbinder.unbind();
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(tag, "onHiddenChanged()  hidden=" + hidden);
        // Showing again resets the list and starts a new session; hiding drops pending runnables
        // and starts an empty record.
        if (!hidden) {
            initVoiceData();
            initAndStartVoice(true);
        } else {
            mHandler.removeCallbacksAndMessages(null);
            mVoiceRecord = new StringBuffer();
        }
    }

    @OnClick(R.id.close_recording_btn)
    public void onClick() {
        // Cancels any running session before asking the host to hide this fragment.
        if (mSpeechUnderstander.isUnderstanding()) {
            mSpeechUnderstander.cancel();
        }
        if (mCallback != null) {
            mCallback.hideVoiceFragment();
        }
    }

    @OnClick(R.id.speak_view)
    void record() {
        //========================统计点击录音按钮==========================
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200005001");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200013001");

        }
        //========================统计结束==========================
                /* 点击麦克风 */
        if (mSpeechUnderstander.isUnderstanding()
                && getResources().getString(R.string.stop_speaking).equals(mClickEndText.getText().toString()) ) {
            // Only after the stop_speaking hint appears does a tap during listening end input;
            // stopUnderstanding, unlike cancel, still delivers a result.
            mSpeakView.startDeal();
            mRecordingDesTv.setText(getResources().getString(R.string.deal_ing));
            mClickEndText.setText("");
            mSpeechUnderstander.stopUnderstanding();
        }

        // A new session starts only when idle and the description reads speaking_again, the text
        // set after a result, error, init failure, stop or restored history.
        if (!mSpeechUnderstander.isUnderstanding()
                && getResources().getString(R.string.speaking_again).equals(mRecordingDesTv.getText().toString())) {
            initAndStartVoice(true);
        }
    }

    /**
     * Chainable with setJumpData; both must be set before a session whose POI should open the
     * input page.
     */
    public NavVoiceFragment setToInputLocPage(boolean toInputLocPage) {
        mToInputLocPage = toInputLocPage;
        return this;
    }

    public NavVoiceFragment setJumpData(String cid, int jumpType, int setType) {
        mCid = cid;
        mJumpType = jumpType;
        mSetType = setType;
        return this;
    }

    public interface OnJumpListener {
        void onJump();
    }

    private void hideSelf() {
        // Hides through the FragmentManager so the fragment stays attached, and
        // onHiddenChanged(false) can restart it later.
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.hide(this);
        trans.commit();
    }

    /**
     * The listener is called right after the input-location page is started.
     */
    public NavVoiceFragment setOnJumpListener(OnJumpListener onJumpListener) {
        mOnJumpListener = onJumpListener;
        return this;
    }
}
