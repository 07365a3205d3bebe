/*
 * Shows the details of one PK result passed in through the launching intent, lists that PK's
 * earlier history fetched by its pkbatch, and lets a participant share the result. onCreate reads
 * the intent and stops with a failure toast when the PK result or car id is missing. Otherwise it
 * builds the list with a header view and starts the history request. Every outcome of that request
 * posts mRunnable to the main-thread handler, which marks the page loaded and shows the share icon
 * only for the champion or the defier. A share click reuses a share id and URL already known, or
 * fetches and caches them, then captures the data layout as an image and opens the share platform
 * dialog.
 */
package cn.obnotra.iov.app.ranking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.ranking.ui.ListHeaderView;
import cn.obnotra.iov.app.share.data.SendPKMsg;
import cn.obnotra.iov.app.share.listener.PkDetailShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.RankWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetPKHistoryTask;
import cn.obnotra.iov.app.webapi.task.PkResultTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class PKDetailActivity extends BaseActivity {

    /**
     * Required; onCreate finishes the activity when this is empty.
     */
    private String mCarId;
    /**
     * Share id and URL may come from the intent or be filled in by the first successful share
     * request; once both are set, later share clicks skip the request.
     */
    private String mShareId;
    private String mShareUrl;

    private PKHistoryListAdapter mListAdapter;
    /**
     * Empty list handed to the adapter at start; history rows reach the adapter through setData
     * rather than through this list.
     */
    private ArrayList<GetPKHistoryTask.ResJO.Result.ResultItem> mDataList;

    private ListHeaderView mListHeaderView;

    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainlayout;
    @BindView(R.id.activity_data_layout)
    LinearLayout mDatalayout;
    @BindView(R.id.pk_history_list)
    ListView mListView;

    /**
     * Created during construction on the main thread, so work posted to it runs on the main
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Runs after every history response, success or not, so the tip module always leaves its
     * loading state. A null champion or defier simply fails that side's test, and a user who is
     * neither gets no share icon.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mViewTipModule.showSuccessState();
            if ((mPkResult.champion != null && getUserId_2().equals(mPkResult.champion.uid))
                    || (mPkResult.defier != null && getUserId_2().equals(mPkResult.defier.uid))) {
                setRightIcon(R.drawable.head_share_btn);
            }
        }
    };
    private MessageBody.CntCarReceivePkResult mPkResult;
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_pk_detail_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);

        getIntentData();
        // Both values are needed later: pkbatch and pkid come from mPkResult, and the share
        // message carries the car id.
        if (mPkResult == null || MyTextUtils.isEmpty(mCarId)) {
            ToastUtils.showFailure(mActivity, getString(R.string.rangking_ToastUtils_string_02));
            finish();
            return;
        }
        initView();
    }


    private void getIntentData() {
        Intent i = getIntent();
        mCarId = IntentExtra.getCarId(i);
        mPkResult = IntentExtra.getPkResult(i);
        mShareId = IntentExtra.getShareId(i);
        mShareUrl = IntentExtra.getShareUrl(i);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.pk_detail));
        setPageInfoStatic();

        mBlockDialog = new BlockDialog(mActivity);

        // Built from the PK result and placed above the history rows; its no-history view stays
        // visible unless a non-empty history arrives.
        mListHeaderView = new ListHeaderView(mActivity, mPkResult);
        mListView.addHeaderView(mListHeaderView);
        mDataList = new ArrayList<>();

        mListAdapter = new PKHistoryListAdapter(mActivity, mDataList);
        mListView.setAdapter(mListAdapter);
        loadPKHistoryData();

        // Its callback re-runs loadPKHistoryData, the same request made just above.
        mViewTipModule = new ViewTipModule(mActivity, mMainlayout, mDatalayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadPKHistoryData();
            }
        });
    }

    private void loadPKHistoryData() {
        RankWebService.getInstance().getPKHistoryData(true, mPkResult.pkbatch, new MyAppServerTaskCallback<GetPKHistoryTask.QueryParams, GetPKHistoryTask.BodyJO, GetPKHistoryTask.ResJO>() {
            @Override
            public void onSuccess(GetPKHistoryTask.QueryParams queryParams, GetPKHistoryTask.BodyJO bodyJO, GetPKHistoryTask.ResJO resultObj) {
                // Posted before the result is inspected, so a null result or an empty list still
                // ends the loading state.
                mHandler.post(mRunnable);
                if (resultObj.result == null) {
                    return;
                }
                ArrayList<GetPKHistoryTask.ResJO.Result.ResultItem> list = resultObj.result.pkhistory;
                // A list of size zero returns here, leaving the header's no-history view shown and
                // the adapter empty.
                if (list == null || list.size() <= 0) {
                    return;
                }
                mListHeaderView.hideNoneHistoryView();
                mListAdapter.setData(resultObj.result.pkhistory);
            }

            @Override
            public void onFailure(GetPKHistoryTask.QueryParams queryParams, GetPKHistoryTask.BodyJO bodyJO, GetPKHistoryTask.ResJO resultObj) {
                mHandler.post(mRunnable);
            }

            @Override
            public void onError(Throwable e) {
                mHandler.post(mRunnable);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed, letting a response that arrives
                // late be refused.
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.header_right_icon)
    void onShareClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "251003");
        KartorStatsCommonAgent.onEvent(mActivity, "030805", String.valueOf(mPkResult.type));
        // Both values must be non-empty to skip the request; with only one known, the share data
        // is fetched again and both fields are overwritten.
        if (MyTextUtils.isNotEmpty(mShareId) && MyTextUtils.isNotEmpty(mShareUrl)) {
            startNextAct();
            return;
        }
        // The blocking dialog stays up until one of the three callbacks dismisses it.
        mBlockDialog.show();
        RankWebService.getInstance().getPKShareData(true, mPkResult.pkid, new MyAppServerTaskCallback<PkResultTask.QueryParams, PkResultTask.BodyJO, PkResultTask.ResJO>() {
            @Override
            public void onSuccess(PkResultTask.QueryParams queryParams, PkResultTask.BodyJO bodyJO, PkResultTask.ResJO resultObj) {
                mBlockDialog.dismiss();
                // A success without a result body shows the same toast as onFailure.
                if (resultObj.result != null) {
                    mShareId = resultObj.result.id;
                    mShareUrl = resultObj.result.url;
                    startNextAct();
                } else {
                    ToastUtils.showFailure(mActivity, getString(R.string.rangking_ToastUtils_string_01));
                }
            }

            @Override
            public void onFailure(PkResultTask.QueryParams queryParams, PkResultTask.BodyJO bodyJO, PkResultTask.ResJO resultObj) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.rangking_ToastUtils_string_01));
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void startNextAct() {
        // The boolean from captureImage is not checked; the dialog opens whether or not the image
        // was saved.
        captureImage();
        // Bundles the car id, share id, share URL and PK type into the message that the share
        // listener receives.
        SendPKMsg commitResultObj = new SendPKMsg(mCarId, mShareId, mShareUrl, mPkResult.type);
        PkDetailShareListener listener = new PkDetailShareListener(mActivity, commitResultObj);
        ShareUtils.showSharePlatformDialog(mActivity, 200, listener, getString(R.string.PK_share_title), null);
    }

    public boolean captureImage() {
        // Renders the data layout into a bitmap, passing its width for both dimensions, and
        // returns whether ImageUtils saved it.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mDatalayout, mDatalayout.getWidth(), mDatalayout.getWidth());
        return ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
    }
}
