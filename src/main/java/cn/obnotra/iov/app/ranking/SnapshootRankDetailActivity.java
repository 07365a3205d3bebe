/*
 * Shows the detail for one ranking type as two swipeable tabs, holding a FriendRankDetailFragment
 * and a KartorRankDetailFragment, built from a result passed in the intent. onCreate reads the
 * intent and builds the header, pager and tabs. It registers both fragments on a private EventBus
 * and then posts one RankDataEvent carrying the rank type and result, so the fragments get the
 * data through the bus rather than through arguments. The header share icon appears only for the
 * user whose id is in the result. Tapping it saves a square snapshot of the main layout and opens
 * the share dialog with this screen's rank type.
 */
package cn.obnotra.iov.app.ranking;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.ranking.data.RankDataEvent;
import cn.obnotra.iov.app.share.data.SendRankMsg;
import cn.obnotra.iov.app.share.listener.RankShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetRankingDetailTask;
import cn.obnotra.iov.app.widget.SlidingTableTabLayout;
import cn.cstonline.kartor3.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SnapshootRankDetailActivity extends BaseActivity {

    @BindView(R.id.rank_mileage_main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.rank_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.sliding_tab_layout)
    SlidingTableTabLayout mSlidingTableTabLayout;

    private FriendRankDetailFragment mFriendRankDetailFragment;
    private KartorRankDetailFragment mKartorRankDetailFragment;
    private RankPageAdapter mAdapter;
    /**
     * Page order for the adapter: index 0 is the friend fragment, index 1 the Kartor fragment.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

    private String mRankType;
    private String mUserId;
    private String carId;
    private String mShareId;
    private String mShareUrl;
    /**
     * A separate instance rather than the default bus, so only the two fragments registered in
     * init receive this screen's event.
     */
    private EventBus mEventBus;

    GetRankingDetailTask.ResJO.RankingDetailResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankings);
        bindHeaderView();
        ButterKnife.bind(this);
        mEventBus = new EventBus();
        // Order matters here. init needs mRankType and mUserId from getParams_2, and tranksmitData
        // must follow init, because a plain post reaches only subscribers registered at that
        // moment.
        getParams_2();
        init();
        tranksmitData();
    }

    void getParams_2() {
        Intent intent = getIntent();
        mRankType = IntentExtra.getRankType(intent);
        result = IntentExtra.getRankDetailResult(intent);
        carId = IntentExtra.getCarId(intent);
        mShareId = IntentExtra.getShareId(intent);
        mShareUrl = IntentExtra.getShareUrl(intent);
        // With no result, mUserId stays null; equals with a null argument is false, so init shows
        // no share icon.
        if (result != null) mUserId = result.friend.uid;
    }

    private void init() {
        setLeftTitle();
        if (getUserId_2().equals(mUserId)) {
            setRightIcon(R.drawable.head_share_btn);
        }
        // Types "1" to "5" select the oil, mileage, time, speed or comfort title; null or any
        // other value leaves the header title unset.
        if (mRankType != null) {
            switch (mRankType) {
                case "1":
                    setHeaderTitle(R.string.pk_oil);
                    break;
                case "2":
                    setHeaderTitle(R.string.pk_mile);
                    break;
                case "3":
                    setHeaderTitle(R.string.pk_time);
                    break;
                case "4":
                    setHeaderTitle(R.string.pk_speed);
                    break;
                case "5":
                    setHeaderTitle(R.string.pk_comfort);
                    break;
            }
        }
        mFriendRankDetailFragment = new FriendRankDetailFragment();
        mKartorRankDetailFragment = new KartorRankDetailFragment();
        // Clearing first keeps the list at exactly two pages even if init runs again on this
        // instance.
        mFragmentList.clear();
        mFragmentList.add(mFriendRankDetailFragment);
        mFragmentList.add(mKartorRankDetailFragment);
        mAdapter = new RankPageAdapter(getFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // The tab strip is attached after the adapter is set, so it can read the pages from the
        // pager.
        mSlidingTableTabLayout.setViewPager(mViewPager);
        mEventBus.register(mFriendRankDetailFragment);
        mEventBus.register(mKartorRankDetailFragment);
    }

    void tranksmitData() {
        // Nothing is posted without a result, so the fragments then receive no data event.
        if (result != null) {
            RankDataEvent rankDataEvent = new RankDataEvent();
            rankDataEvent.setRankType(mRankType);
            rankDataEvent.setResult(result);
            mEventBus.post(rankDataEvent);
        }
    }

    @OnClick(R.id.header_right_icon)
    public void share() {
        captureImage();
        // Unlike the summary share screen, this passes the screen's actual rank type into the
        // message.
        SendRankMsg shareInfo = new SendRankMsg(carId, mShareId, mShareUrl, mRankType);
        RankShareListener listener = new RankShareListener(mActivity, shareInfo);
        ShareUtils.showSharePlatformDialog(mActivity, 200,
                listener, getString(R.string.rank_share_title), null);
    }

    public boolean captureImage() {
        // The width is used for both dimensions, giving a square capture of mMainLayout.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mMainLayout, mMainLayout.getWidth(), mMainLayout.getWidth());
        return ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
    }
}
