/*
 * Shows a ranking screen for one car and user, using a result handed over in the launching intent.
 * onCreate reads the intent and closes the screen with a failure toast if any of the four id or
 * share strings is empty. Otherwise it sets up the header and passes the result to the
 * RankingFragment declared in the layout. Tapping the header share icon first saves a square
 * snapshot of the ranking layout, then opens the platform share dialog.
 */
package cn.obnotra.iov.app.ranking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.SendRankMsg;
import cn.obnotra.iov.app.share.listener.RankShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetUserRankingTask;
import cn.cstonline.kartor3.R;

public class RankingShareActivity extends BaseActivity implements RankingFragment.OnSelectedListener {


    private String mCarId;
    private String mUserId;
    private String mShareId;
    private String mShareUrl;
    private GetUserRankingTask.ResJO.RankingResult mResult;

    @BindView(R.id.ranking_layout)
    LinearLayout mMainlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_share_activity);
        bindHeaderView();
        // Binding runs after setContentView and bindHeaderView so that the layout, including the
        // header share icon, already exists for the lookups.
        ButterKnife.bind(mActivity);

        getIntentData();
        // mResult is not checked; only the four strings are required. Returning here keeps
        // initView from running on an activity that is already finishing.
        if (MyTextUtils.isEmpty(mCarId) || MyTextUtils.isEmpty(mUserId)
                || MyTextUtils.isEmpty(mShareId) || MyTextUtils.isEmpty(mShareUrl)) {
            ToastUtils.showFailure(mActivity, getString(R.string.rangking_ToastUtils_string_02));
            finish();
            return;
        }
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mUserId = IntentExtra.getUserId(intent);
        mResult = IntentExtra.getRankResult(intent);
        mShareId = IntentExtra.getShareId(intent);
        mShareUrl = IntentExtra.getShareUrl(intent);
    }

    private void initView() {

        setLeftTitle();
        setHeaderTitle(getString(R.string.ranking));
        setPageInfoStatic();
        // The share icon is added only when the id from getUserId_2 matches the intent's user id;
        // otherwise the header has no right icon to tap.
        if (getUserId_2().equals(mUserId)) {
            setRightIcon(R.drawable.head_share_btn);
        }

        // The fragment is declared in the layout, so it is found rather than created; the cast
        // fails if that id holds another fragment type.
        RankingFragment f =
                (RankingFragment) getFragmentManager().findFragmentById(R.id.ranking_fragment);
        f.setOnSelectedListener(this);
        f.setRanKingView(mResult);
    }

    @OnClick(R.id.header_right_icon)
    void onShareClick() {
        captureImage();
        // The rank type argument is "0" here, while the detail screen passes its own type string.
        SendRankMsg shareInfo = new SendRankMsg(mCarId, mShareId, mShareUrl, "0");
        RankShareListener listener = new RankShareListener(mActivity, shareInfo);
        ShareUtils.showSharePlatformDialog(mActivity, 200,
                listener, getString(R.string.rank_share_title), null);
    }

    public boolean captureImage() {
        // Both size arguments are the layout width, so a layout 1080 pixels wide yields a 1080 by
        // 1080 bitmap whatever its height.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mMainlayout, mMainlayout.getWidth(), mMainlayout.getWidth());
        if (ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onArticleSelected(String uri) {

    }
}
