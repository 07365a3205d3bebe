/*
 * Screen where the user picks a share duration on a circular selector before sharing starts.
 * onCreate reads the car, circle, share type, target platform and origin from the intent, then
 * sets up the selector. Each selector change refreshes the shown duration and stop time. While
 * resumed, each minute tick or clock change refreshes the stop time. Confirm either fetches an
 * outer share link from the server and hands it to the chosen platform, or creates a team for the
 * existing circle, depending on whether the screen was opened from the car card.
 */
package cn.obnotra.iov.app.home.team;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.TeamOuterShareTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class TeamShareTimeSelectActivity extends BaseActivity {

	/**
	 * Points to the most recently created instance, assigned in onCreate and cleared when that
	 * instance is destroyed.
	 */
	public static TeamShareTimeSelectActivity mTimeSelectActivity;

	@InjectView(R.id.time_selector)
	CircularTimeSelector mTimeSelector;

	@InjectView(R.id.time_stop_share)
	TextView mTimeStopShare;

	@InjectView(R.id.time_value)
	TextView mTimeValue;

	private String mCarId;

	private String mCircleId;

	private ShareUtils.ShareType mShareType;

	/**
	 * Selects the confirm path: true fetches a share link, false creates a team in the circle.
	 */
	private boolean isFromHome;

	private static int sTimescaleColorNormal;
	private static int sTimescaleColorSelected;

	/**
	 * Platform code 1 to 6 read from the intent; startSharePlaform maps it to WeChat friend,
	 * WeChat moments, SMS, QQ, Qzone or Weibo.
	 */
	private int mExtenalShareType;

	/**
	 * Selected duration in seconds, written only by updateTime and read by the share request and
	 * the time receiver.
	 */
	private int intervalTime;

	/**
	 * Created during construction on the main thread, so the runnables the receiver posts run
	 * there too.
	 */
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_share_time_select);
		ButterKnife.bind(this);
		mTimeSelectActivity = this;
		// finish() inside getIntentParams only schedules closing, so initView still runs even when
		// the share type is missing.
		getIntentParams();
		initView();
	}

	private void getIntentParams() {
		Intent intent = getIntent();

		mCarId = IntentExtra.getCarId(intent);

		mCircleId = IntentExtra.getGroupId(intent);

		isFromHome = IntentExtra.getIsFromCarCard(intent);

		mExtenalShareType = IntentExtra.getExtenalShareType(getIntent());

		mShareType = IntentExtra.getShareType(intent);
		if (mShareType == null) {
			ToastUtils.show(mActivity, "参数错误");
			finish();
		}
	}

	private void initView() {

		setLeftTitle();
		setHeaderTitle("设定分享时间");

		setPageInfoStatic();

		mBlockDialog = new BlockDialog(mActivity);

		// 设置时间的XML
		mTimeSelector.setInitCircularTimer(
				getResources().getIntArray(R.array.minute_new_list),
				getResources().getIntArray(R.array.angle_list),
				R.drawable.set_share_time_drag_btn,
				R.drawable.set_share_time_down_bg,
				R.drawable.set_share_time_up_bg,
				CircularTimeSelector.circleType.SHARE_CIRCLE);
		mTimeSelector.setInitMinute(2, true);

		// Every drag of the selector refreshes both the duration label and the stop time.
		mTimeSelector
				.setSeekBarChangeListener(new CircularTimeSelector.OnSeekChangeListener() {
					@Override
					public void onProgressChange(CircularTimeSelector view,
							int newProgress) {
						updateTime();
					}
				});

		final Resources res = this.getResources();
		sTimescaleColorNormal = res.getColor(R.color.circular_timescale_normal);
		sTimescaleColorSelected = res
				.getColor(R.color.circular_timescale_selected);
	}

	/**
	 * 监听每分钟时间变化及系统时间设置，刷新停止分享时间
	 */

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and only to receivers registered at runtime,
		// which is why registration happens here rather than in the manifest.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		TeamShareTimeSelectActivity.this.registerReceiver(mIntentReceiver,
				filter);
		// Refreshes immediately, since ticks missed while paused are not delivered.
		updateTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume; unregistering a receiver that is not
		// registered throws.
		TeamShareTimeSelectActivity.this.unregisterReceiver(mIntentReceiver);
	}

	@Override
	protected void onDestroy() {
		// Only cleared when it still points to this instance, so a newer instance that replaced it
		// keeps its reference.
		if (mTimeSelectActivity == this) {
			mTimeSelectActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * 更新时间
	 */

	void updateTime() {
		// The stop time is derived from this same value, so both labels stay consistent.
		intervalTime = mTimeSelector.getNowSeconds();
		String showTimeStr = TimeUtils.formatTimeToStr(intervalTime);
		mTimeValue.setText(showTimeStr);
		mTimeStopShare.setText(TimeUtils.updateStopShareTime(intervalTime));
	}

	@OnClick(R.id.team_time_select_confirm_btn)
	void setConfirmBtn() {

		// Each path logs its own statistics event before acting.
		if (isFromHome) {
			// 位置卡片确定分享
			KartorStatsAgent.onEvent(mActivity, "130204");
			getOutShareUrl();
		} else {
			// 成员在圈子中确定分享
			KartorStatsAgent.onEvent(mActivity, "130203");
			createTeamRequest();
		}
	}

	/**
	 * 获取对外分享的URL
	 */
	private void getOutShareUrl() {
		// Every callback below dismisses this dialog first, so it closes on error, failure and
		// success alike.
		mBlockDialog.show();
		UserWebService.getInstance().getTeamOutShareUrl(true,mCarId, intervalTime,
				new MyAppServerTaskCallback<TeamOuterShareTask.QueryParams, TeamOuterShareTask.BodyJO, TeamOuterShareTask.ResJO>() {

					@Override
					public void onError(Throwable ex) {
						mBlockDialog.dismiss();
						ToastUtils.showError(mActivity);
					}

					@Override
					public void onSuccess(TeamOuterShareTask.QueryParams actualQueryParams,
										  TeamOuterShareTask.BodyJO actualRequestBodyO, TeamOuterShareTask.ResJO responseO) {
						mBlockDialog.dismiss();
						// A response without result.url counts as a failure and shows the retry
						// toast instead of sharing.
						if (responseO != null && responseO.result != null && responseO.result.url != null) {
							startSharePlaform(responseO.result.url);
						} else {
							ToastUtils.show(mActivity, "发送失败，请稍后重试...");
						}
					}

					@Override
					public void onFailure(TeamOuterShareTask.QueryParams actualQueryParams,
										  TeamOuterShareTask.BodyJO actualRequestBodyO, TeamOuterShareTask.ResJO responseO) {
						mBlockDialog.dismiss();
						ToastUtils.show(mActivity,
								getString(R.string.sending_failure));
					}
				});
    }

	/**
	 * 开始分享
	 */
	private void startSharePlaform(String shareUrl) {

		// The title stays empty unless the share type is CIRCLE_TEAM.
		String title = "";
		String content = ShareUtils.getShareContent(mShareType);
		if (ShareUtils.ShareType.CIRCLE_TEAM == mShareType) {
			title = getString(R.string.location_sharing);
		}
		// 分享
		switch (mExtenalShareType) {
		// 微信好友
		case 1:
			ShareUtils.shareToWeiXin(mActivity, title, content, shareUrl,
					false, mShareType);
			break;

		// 微信朋友圈
		case 2:
			ShareUtils.shareToWeiXin(mActivity, title, content, shareUrl, true,
					mShareType);
			break;

		// 短信
		case 3:
			// SMS gets the content and URL joined directly, with no separator.
			ShareUtils.shareBySMS(mActivity, content + shareUrl);
			break;
		// QQ好友
		case 4:

			String path1 = ShareUtils.isSaveSuc(mActivity, mShareType);
			ShareUtils.shareByQQ(mActivity, title, content, shareUrl, path1);
			break;

		// QQ空间
		case 5:

			String path2 = ShareUtils.isSaveSuc(mActivity, mShareType);

			// Qzone shares only when an image path came back; otherwise nothing is shared for this
			// platform.
			if (MyTextUtils.isNotEmpty(path2)) {
				ArrayList<String> pathList = new ArrayList<String>();
				pathList.add(path2);
				ShareUtils.shareByQzone(mActivity, title, content, shareUrl,
						pathList);
			}
			break;

		// 新浪微博
		case 6:
			ShareUtils.shareToWeibo(mActivity, shareUrl, content, mShareType);
			break;
		}
		// Closes the screen whatever the platform code, including codes outside 1 to 6 that share
		// nothing.
		finish();
	}

	private void createTeamRequest() {
		// Team creation uses the same block dialog, the circle id and the car id from the intent.
		TeamUtils.createTeamForExistGroup(mActivity, mBlockDialog, mCircleId,
				mCarId);
	}

	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the stop time is refreshed: the duration itself has not changed, but the clock
			// it is added to has.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mTimeStopShare.setText(TimeUtils
							.updateStopShareTime(intervalTime));
				}
			});
		}
    };

}
