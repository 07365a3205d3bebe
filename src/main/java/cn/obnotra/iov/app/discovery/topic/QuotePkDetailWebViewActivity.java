/*
 * Shows a PK detail page in a WebView and lets the user enter one of their own cars into that PK
 * from the header's right title. onCreate binds the views and reads the batch, PK id, champion
 * car, challenger car, winner code and page URL from the launching Intent. initView then hands the
 * URL to a WebViewController, which loads the page and reports page stats. A header tap chooses a
 * car based on how many the user owns, and rejects the car that getWinnerCId names. startPk sends
 * the chosen car to the server; on a result it posts a "pk_result" CommentAddEvent and closes the
 * screen.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.DialogListAdapter;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentAddEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.QuotePkWinnerTask;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class QuotePkDetailWebViewActivity extends BaseActivity {

	@BindView(R.id.loading)
	ProgressBar mProgressBar;
	@BindView(R.id.webview_layout)
	RelativeLayout mMainLayout;
	@BindView(R.id.load_web_wv)
	WebView mWebView;

	private WebViewController mWebViewController;
	private String mLoadUrl;

	/**
	 * Filled once by getData. pkbatch and pkId go into the PK request, while carId, championCid
	 * and winner serve only getWinnerCId to find the car that may not enter.
	 */
	private String pkbatch;
	private String championCid;
	private String carId;
	private String mUid;
	private String pkId;
	private String winner;
	/**
	 * Holds the car picker from showCarList so that the item callback can close it after a valid
	 * pick.
	 */
	AlertDialog carDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quote_pk_detail_web);
		bindHeaderView();
		ButterKnife.bind(this);
		// getData must run before initView, because loadStartURL hands mLoadUrl to the controller;
		// getData also creates mBlockDialog, which startPk shows.
		getData();
		initView();
	}

	private void getData() {
		Intent intent = getIntent();
		this.pkbatch = IntentExtra.getPkbatch(intent);
		this.championCid = IntentExtra.getChampionCid(intent);
		this.carId = IntentExtra.getCarId(intent);
		this.mLoadUrl = IntentExtra.getWebViewUrl(intent);
		this.winner = IntentExtra.getWinner(intent);
		mUid = AppHelper.getInstance().getUserId();
		pkId=IntentExtra.getPkId(intent);
		mBlockDialog = new BlockDialog(mActivity);
	}

	private void initView() {
		setHeaderTitle("PK详情");
		setLeftTitle();
		loadStartURL();
	}

	private void loadStartURL() {
		// The controller owns page loading. Each page it reports through onStatsPage is logged
		// with "2", and the start URL is logged once with "1" right after loading begins.
		mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mProgressBar,
				mLoadUrl, new WebViewController.WebViewCallback() {
			@Override
			public void onStatsPage(String url) {
				KartorStatsCommonAgent.onH5PageEvnet(QuotePkDetailWebViewActivity.this, "19990010", url, "2");
			}
			@Override
			public void onPageStarted(String url) {
			}

			@Override
			public void onTitleUpdate(String title) {
			}
		});
		mWebViewController.loadStartPage();
		KartorStatsCommonAgent.onH5PageEvnet(this, "19990010", mLoadUrl, "1");
	}

	/**
	 * Stats for this screen are sent explicitly through KartorStatsCommonAgent in loadStartURL,
	 * onResume and onDestroy.
	 */
	@Override
	public boolean isStatsPage() {
		return false;
	}

	@OnClick(R.id.header_right_title)
	void viewPkDetail() {
		List<CarInfo> carList=AppHelper.getInstance().getCarData().getMyCarList(mUid);
		// The branch depends on the car count: none prompts the user to add a car, exactly one is
		// used directly, and two or more open a picker.
		switch (carList.size()){
			case 0:
				DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.car_pk_not_car),
						getString(R.string.add_car), getString(R.string.common_text_cancel),
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The positive button opens the add-car screen; any button
								// dismisses the dialog.
								if(which== DialogInterface.BUTTON_POSITIVE){
									ActivityNav.car().startAddCar(mActivity,((BaseActivity)mActivity).getPageInfo());
									dialog.dismiss();
								}else{
									dialog.dismiss();
								}
							}
						});

				break;

			case 1:
				CarInfo carInfo = carList.get(0);
				if(carInfo == null){
					DialogUtils.showOkAlertDialog(mActivity, getString(R.string.car_info_error));
					break;
				}
				String winnerCId=getWinnerCId();
				// Example: winner "1" with carId "A", and the user's only car is also "A", shows
				// the can-not-PK-with-self message; any other car goes to startPk.
				if(winnerCId!=null && winnerCId.equals(carInfo.carId)){
					DialogUtils.showOkAlertDialog(mActivity,getString(R.string.can_not_pk_with_self));
				}else{
					startPk(carInfo.carId);
				}
				break;
			default:
				if(carList.size()>1){
					showCarList(mActivity,carList);
				}

				break;
		}
	}

	// "1": the challenger won, "2": the champion won, "3": draw
	private String getWinnerCId(){
		// Returns null when winner is empty or is not one of the three codes. Example: "2" or "3"
		// gives championCid, and "1" gives carId.
		String winnerCId=null;
		if(MyTextUtils.isNotEmpty(winner)){
			switch (winner) {
				case "1":
					winnerCId=carId;
					break;
				case "2":
					winnerCId=championCid;
					break;
				case "3":
					winnerCId=championCid;
					break;
				default:
					break;
			}
		}
		return winnerCId;
	}
	private void showCarList(Activity activity, final List<CarInfo> carList){
		// Items are added in carList order, so the index passed to the callback maps straight back
		// to carList.get(index). The winner's car is marked isNotClick, so tapping it shows a
		// toast instead of starting a PK.
		List<DialogListAdapter.Item> items = new ArrayList<DialogListAdapter.Item>();
		String winnerCid=getWinnerCId();
		for(int i = 0; i < carList.size(); i++){
			DialogListAdapter.Item it = new DialogListAdapter.Item();
			it.imgSrcId = R.drawable.circle_share_car_pos_car_selector;
			it.des = carList.get(i).getDisplayName();
			if(winnerCid != null && winnerCid.equals(carList.get(i).carId)){
				it.isNotClick = true;
			}
			items.add(it);
		}
		carDialog=DialogUtils.showListItenChooseDiadog(mActivity, items,
				new DialogListAdapter.CallBack() {
					@Override
					public void onItemClick(int index, DialogListAdapter.Item item) {
						if(item.isNotClick){
							ToastUtils.showFailure(activity, getString(R.string.can_not_pk_with_self));
						}else{
							// carDialog holds the return value of showListItenChooseDiadog, and
							// that assignment happens before any item can be tapped.
							if(carDialog!=null){
								carDialog.dismiss();
							}
							final CarInfo carInfo = carList.get(index);
							// A car without a bound device gets a prompt, and no request is sent.
							if(!carInfo.isCarDeviceBound()){
								CarPromptUtils.showNoCarDeviceDialog(activity,carInfo.carId);
								return;
							}
							startPk(carList.get(index).carId);
						}
					}
				});
	}

	private void startPk(String carId){
		QuotePkWinnerTask.Data data=new QuotePkWinnerTask.Data();
		data.cid=carId;
		data.pkbatch=pkbatch;
		data.pkid =pkId;
		// The blocking dialog stays up until one of onSuccess, onFailure or onError dismisses it.
		mBlockDialog.show();
		DiscoveryWebService.getInstance().getPkWinner(true, carId, data, new MyAppServerTaskCallback<QuotePkWinnerTask.QueryParams, QuotePkWinnerTask.BodyJO, QuotePkWinnerTask.ResJO>() {
			@Override
			public void onSuccess(QuotePkWinnerTask.QueryParams request,QuotePkWinnerTask.BodyJO bodyData,QuotePkWinnerTask.ResJO res) {
				mBlockDialog.dismiss();
				// If the response has no result, the dialog closes but nothing is posted and the
				// page stays open. Otherwise the quote carries the result's des and url and is
				// published on the global bus before the screen finishes.
				if ( res.result != null) {
					CommentQuoteData quoteData=new CommentQuoteData();
					quoteData.des=res.result.des;
					quoteData.data.url=res.result.url;
					quoteData.type="view";
					quoteData.data.type="pk_result";
					EventBusManager.global().post(new CommentAddEvent(quoteData));
					finish();
				}
			}

			@Override
			public void onFailure(QuotePkWinnerTask.QueryParams request,QuotePkWinnerTask.BodyJO bodyData,QuotePkWinnerTask.ResJO res) {
				mBlockDialog.dismiss();
				ToastUtils.showFailure(mActivity, res);
			}

			@Override
			public boolean acceptResp() {
				// Reports whether the activity is still alive, so a late response is not accepted
				// once it has been destroyed.
				return !isDestroyedCompat();
			}


			@Override
			public void onError(Throwable error) {
				mBlockDialog.dismiss();
				ToastUtils.showError(mActivity);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the controller, which onCreate always creates.
		mWebViewController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {

		// The first resume is skipped because loadStartURL has already logged the entry, so
		// "19990009" marks only returns to this screen.
		if (!isFirstTimeEnterResume) {
			KartorStatsCommonAgent.onH5PageEvnet(this, "19990009", mWebViewController);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The exit event is logged before super.onDestroy, while the controller and activity are
		// still intact.
		KartorStatsCommonAgent.onH5PageEvnet(this, "19990011", mWebViewController);
		super.onDestroy();
	}
}
