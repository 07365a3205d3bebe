/*
 * Shows a 3x3 lock pattern screen in one of four modes, chosen by the start intent's action:
 * create a new pattern, check the user's pattern against the server (compare or clear), or have
 * the user redraw a captcha pattern. onCreate reads the start extras and settings, then
 * initContentView wires LockPatternView to mLockPatternViewListener, which sends each finished
 * drawing to doCheckAndCreatePattern or doComparePattern. In create mode the first encoded drawing
 * is kept in the intent's EXTRA_PATTERN, the user redraws it, and a match is sent to the server
 * through finishWithResultOk. Compare and clear drawings are checked by the server on a worker
 * thread; on success the page navigates onward or clears the stored pattern. The intent extras and
 * fields such as mBtnOkCmd and mRetryCount carry state between these steps, and
 * mLockPatternViewReloader wipes the view one second after a rejected drawing.
 */
package cn.obnotra.iov.app.car.track;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ModifyGesturePassTask;
import cn.obnotra.iov.app.webapi.task.VerifyGesturePassTask;
import cn.cstonline.kartor3.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.haibison.android.lockpattern.util.IEncrypter;
import com.haibison.android.lockpattern.util.InvalidEncrypterException;
import com.haibison.android.lockpattern.util.Settings;
import com.haibison.android.lockpattern.util.UI;
import com.haibison.android.lockpattern.widget.LockPatternUtils;
import com.haibison.android.lockpattern.widget.LockPatternView;
import com.haibison.android.lockpattern.widget.LockPatternView.Cell;
import com.haibison.android.lockpattern.widget.LockPatternView.DisplayMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <table width="100%">
 * <tr>
 * <td nowrap="nowrap">{@link #ACTION_CREATE_PATTERN}</td>
 * <td>Display a view to create new pattern.</td>
 * </tr>
 * <tr>
 * <td nowrap="nowrap">{@link #ACTION_COMPARE_PATTERN}</td>
 * <td>Display a view to compare pattern.</td>
 * </tr>
 * <tr>
 * <td nowrap="nowrap">{@link #ACTION_VERIFY_CAPTCHA}</td>
 * <td>User must re-draw the displayed pattern.</td>
 * </tr>
 * <tr>
 * <td nowrap="nowrap">{@link #ACTION_CLEAR_PATTERN}</td>
 * <td>Display a view to verify the pattern before clearing it.</td>
 * </tr>
 * </table>
 */
public class LockPatternActivity extends BaseActivity {

    /**
     * Prefix for every action and extra key below, so each key carries this class's full name;
     * also used as the log tag.
     */
    private static final String CLASSNAME = LockPatternActivity.class.getName();


    /**
     * Status read from the start intent; when it equals RESULT_FAILED, onCreate shows the failure
     * state at once, before any drawing.
     */
    private int mStatus;

    /**
     * Both codes sit above RESULT_FIRST_USER, so they can't be confused with RESULT_OK or
     * RESULT_CANCELED; RESULT_FAILED is also compared with mStatus in onCreate.
     */
    public static final int RESULT_FAILED = Activity.RESULT_FIRST_USER + 1;
    public static final int RESULT_FORGOT_PATTERN = Activity.RESULT_FIRST_USER + 2;

    /**
     * Every mode branch in this class compares getIntent().getAction() with these strings; with
     * any other action the view is wired but no branch sets mode text or reacts to a finished
     * drawing.
     */
    public static final String ACTION_CREATE_PATTERN = CLASSNAME + ".create_pattern";
    public static final String ACTION_COMPARE_PATTERN = CLASSNAME + ".compare_pattern";
    public static final String ACTION_VERIFY_CAPTCHA = CLASSNAME + ".verify_captcha";

    /**
     * Clear mode shares the compare screen and server check; only when isSettingMode is true does
     * a successful check send a null password to the server.
     */
    public static final String ACTION_CLEAR_PATTERN = CLASSNAME + ".clear_pattern";

    /**
     * Carries the retry count reported by the server, written to mIntentResult and to the
     * ResultReceiver bundle in compare mode.
     */
    public static final String EXTRA_RETRY_COUNT = CLASSNAME + ".retry_count";

    /**
     * A style resource id; it must be applied before super.onCreate so the theme is in place
     * before any view is inflated.
     */
    public static final String EXTRA_THEME = CLASSNAME + ".theme";

    /**
     * Holds a char array in create mode (the encrypted first drawing, or its SHA-1 text) and an
     * ArrayList of Cell in captcha mode; in create mode its presence means the first drawing has
     * been recorded.
     */
    public static final String EXTRA_PATTERN = CLASSNAME + ".pattern";

    /**
     * Optional receiver that finishWithNegativeResult notifies with the same result code it sets
     * on the activity.
     */
    public static final String EXTRA_RESULT_RECEIVER = CLASSNAME + ".result_receiver";

    public static final String EXTRA_PENDING_INTENT_OK = CLASSNAME + ".pending_intent_ok";
    /**
     * Sent by finishWithNegativeResult with mIntentResult for any negative result code, not only
     * for a cancel.
     */
    public static final String EXTRA_PENDING_INTENT_CANCELLED = CLASSNAME + ".pending_intent_cancelled";
    /**
     * When present in compare or clear mode, initContentView turns the confirm button into a
     * forgot-pattern button; a click in compare mode sends this PendingIntent.
     */
    public static final String EXTRA_PENDING_INTENT_FORGOT_PATTERN = CLASSNAME + ".pending_intent_forgot_pattern";

    /**
     * 初始加载输入手势锁密码 跳转来源
     */
    private TrackListActivity.StartType mStartType;
    /**
     * 是否是从设置页面进来
     */
    boolean isSettingMode;

    /**
     * The nine dot buttons mirror the grid; they are lit by showSelectedDot when a drawing is
     * finished and reset while drawing.
     */
    @BindView(R.id.lock_pattern_dot_1)
    ImageButton mLockPatternDot1;
    @BindView(R.id.lock_pattern_dot_2)
    ImageButton mLockPatternDot2;
    @BindView(R.id.lock_pattern_dot_3)
    ImageButton mLockPatternDot3;
    @BindView(R.id.lock_pattern_dot_4)
    ImageButton mLockPatternDot4;
    @BindView(R.id.lock_pattern_dot_5)
    ImageButton mLockPatternDot5;
    @BindView(R.id.lock_pattern_dot_6)
    ImageButton mLockPatternDot6;
    @BindView(R.id.lock_pattern_dot_7)
    ImageButton mLockPatternDot7;
    @BindView(R.id.lock_pattern_dot_8)
    ImageButton mLockPatternDot8;
    @BindView(R.id.lock_pattern_dot_9)
    ImageButton mLockPatternDot9;

    /**
     * Row-major order of the nine dots, built in onCreate after ButterKnife.bind, so index = row *
     * 3 + column.
     */
    ImageButton[] dotArray;
    @BindView(R.id.lock_pattern_tip_text)
    TextView mTipText;
    @BindView(R.id.lock_pattern_forget_pwd_text)
    TextView mForgetPwdText;

    /**
     * Create-mode step: CONTINUE means the next drawing is the first one, DONE means it must
     * confirm the recorded one; the value also selects the confirm button's text.
     */
    private enum ButtonOkCommand {
        CONTINUE,
        FORGOT_PATTERN,
        DONE
    }

    /**
     * Milliseconds a wrong or too-short drawing stays on screen before mLockPatternViewReloader
     * clears it.
     */
    private static final long DELAY_TIME_TO_RELOAD_LOCK_PATTERN_VIEW = 1000;

    /**
     * mAutoSave through mEncrypter are filled by loadSettings from the activity's meta-data,
     * falling back to the pattern library's Settings.
     */
    private boolean mAutoSave;
    private int mMinWiredDots;
    private boolean mStealthMode;
    private int mCaptchaWiredDots;
    /**
     * Null when no encrypter class is configured; patterns are then stored and sent as SHA-1 text.
     */
    private IEncrypter mEncrypter;

    /**
     * Remaining tries taken from the server reply in doComparePattern; zero or less shows the
     * failure state instead of another try.
     */
    private int mRetryCount;

    private TextView mTextInfo;

    /**
     * Null until initContentView first runs in create mode; the instance is kept on configuration
     * changes, so the step survives a rotation.
     */
    private ButtonOkCommand mBtnOkCmd;
    /**
     * Result intent built up across the page and handed to setResult and the cancelled
     * PendingIntent.
     */
    private Intent mIntentResult;

    /**
     * Customized navigation bar.
     */
    private View mFooter;
    private Button mBtnCancel;
    private Button mBtnConfirm;

    private LockPatternView mLockPatternView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or inflated views would
        // use the old theme.
        if (getIntent().hasExtra(EXTRA_THEME)) {
            setTheme(getIntent().getIntExtra(EXTRA_THEME, R.style.Alp_42447968_Theme_Dark));
        }
        super.onCreate(savedInstanceState);

        // Start type, status and setting mode are read once here and later steer the text and the
        // navigation after success.
        mStartType = IntentExtra.getTrackListStartType(getIntent());
        mStatus = IntentExtra.getLockPatternStatus(getIntent());
        isSettingMode = IntentExtra.getLockPatternSettingMode(getIntent());

        // Must run before initContentView, which needs mEncrypter to decode a saved pattern and
        // mStealthMode to set up the view.
        loadSettings();

        mIntentResult = new Intent();

        setContentView(R.layout.alp_42447968_lock_pattern_activity);

        bindHeaderView();
        // Binding needs the layout inflated above; before this line the dot and text fields are
        // null.
        ButterKnife.bind(this);
        // Built only after binding, otherwise the array would hold nulls and showSelectedDot would
        // skip every dot.
        dotArray = new ImageButton[]{mLockPatternDot1, mLockPatternDot2, mLockPatternDot3, mLockPatternDot4,
                mLockPatternDot5, mLockPatternDot6, mLockPatternDot7,
                mLockPatternDot8, mLockPatternDot9};

        setLeftTitle();
        // Relies on the bound mTipText and mForgetPwdText, so it has to follow ButterKnife.bind.
        initContentView();
        mBlockDialog = new BlockDialog(mActivity);

        if (mStatus == RESULT_FAILED) {
            new ViewTipModule(mActivity, (ViewGroup) findViewById(R.id.main_layout), findViewById(R.id.main_data),
                    null).showFailState("error_3");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The instance is kept on a configuration change, so initContentView re-finds the views,
        // re-applies the large-screen size and mode text, and restores the saved text, button
        // state and pattern.
        initContentView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When comparing or clearing a pattern, the back key just closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())
                    || ACTION_CLEAR_PATTERN.equals(getIntent().getAction())) {
                backEvent();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Below API 11 only: a touch-down outside the decor view by more than the window touch
        // slop is consumed here and not passed to super. Example with slop 8 and width 480: x =
        // 490 is out of bounds, x = 485 is not.
        if (Build.VERSION.SDK_INT < 11) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && getWindow().peekDecorView() != null) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
                final View decorView = getWindow().getDecorView();
                boolean isOutOfBounds = (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView
                        .getHeight() + slop));
                if (isOutOfBounds) {
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * Each setting comes from the activity's manifest meta-data when that key is present,
     * otherwise from the library's stored Settings; dot counts from meta-data are passed through
     * the library's validation.
     */
    private void loadSettings() {
        Bundle md = null;
        try {
            md = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (md != null && md.containsKey("minWiredDots")) {
            mMinWiredDots = Settings.Display.validateMinWiredDots(this, md.getInt("minWiredDots"));
        } else {
            mMinWiredDots = Settings.Display.getMinWiredDots(this);
        }

        if (md != null && md.containsKey("autoSavePattern")) {
            mAutoSave = md.getBoolean("autoSavePattern");
        } else {
            mAutoSave = Settings.Security.isAutoSavePattern(this);
        }
        if (md != null && md.containsKey("captchaWiredDots")) {
            mCaptchaWiredDots = Settings.Display.validateCaptchaWiredDots(this, md.getInt("captchaWiredDots"));
        } else {
            mCaptchaWiredDots = Settings.Display.getCaptchaWiredDots(this);
        }
        if (md != null && md.containsKey("stealthMode")) {
            mStealthMode = md.getBoolean("stealthMode");
        } else {
            mStealthMode = Settings.Display.isStealthMode(this);
        }

        // The encrypter is named by class; a null name leaves mEncrypter null.
        char[] encrypterClass = null;
        if (md != null && md.containsKey("encrypterClass")) {
            encrypterClass = md.getString("encrypterClass").toCharArray();
        } else {
            encrypterClass = Settings.Security.getEncrypterClass(this);
        }

        // Instantiated by reflection through its no-argument constructor; any failure, such as a
        // missing class or one that does not implement IEncrypter, becomes
        // InvalidEncrypterException and escapes onCreate.
        if (encrypterClass != null) try {
            mEncrypter = (IEncrypter) (Class.forName(new String(encrypterClass), false, getClassLoader()).newInstance());
        } catch (Throwable t) {
            throw new InvalidEncrypterException();
        }
    }


    private void initContentView() {
        // Save current params, which will be reused later.
        final CharSequence backupTextInfo = mTextInfo != null ? mTextInfo.getText() : null;
        final Boolean backupBtnConfirm = mBtnConfirm != null ? mBtnConfirm.isEnabled() : null;
        final DisplayMode backupDisplayMode = mLockPatternView != null ? mLockPatternView.getDisplayMode() : null;
        List<Cell> backupPattern = null;
        // EXTRA_PATTERN holds an encrypted char array in create mode but a Cell list in captcha
        // mode. Bundle's typed getters return null when the stored type differs, so only the char
        // array is decrypted, and only when an encrypter exists.
        final char[] bkPattern = getIntent().getCharArrayExtra(EXTRA_PATTERN);
        if (bkPattern != null && mEncrypter != null) {
            backupPattern = mEncrypter.decrypt(this, bkPattern);
        }

        // Applied on each call, so the window size also follows configuration changes.
        UI.adjustDialogSizeForLargeScreens(getWindow());

        mTextInfo = (TextView) findViewById(R.id.alp_42447968_textview_info);
        mLockPatternView = (LockPatternView) findViewById(R.id.alp_42447968_view_lock_pattern);
        mFooter = findViewById(R.id.alp_42447968_viewgroup_footer);
        mBtnCancel = (Button) findViewById(R.id.alp_42447968_button_cancel);
        mBtnConfirm = (Button) findViewById(R.id.alp_42447968_button_confirm);

        // Adjust lock pattern view if screen is large.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: {
                // Large and extra-large screens get a fixed square view size; other sizes keep the
                // layout's own size.
                final int dimension = getResources().getDimensionPixelSize(R.dimen.alp_42447968_lockpatternview_size);
                final LayoutParams params = mLockPatternView.getLayoutParams();
                params.width = dimension;
                params.height = dimension;
                mLockPatternView.setLayoutParams(params);
                break;
            }
        }

        // Tactile feedback follows the system haptic feedback setting.
        boolean feedbackEnabled = false;
        try {
            feedbackEnabled = !(android.provider.Settings.System.getInt(getContentResolver(),
                    android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 0);
        } catch (Throwable t) {/**/}
        mLockPatternView.setTactileFeedbackEnabled(feedbackEnabled);

        // Stealth mode hides the drawn path; it is turned off for the captcha, where the user must
        // see the pattern to copy it.
        mLockPatternView.setInStealthMode(mStealthMode && !ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction()));

        mLockPatternView.setOnPatternListener(mLockPatternViewListener);
        // Restores the previous drawing only when both the pattern and its display mode were
        // saved; the captcha branch below sets its own pattern instead.
        if (backupPattern != null && backupDisplayMode != null && !ACTION_VERIFY_CAPTCHA.equals(getIntent()
                .getAction())) {
            mLockPatternView.setPattern(backupDisplayMode, backupPattern);
        }

        if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
            setHeaderTitle(getString(R.string.setting_gesture_set));
            setPageInfoStatic();
            mBtnCancel.setOnClickListener(mBtnCancelOnClickListener);
            mBtnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
            // The tip line and the info text are separate views; the tip shows the step title in
            // gray.
            setTipText(getString(R.string.setting_gesture_set), false);
            if (backupTextInfo != null) {
                mTextInfo.setText(backupTextInfo);
            } else {
                mTextInfo.setText(R.string.alp_42447968_msg_draw_an_unlock_pattern);
            }

            // Set only on the first entry into create mode, so a later call keeps whichever step
            // the user has reached.
            if (mBtnOkCmd == null) {
                mBtnOkCmd = ButtonOkCommand.CONTINUE;
            }
            // FORGOT_PATTERN matches no case and leaves the button text unchanged.
            switch (mBtnOkCmd) {
                case CONTINUE:
                    mBtnConfirm.setText(R.string.alp_42447968_cmd_continue);
                    break;
                case DONE:
                    mBtnConfirm.setText(R.string.alp_42447968_cmd_confirm);
                    break;
                default:
                    break;
            }
            // Keeps the button disabled or enabled as it was before the view was rebuilt.
            if (backupBtnConfirm != null) {
                mBtnConfirm.setEnabled(backupBtnConfirm);
            }
        } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction()) || ACTION_CLEAR_PATTERN.equals(getIntent()
                .getAction())) {
            setPageInfoStatic();
            // In setting mode the user is verifying the old pattern before changing it, so title
            // and tip differ from unlocking the track.
            if (isSettingMode) {
                setHeaderTitle(getString(R.string.setting_gesture_verify));
                setTipText(getString(R.string.setting_gesture_old), false);
            } else {
                setHeaderTitle(getString(R.string.setting_gesture_pas));
                setTipText(getString(R.string.setting_gesture_pas), false);
            }
            ViewUtils.visible(mForgetPwdText);
            mForgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            mForgetPwdText.getPaint().setAntiAlias(true);
            // TextUtils.isEmpty treats both a null backup and an empty one as missing, so the
            // default prompt is shown.
            if (TextUtils.isEmpty(backupTextInfo)) {
                mTextInfo.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
            } else {
                mTextInfo.setText(backupTextInfo);
            }

            // Only the presence of the extra is checked here; the PendingIntent itself is read
            // when the button is clicked.
            if (getIntent().hasExtra(EXTRA_PENDING_INTENT_FORGOT_PATTERN)) {
                mBtnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
                mBtnConfirm.setText(R.string.alp_42447968_cmd_forgot_pattern);
                mBtnConfirm.setEnabled(true);
            }
        } else if (ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
            mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);

            ArrayList<LockPatternView.Cell> pattern;
            // Reusing the stored captcha keeps the same pattern after a rotation; a new one is
            // generated only once and saved so the check and the replay use the same cells.
            if (getIntent().hasExtra(EXTRA_PATTERN)) {
                pattern = getIntent().getParcelableArrayListExtra(EXTRA_PATTERN);
            } else {
                pattern = LockPatternUtils.genCaptchaPattern(mCaptchaWiredDots);
                getIntent().putParcelableArrayListExtra(EXTRA_PATTERN, pattern);
            }
            // Shown in Correct mode so the user sees the pattern to copy.
            mLockPatternView.setPattern(DisplayMode.Correct, pattern);
        }
    }

    private void doComparePattern(final List<LockPatternView.Cell> pattern) {
        // A null drawing is ignored and the block dialog is not shown.
        if (pattern == null) {
            return;
        }
        // Shown before the background work starts and dismissed first thing in onPostExecute, so
        // the user cannot draw while the check runs.
        mBlockDialog.show();
        // verify blocks on a latch for up to 30 seconds, so the check runs in doInBackground and
        // the UI is updated in onPostExecute.
        new AsyncTask<Void, Void, Boolean>() {
            // Stays null in captcha mode, where no server call is made.
            VerifyGesturePassTask.ResJO result;

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean ok = false;

                if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction()) || ACTION_CLEAR_PATTERN.equals(getIntent()
                        .getAction())) {
                    result = verify(pattern);
                    // When the reply has no result object, mRetryCount keeps its last value and
                    // the method returns false.
                    if (result.result != null) {
                        mRetryCount = result.result.retrycount;
                        if (result.isSuccess()) {
                            return true;
                        } else {
                            // Toasts must be shown on the main thread, so the server message is
                            // posted to the main looper from this worker thread.
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                //在主线程弹出提示
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(mActivity, result.getMsg());
                                    }
                                });
                            }
                        }
                    }
                } else if (ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
                    // Captcha check is a plain equality of the drawn cell list with the stored
                    // ArrayList, with no server call.
                    ok = pattern.equals(getIntent().getParcelableArrayListExtra(EXTRA_PATTERN));
                }

                return ok;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                mBlockDialog.dismiss();
                if (result) // Correct
                {
                    // Null is passed because only create mode reads the pattern argument; compare
                    // mode then navigates and clear mode asks the server to clear the pattern.
                    finishWithResultOk(null);
                } else if (this.result != null && this.result.getError() == -1) // No reply (error or time-out)
                {
                    // An error code of -1 is handled as no reply: a generic error toast, then the
                    // view is reloaded without touching the retry count.
                    ToastUtils.showError(LockPatternActivity.this);
                    mLockPatternView.postDelayed(mLockPatternViewReloader, DELAY_TIME_TO_RELOAD_LOCK_PATTERN_VIEW);
                } else // Wrong
                {
                    // The retry count is recorded in the result intent before deciding between the
                    // failure state and another try.
                    mIntentResult.putExtra(EXTRA_RETRY_COUNT, mRetryCount);

                    // Example: the server reports 2 tries left, so the view turns red and the tip
                    // reads the count; at 0 the failure state replaces the pattern screen.
                    if (mRetryCount <= 0) {
                        new ViewTipModule(mActivity, (ViewGroup) findViewById(R.id.main_layout),
                                findViewById(R.id.main_data), null).showFailState("error_3");
                    } else {
                        mLockPatternView.setDisplayMode(DisplayMode.Wrong);
                        mTextInfo.setText(R.string.alp_42447968_msg_try_again);
                        setTipText(getString(R.string.setting_gesture_try_count, mRetryCount), true);
                        mLockPatternView.postDelayed(mLockPatternViewReloader, DELAY_TIME_TO_RELOAD_LOCK_PATTERN_VIEW);
                    }
                }
            }
        }.execute();
    }

    private void setTipText(String msg, boolean isErr) {
        mTipText.setText(msg);
        // isErr selects the error color; otherwise the tip is gray.
        mTipText.setTextColor(isErr ? getResources().getColor(R.color.kplay_download_fail_text) : getResources()
                .getColor(R.color.gray));
    }


    /**
     * Lights the dot for each cell in the drawing. Cells must lie in a three-column grid with rows
     * 0 to 2; example: row 1, column 2 gives index 5, the sixth dot.
     */
    void showSelectedDot(List<LockPatternView.Cell> cells) {
        int size = cells.size();
        for (int i = 0; i < size; i++) {
            Cell cell = cells.get(i);
            int index = cell.getRow() * 3 + cell.getColumn();
            ImageButton iv = dotArray[index];
            if (iv != null) {
                iv.setImageResource(R.drawable.lock_pattern_dot_checked);
            }
        }
    }

    /**
     * Puts all nine dots back to the normal image; null entries are skipped.
     */
    void resetNormalDot() {
        int size = dotArray.length;
        for (int i = 0; i < size; i++) {
            ImageButton iv = dotArray[i];
            if (iv != null) {
                iv.setImageResource(R.drawable.lock_pattern_dot_normal);
            }
        }
    }

    /**
     * 检查手势点数，首次记录手势，第二次与首次手势进行对比
     *
     * @param pattern
     */
    private void doCheckAndCreatePattern(final List<LockPatternView.Cell> pattern) {
        // A drawing shorter than mMinWiredDots is rejected without storing anything. Example:
        // minimum 4 and 3 dots drawn shows the plural message for 4 dots and clears the view after
        // one second.
        if (pattern.size() < mMinWiredDots) {
            mLockPatternView.setDisplayMode(DisplayMode.Wrong);
            mTextInfo.setText(getResources().getQuantityString(R.plurals.alp_42447968_pmsg_connect_x_dots,
                    mMinWiredDots, mMinWiredDots));
            setTipText(getResources().getQuantityString(R.plurals.alp_42447968_pmsg_connect_x_dots, mMinWiredDots,
                    mMinWiredDots), false);
            mLockPatternView.postDelayed(mLockPatternViewReloader, DELAY_TIME_TO_RELOAD_LOCK_PATTERN_VIEW);
        } else {
            mBlockDialog.show();
            // EXTRA_PATTERN present means the first drawing is already recorded, so this drawing
            // is the confirmation.
            if (getIntent().hasExtra(EXTRA_PATTERN)) {
                // Second chance.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // With an encrypter the stored value is decrypted back to cells and
                        // compared as lists; without one the new drawing's SHA-1 text is compared
                        // with the stored chars.
                        if (mEncrypter != null) {
                            return pattern.equals(mEncrypter.decrypt(LockPatternActivity.this,
                                    getIntent().getCharArrayExtra(EXTRA_PATTERN)));
                        } else {
                            return Arrays.equals(getIntent().getCharArrayExtra(EXTRA_PATTERN), LockPatternUtils
                                    .patternToSha1(pattern).toCharArray());
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);

                        mBlockDialog.dismiss();

                        if (result) // Correct
                        {
                            mTextInfo.setText(R.string.alp_42447968_msg_your_new_unlock_pattern);
                            mBtnConfirm.setEnabled(true);

                            // A match finishes at once through createDoDone, with no second tap on
                            // the confirm button.
                            createDoDone();
                        } else // Wrong
                        {
                            mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                            setTipText(getString(R.string.alp_42447968_msg_redraw_pattern_error), false);
                            mBtnConfirm.setEnabled(false);
                            mLockPatternView.setDisplayMode(DisplayMode.Wrong);
                            mLockPatternView.postDelayed(mLockPatternViewReloader,
                                    DELAY_TIME_TO_RELOAD_LOCK_PATTERN_VIEW);

                            // Dropping the recorded drawing makes the next accepted drawing be
                            // recorded as a new first drawing.
                            getIntent().removeExtra(EXTRA_PATTERN);
                        }
                    }
                }.execute();
            } else {
                // Encoding runs on a worker thread; the encoded chars become the recorded first
                // drawing.
                new AsyncTask<Void, Void, char[]>() {
                    @Override
                    protected char[] doInBackground(Void... params) {
                        return mEncrypter != null ? mEncrypter.encrypt(LockPatternActivity.this, pattern) :
                                LockPatternUtils.patternToSha1(pattern).toCharArray();
                    }

                    @Override
                    protected void onPostExecute(char[] result) {
                        super.onPostExecute(result);

                        mBlockDialog.dismiss();

                        // Stored in the start intent, which is the only place the first drawing is
                        // kept between the two drawings.
                        getIntent().putExtra(EXTRA_PATTERN, result);

                        mTextInfo.setText(R.string.alp_42447968_msg_pattern_recorded);
                        mBtnConfirm.setEnabled(true);

                        mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                        // Moves to the DONE step and clears the view so the user can redraw.
                        createToDone();
                    }
                }.execute();
            }
        }
    }


    /**
     * Sends the pattern in the form a created one is sent (encrypted, or its SHA-1 when there is
     * no encrypter) and waits, off the main thread, for the reply. Success and failure both copy
     * error, result and message into the returned object. onError leaves the object as
     * constructed, so the caller sees a null result.
     */
    private VerifyGesturePassTask.ResJO verify(List<LockPatternView.Cell> pattern) {
        final VerifyGesturePassTask.ResJO result = new VerifyGesturePassTask.ResJO();
        // Released once by whichever of the three callbacks runs, which lets this worker thread
        // wait for the asynchronous reply.
        final CountDownLatch replied = new CountDownLatch(1);
        // Encoded the same way as a created pattern, so the server receives the same form it
        // stored.
        String password = mEncrypter != null ? new String(mEncrypter.encrypt(this, pattern))
                : LockPatternUtils.patternToSha1(pattern);
        CarWebService.getInstance().verifyGesturePassword(false, password, new
                MyAppServerTaskCallback<VerifyGesturePassTask.QueryParams, VerifyGesturePassTask.BodyJO,
                        VerifyGesturePassTask.ResJO>() {
                    @Override
                    public void onSuccess(VerifyGesturePassTask.QueryParams queryParams,
                                          VerifyGesturePassTask.BodyJO bodyJO,
                                          VerifyGesturePassTask.ResJO resJO) {
                        result.setError(resJO.getError());
                        result.result = resJO.result;
                        result.setMsg(resJO.getMsg());
                        replied.countDown();
                    }

                    @Override
                    public void onFailure(VerifyGesturePassTask.QueryParams queryParams,
                                          VerifyGesturePassTask.BodyJO bodyJO,
                                          VerifyGesturePassTask.ResJO resJO) {
                        result.setError(resJO.getError());
                        result.result = resJO.result;
                        result.setMsg(resJO.getMsg());
                        replied.countDown();
                    }

                    @Override
                    public void onError(Throwable error) {
                        replied.countDown();
                    }
                });
        try {
            // Waits at most 30 seconds; on a time-out the result is returned as constructed, with
            // a null result object.
            replied.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the worker thread can still see the
            // interrupt.
            Thread.currentThread().interrupt();
        }
        return result;
    }


    /**
     * The pattern argument is read only in create mode, where it must be the non-null encoded
     * drawing from EXTRA_PATTERN.
     */
    private void finishWithResultOk(final char[] pattern) {
        if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
            mBlockDialog.show();
            // The encoded drawing is sent as text; the block dialog stays up until one of the
            // callbacks dismisses it.
            CarWebService.getInstance().modifyGesturePassword(true, new String(pattern), new MyAppServerTaskCallback<ModifyGesturePassTask.QueryParams, ModifyGesturePassTask.BodyJO, AppServerResJO>() {

                @Override
                public void onSuccess(ModifyGesturePassTask.QueryParams queryParams, ModifyGesturePassTask.BodyJO bodyJO, AppServerResJO resJO) {
                    mBlockDialog.dismiss();
                    // From the settings page the user goes back to the gesture password page;
                    // otherwise on to the track list.
                    if (isSettingMode) {
                        PageInfo pageInfo = new PageInfo();
                        pageInfo.setTitle(getString(R.string.private_title));
                        ActivityNavCar.getInstance().startGesturePwdActivity(mActivity, 0, pageInfo);
                    } else {
                        final String carId = IntentExtra.getCarId(getIntent());
                        final String groupId = IntentExtra.getGroupId(getIntent());
                        final String groupType = IntentExtra.getGroupType(getIntent());
                        final long traceStartTime = IntentExtra.getTraceStartTime(getIntent());

                        // A non-empty group id opens the group's track list. In QUOTATION start
                        // type the track list is started without finishing this page; in the other
                        // cases this page is finished first.
                        if (MyTextUtils.isNotEmpty(groupId)) {
                            finish();
                            ActivityNav.car().startTrackListActivity(mActivity, carId, groupId, groupType,
                                    mStartType, IntentExtra.getPageInfo(getIntent()));
                        } else if (mStartType == TrackListActivity.StartType.QUOTATION) {
                            ActivityNav.car().startTrackListActivity(mActivity, carId, traceStartTime,
                                    mStartType, IntentExtra.getPageInfo(getIntent()));
                        } else {
                            finish();
                            ActivityNav.car().startTrackListActivity(mActivity, carId, traceStartTime,
                                    mStartType, IntentExtra.getPageInfo(getIntent()));
                        }
                    }
                    // The success toast follows every navigation branch above.
                    ToastUtils.show(mActivity, getString(R.string.setting_set_success));
                }

                @Override
                public void onFailure(ModifyGesturePassTask.QueryParams queryParams, ModifyGesturePassTask.BodyJO bodyJO, AppServerResJO resJO) {
                    ToastUtils.showFailure(LockPatternActivity.this, resJO);
                    mBlockDialog.dismiss();
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.showError(LockPatternActivity.this);
                    mBlockDialog.dismiss();
                }

                @Override
                public boolean acceptResp() {
                    // Answers false once isDestroyedCompat reports the activity destroyed.
                    return !isDestroyedCompat();
                }
            });
        } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
            // Verifying the old pattern from the settings page leads on to creating a new one.
            if (isSettingMode) {
                finish();
                PageInfo pageInfo = new PageInfo();
                pageInfo.setTitle(getString(R.string.private_title));
                ActivityNav.common().startCreatePattern(mActivity, pageInfo);
            } else {
                final String carId = IntentExtra.getCarId(getIntent());
                final String groupId = IntentExtra.getGroupId(getIntent());
                final String groupType = IntentExtra.getGroupType(getIntent());
                final long traceStartTime = IntentExtra.getTraceStartTime(getIntent());

                if (MyTextUtils.isNotEmpty(groupId)) {
                    finish();
                    ActivityNav.car().startTrackListActivity(mActivity, carId, groupId, groupType,
                            mStartType, IntentExtra.getPageInfo(getIntent()));
                } else {
                    if (mStartType == TrackListActivity.StartType.QUOTATION) {
                        ActivityNav.car().startTrackListActivity(mActivity, carId, traceStartTime,
                                mStartType, IntentExtra.getPageInfo(getIntent()));
                    } else {
                        finish();
                        ActivityNav.car().startTrackListActivity(mActivity, carId, traceStartTime,
                                mStartType, IntentExtra.getPageInfo(getIntent()));
                    }
                }
            }
        } else if (ACTION_CLEAR_PATTERN.equals(getIntent().getAction()) && isSettingMode) {

            CarWebService.getInstance().modifyGesturePassword(true, null, new MyAppServerTaskCallback<ModifyGesturePassTask.QueryParams, ModifyGesturePassTask.BodyJO, AppServerResJO>() {

                @Override
                public void onSuccess(ModifyGesturePassTask.QueryParams queryParams, ModifyGesturePassTask.BodyJO bodyJO, AppServerResJO resJO) {
                    mBlockDialog.dismiss();
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.setTitle(getString(R.string.private_title));
                    ActivityNavCar.getInstance().
                            startGesturePwdActivity(mActivity, 1, pageInfo);
                    ToastUtils.show(mActivity, getString(R.string.setting_set_success));
                }

                @Override
                public void onFailure(ModifyGesturePassTask.QueryParams queryParams, ModifyGesturePassTask.BodyJO bodyJO, AppServerResJO resJO) {
                    ToastUtils.showFailure(LockPatternActivity.this, resJO);
                    mBlockDialog.dismiss();
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.showError(LockPatternActivity.this);
                    mBlockDialog.dismiss();
                }

                @Override
                public boolean acceptResp() {
                    return !isDestroyedCompat();
                }
            });
        }
    }

    private void finishWithNegativeResult(int resultCode) {
        // Only compare mode adds the retry count to the result intent and to the receiver's
        // bundle; other modes send a null bundle.
        if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
            mIntentResult.putExtra(EXTRA_RETRY_COUNT, mRetryCount);
        }

        // The result is set before the receiver and the PendingIntent are notified, and the page
        // always finishes at the end.
        setResult(resultCode, mIntentResult);

        final ResultReceiver rr = getIntent().getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (rr != null) {
            Bundle b = null;

            if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
                b = new Bundle();
                b.putInt(EXTRA_RETRY_COUNT, mRetryCount);
            }

            rr.send(resultCode, b);
        }

        PendingIntent pi = getIntent().getParcelableExtra(EXTRA_PENDING_INTENT_CANCELLED);
        if (pi != null) {
            try {
                // Any failure while sending is logged and does not stop the page from finishing.
                pi.send(this, resultCode, mIntentResult);
            } catch (Throwable t) {
                Log.e(CLASSNAME, "Error sending PendingIntent: " + pi, t);
            }
        }

        finish();
    }

    private final LockPatternView.OnPatternListener mLockPatternViewListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending reload from an earlier rejected drawing, so a new drawing is not
            // wiped one second later.
            mLockPatternView.removeCallbacks(mLockPatternViewReloader);
            mLockPatternView.setDisplayMode(DisplayMode.Correct);

            if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
                mTextInfo.setText(R.string.alp_42447968_msg_release_finger_when_done);
                mBtnConfirm.setEnabled(false);

                // Starting a drawing in the CONTINUE step discards any earlier first drawing and
                // disables the button until the new one is accepted.
                if (mBtnOkCmd == ButtonOkCommand.CONTINUE) {
                    getIntent().removeExtra(EXTRA_PATTERN);
                }
            } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
                mTextInfo.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
            } else if (ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
                mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
            }
        }


        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

            if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
                // Dots are lit before the check so the user sees the drawing while the block
                // dialog is up.
                showSelectedDot(pattern);
                doCheckAndCreatePattern(pattern);
            } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())
                    || ACTION_CLEAR_PATTERN.equals(getIntent().getAction())) {
                showSelectedDot(pattern);
                doComparePattern(pattern);
            } else if (ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
                // A drawing reported while the view is replaying the captcha in Animate mode is
                // not checked.
                if (!DisplayMode.Animate.equals(mLockPatternView.getDisplayMode())) {
                    doComparePattern(pattern);
                }
            }
            // else nothing!
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mLockPatternViewReloader);
            resetNormalDot();

            if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
                mLockPatternView.setDisplayMode(DisplayMode.Correct);
                mBtnConfirm.setEnabled(false);

                // In the CONTINUE step clearing also discards the recorded drawing; in DONE it is
                // kept and the prompt asks for a redraw.
                if (mBtnOkCmd == ButtonOkCommand.CONTINUE) {
                    getIntent().removeExtra(EXTRA_PATTERN);
                    mTextInfo.setText(R.string.alp_42447968_msg_draw_an_unlock_pattern);
                } else {
                    mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                }
            } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())
                    || ACTION_CLEAR_PATTERN.equals(getIntent().getAction())) {
                mLockPatternView.setDisplayMode(DisplayMode.Correct);
                mTextInfo.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
            } else if (ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
                mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                // The captcha is replayed from the stored list after each clear, so the user sees
                // it again.
                List<Cell> pattern = getIntent().getParcelableArrayListExtra(EXTRA_PATTERN);
                mLockPatternView.setPattern(DisplayMode.Animate, pattern);
            }
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            // Each new cell resets the dots, so they stay unlit while drawing and are lit only by
            // showSelectedDot when the drawing ends.
            resetNormalDot();
        }
    };

    /**
     * Wired only in create mode; it ends the page with RESULT_CANCELED through
     * finishWithNegativeResult.
     */
    private final View.OnClickListener mBtnCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishWithNegativeResult(Activity.RESULT_CANCELED);
        }
    };

    private final View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
                // First tap in the CONTINUE step moves to DONE by hand: clears the view, asks for
                // a redraw and disables the button until a match.
                if (mBtnOkCmd == ButtonOkCommand.CONTINUE) {
                    mBtnOkCmd = ButtonOkCommand.DONE;
                    mLockPatternView.clearPattern();
                    mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                    mBtnConfirm.setText(R.string.alp_42447968_cmd_confirm);
                    mBtnConfirm.setEnabled(false);
                } else {
                    // The pattern was already saved to the Intent's
                    // extra data when it was recorded. So, here we
                    // just need to pass it on.
                    final char[] bkPattern = getIntent().getCharArrayExtra(EXTRA_PATTERN);
                    // Auto-save if need.
                    if (mAutoSave) {
                        // Stores the encoded pattern in the library settings only when auto-save
                        // is on.
                        Settings.Security.setPattern(LockPatternActivity.this, bkPattern);
                    }

                    finishWithResultOk(bkPattern);
                }
            } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
                PendingIntent pi = null;
                try {
                    // A missing extra makes send throw; any throw is logged and the page still
                    // finishes with RESULT_FORGOT_PATTERN.
                    pi = getIntent().getParcelableExtra(EXTRA_PENDING_INTENT_FORGOT_PATTERN);
                    pi.send();
                } catch (Throwable t) {
                    Log.e(CLASSNAME, "Error sending pending intent: " + pi, t);
                }
                finishWithNegativeResult(RESULT_FORGOT_PATTERN);
            }
        }
    };

    /**
     * Posted with the one-second delay after a rejected drawing; removed again whenever a new
     * drawing starts or the pattern is cleared.
     */
    private final Runnable mLockPatternViewReloader = new Runnable() {

        @Override
        public void run() {
            mLockPatternView.clearPattern();
            // Runs the listener's clear handling directly so mode text, dots and the captcha
            // replay are reset as after a user clear.
            mLockPatternViewListener.onPatternCleared();
        }
    };


    /**
     * Called after the first drawing is recorded; does the same step change as the first confirm
     * tap but also updates the tip line.
     */
    void createToDone() {
        mBtnOkCmd = ButtonOkCommand.DONE;

        mLockPatternView.clearPattern();
        mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
        setTipText(getString(R.string.alp_42447968_msg_redraw_pattern_to_confirm), false);
    }

    /**
     * Called after the confirmation drawing matches; does the same work as a confirm tap in the
     * DONE step, reading the encoded drawing back from the intent.
     */
    void createDoDone() {
        final char[] bkPattern = getIntent().getCharArrayExtra(EXTRA_PATTERN);
        // Auto-save if need.
        if (mAutoSave) {
            Settings.Security.setPattern(LockPatternActivity.this, bkPattern);
        }

        finishWithResultOk(bkPattern);
    }

    @Override
    public void onBackPressed() {
        backEvent();
    }

    @Override
    protected void onBackBtnClick() {
        backEvent();
    }

    /**
     * Only finishes the page; no result is set here, so a caller sees RESULT_CANCELED unless a
     * result was set earlier.
     */
    void backEvent() {
        finish();
    }

    @OnClick(R.id.lock_pattern_forget_pwd_text)
    void toForgetPwd() {
        // From the settings page the forgot flow is opened with only the page info; otherwise the
        // track context from the start intent is passed on.
        if (isSettingMode) {
            ActivityNavUser.getInstance().startUpdateGesturePwdForSetting(mActivity, mPageInfo);
        } else {
            final String carId = IntentExtra.getCarId(getIntent());
            final String groupId = IntentExtra.getGroupId(getIntent());
            final String groupType = IntentExtra.getGroupType(getIntent());
            final long traceStartTime = IntentExtra.getTraceStartTime(getIntent());
            final TrackListActivity.StartType startType = IntentExtra.getTrackListStartType(getIntent());

            ActivityNavUser.getInstance().startUpdateGesturePwdForTrack(mActivity, carId, traceStartTime, groupId,
                    groupType, startType, mPageInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 2035 with RESULT_OK and data, the "data" extra is cast to CommentQuoteData,
        // passed on unchanged as this page's OK result, and the page closes; the cast requires the
        // extra to be that type.
        if (requestCode == 2035
                && resultCode == Activity.RESULT_OK
                && data != null) {
            CommentQuoteData quoteData = (CommentQuoteData) data.getSerializableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("data", quoteData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
