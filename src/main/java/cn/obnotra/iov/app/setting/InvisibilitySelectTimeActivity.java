/*
 * Lets the user pick a duration on a circular selector and then hides a car for that time. Each
 * selector change updates intervalTime in seconds, the duration text and the end-clock text. The
 * start button builds one Set entry holding the car id and an absolute end time in epoch seconds,
 * and posts it through CarWebService while mBlockDialog is shown. On success it navigates to the
 * privacy screen with clear-top.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarInvisibilityTask;
import cn.cstonline.kartor3.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class InvisibilitySelectTimeActivity extends BaseActivity {

    /**
     * Formats the end time as hour and minute followed by a label. It is shared statically and
     * used only from UI callbacks.
     */
    private static final SimpleDateFormat DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("HH时mm分  结束", Locale.getDefault());

    @BindView(R.id.track_share_time_send_btn)
    Button ensureButton;
    @BindView(R.id.track_share_time_star_btn)
    Button mStarBtn;
    @BindView(R.id.time_selector)
    CircularTimeSelector mTimeSelector;
    @BindView(R.id.time_stop_share)
    TextView mTimeStopShare;
    @BindView(R.id.time_value)
    TextView mTimeValue;

    /**
     * Starts at 0 and changes only in updateTime, which runs from the selector's progress
     * listener.
     */
    private int intervalTime;//间隔时间，单位是秒

    private String mCarId;
    private ArrayList<CarInvisibilityTask.BodyJO.Set> mSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invisibility_select_time);
        bindHeaderView();
        ButterKnife.bind(this);
        // The minute and angle arrays and the drawables configure the selector before the listener
        // is attached.
        mTimeSelector.setInitCircularTimer(getResources().getIntArray(R.array.minute_old_list),
                getResources().getIntArray(R.array.angle_list), R.drawable.select_time_drag_btn,
                R.drawable.select_time_circle_down_bg, R.drawable.select_time_circle_up_bg,
                CircularTimeSelector.circleType.MY_TEAM_CIRCLE);
        getParameter();
        init();
        // Attached after init so that updateTime runs against bound views.
        mTimeSelector.setSeekBarChangeListener(
                new CircularTimeSelector.OnSeekChangeListener() {
                    @Override
                    public void onProgressChange(CircularTimeSelector view, int newProgress) {
                        updateTime();
                    }
                });
        mTimeSelector.setInitMinute(45,false);
    }

    void getParameter() {
        Intent intent = getIntent();
        // 获取carId
        mCarId = IntentExtra.getCarId(intent);
    }

    void init() {
        setLeftTitle();
        mSet = new ArrayList<>();
        setHeaderTitle(getString(R.string.common_text_title_hide_time));
        setPageInfoStatic();
        ViewUtils.gone(ensureButton);
        ViewUtils.visible(mStarBtn);
        mBlockDialog = new BlockDialog(mActivity);
    }

    private void updateTime() {
        // Example: 45 minutes gives intervalTime 2700, which is formatted for mTimeValue, and the
        // end text shows now plus 2,700,000 ms.
        intervalTime = mTimeSelector.getNowSeconds();
        String timeText = TimeUtils.formatTimeToStr(intervalTime);
        mTimeValue.setText(timeText);
        updateStopShareTime();
    }

    private void updateStopShareTime() {
        mTimeStopShare.setText(DATA_FORMAT_TIME_STOP_SHARE.format(new Date(new Date().getTime() + intervalTime * 1000)));
    }

    /**
     * 隐身
     */
    @OnClick(R.id.track_share_time_star_btn)
    void starInvisibility() {
        mBlockDialog.show();
        // The list is cleared first so repeated taps send only one entry.
        mSet.clear();
        CarInvisibilityTask.BodyJO.Set set = new CarInvisibilityTask.BodyJO.Set();
        set.cid = mCarId;
        // End time as a string of epoch seconds; for example, now = 1,000,000 s plus 2700 gives
        // "1002700".
        set.end = (System.currentTimeMillis() / 1000 + intervalTime) + "";
        mSet.add(set);
        getShareLink();
    }

    private void getShareLink() {
        // Wraps the single-entry mSet into the request body for the invisibility call.
        CarInvisibilityTask.BodyJO bodyJO = new CarInvisibilityTask.BodyJO();
        bodyJO.set = mSet;

        CarWebService.getInstance().carInvisibility(true, bodyJO, new MyAppServerTaskCallback<CarInvisibilityTask.QueryParams, CarInvisibilityTask.BodyJO, AppServerResJO>(){
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(CarInvisibilityTask.QueryParams queryParams, CarInvisibilityTask.BodyJO bodyJO, AppServerResJO newResJO) {
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, getString(R.string.setting_hide_success));
                // After success the page goes to the privacy screen with clear-top.
                ActivityNav.user().starPrivacyClearTop(mActivity, mPageInfo);
            }

            @Override
            public void onFailure(CarInvisibilityTask.QueryParams queryParams, CarInvisibilityTask.BodyJO bodyJO, AppServerResJO errResJO) {
                mBlockDialog.dismiss();
                // Failure and error both dismiss the dialog and stay on this page with a toast.
                ToastUtils.showFailure(mActivity, errResJO);
            }

            @Override
            public void onError(Throwable tr) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1910012"};
    }
}
