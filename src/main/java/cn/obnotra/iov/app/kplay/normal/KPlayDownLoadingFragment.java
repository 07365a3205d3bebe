/*
 * Lists the tracks still downloading, with one toggle that pauses or resumes all of them and a
 * link to the bulk-delete screen. The list is filled from
 * KMDownloadUtil.getAllKPlayDownloadingData in initView and refresh, and after each status or
 * delete event that same source decides whether the empty view shows. Main-thread event-bus
 * callbacks push progress and status changes to the adapter, skip progress redraws while the list
 * scrolls, and re-evaluate the toggle through setLeftTip. Registration happens in onViewCreated
 * and is dropped in onDestroy.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.kplay.KMDownloadUtil;
import cn.obnotra.iov.app.kplay.events.DownloadListDeleteEvent;
import cn.obnotra.iov.app.kplay.events.KplayRefershEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadProgressEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.events.UpdateXmDownloadProgressEvent;
import cn.obnotra.iov.app.kplay.events.UpdateXmDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class KPlayDownLoadingFragment extends BaseFragment {

    /**
     * Stored as the tag of mLeftTipText to record what the next toggle click does: pause all while
     * downloads are running, start all otherwise.
     */
    private static final int ALL_PAUSE_TAG = 0;
    private static final int ALL_START_TAG = 1;
    @BindView(R.id.downloading_list_view)
    RecyclerView mDownlaodingList;
    @BindView(R.id.left_tip_icon)
    ImageView mLeftTipIcon;
    @BindView(R.id.left_tip_text)
    TextView mLeftTipText;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.content_layout)
    LinearLayout mDataLayout;
    /**
     * One list object for the fragment's whole life; it is cleared, refilled in place and handed
     * to the adapter again each time.
     */
    private ArrayList<MusicInfo> mMusicInfoList = new ArrayList<>();

    private KMDownloadUtil mDownloadUtil = KMDownloadUtil.getInstance();
    private KPlayDownloadAdapter mDownloadAdapter;
    private ViewTipModule mViewTipModule;

    public static KPlayDownLoadingFragment newInstance() {
        return new KPlayDownLoadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kplay_downloading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    private void initView() {
        // The tip module switches mMainLayout between mDataLayout and a no-data state; success is
        // shown first and is replaced only if the list turns out empty.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, null);
        mViewTipModule.showSuccessState();
        ArrayList<MusicInfo> allDownloadingData = mDownloadUtil.getAllKPlayDownloadingData();
        mMusicInfoList.clear();
        mMusicInfoList.addAll(allDownloadingData);
        mDownlaodingList.setLayoutManager(new LinearLayoutManager(mActivity));
        mDownloadAdapter = new KPlayDownloadAdapter(mActivity);
        mDownloadAdapter.setList(mMusicInfoList, 2);
        mDownlaodingList.setAdapter(mDownloadAdapter);
        setLeftTip();
        if (mMusicInfoList.isEmpty()) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        mViewTipModule.showNoDataStateWithImgAndTwoText(R.drawable.tip_no_data_happy,
                mActivity.getString(R.string.no_download),
                mActivity.getString(R.string.no_download_tip));
    }

    /**
     * The toggle follows KMDownloadUtil's count of running downloads, not the list size; for
     * example, three queued items with none running give start all and ALL_START_TAG.
     */
    private void setLeftTip() {
        if (mDownloadUtil.getDownloadingNumFromList() > 0) {
            mLeftTipIcon.setImageResource(R.drawable.kplay_download_all_pause_selector);
            mLeftTipText.setText(R.string.kplay_download_all_pause);
            mLeftTipText.setTag(ALL_PAUSE_TAG);
        } else {
            mLeftTipIcon.setImageResource(R.drawable.kplay_download_all_play_selector);
            mLeftTipText.setText(R.string.kplay_download_all_play);
            mLeftTipText.setTag(ALL_START_TAG);
        }
    }

    @OnClick({R.id.left_tip_text, R.id.left_tip_icon})
    void allDownload() {
        // With no downloading items the click does nothing, and the toggle is not re-evaluated.
        if (mDownloadUtil.getAllKPlayDownloadingData().isEmpty()) {
            return;
        }
        // setLeftTip has already run in initView, so by the time a click arrives the tag holds one
        // of the two constants and the int cast finds a value.
        if (((int) mLeftTipText.getTag() == ALL_PAUSE_TAG)) {
            mDownloadUtil.pauseAllDownload(mActivity, mMusicInfoList, false);
        } else {
            mDownloadUtil.startAllDownloadFromPause(mActivity, mMusicInfoList);
        }
        // Re-read after the bulk action so the button flips to match the new count of running
        // downloads.
        setLeftTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    /**
     * Skipped before the view is built, when there is no adapter yet, or once the fragment is
     * detached; otherwise it reloads the list and shows either the empty view or the toggle and
     * the content.
     */
    public void refresh() {
        if (mDownloadAdapter == null || isDetached()) {
            return;
        }
        mMusicInfoList.clear();
        mMusicInfoList.addAll(mDownloadUtil.getAllKPlayDownloadingData());
        mDownloadAdapter.setList(mMusicInfoList, 2);
        if (mMusicInfoList.size() < 1) {
            showEmptyView();
        } else {
            setLeftTip();
            mViewTipModule.showSuccessState();
        }
    }

    //音乐下载进度更新
    public void onEventMainThread(UpdateDownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        //滑动时不刷新
        if(mDownlaodingList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING ||
            mDownlaodingList.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)
        {
            return;
        }
        // A progress event dropped during a scroll is not kept; the row shows the figures from the
        // next event that arrives after the scroll stops.
        mDownloadAdapter.setProgress(event.getAudioId(), event.getCount(), event.getCurrent());
    }
    //Xm下载进度更新
    public void onEventMainThread(UpdateXmDownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        //滑动时不刷新
        if(mDownlaodingList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING ||
                mDownlaodingList.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)
        {
            return;
        }
        // An Xm progress event carries only a track id, and the adapter redraws that track's row
        // from it.
        mDownloadAdapter.updateXm(event.getTrackId());
    }

    public void onEventMainThread(KplayRefershEvent event) {
        if (event == null) return;
        refresh();
    }

    //音乐下载状态更改
    public void onEventMainThread(UpdateDownloadStatusEvent event) {
        if (event == null) {
            return;
        }
        // Unlike progress, status changes are applied even during a scroll, so this handler never
        // drops one.
        mDownloadAdapter.update(event.getAudioId(), event.getStatus());
        // Emptiness is judged from KMDownloadUtil rather than from the adapter, so the empty view
        // appears as soon as the util reports nothing downloading.
        if (mDownloadUtil.getAllKPlayDownloadingData().isEmpty()) {
            showEmptyView();
        }
        setLeftTip();
    }
    //Xm下载状态更改
    public void onEventMainThread(UpdateXmDownloadStatusEvent event) {
        if (event == null) {
            return;
        }
        mDownloadAdapter.updateXm(event.getTrackId());
        if (mDownloadUtil.getAllKPlayDownloadingData().isEmpty()) {
            showEmptyView();
        }
        setLeftTip();
    }

    //接受下载列表指定删除的audio id
    public void onEventMainThread(DownloadListDeleteEvent event) {
        if (event == null) return;
        // When items remain only the toggle is updated; when none remain, the empty view replaces
        // the list.
        mDownloadAdapter.delete(event.getAudioId());
        if (mDownloadUtil.getAllKPlayDownloadingData().isEmpty()) {
            showEmptyView();
        }else
            setLeftTip();
    }

    public void onEventMainThread(DeleteDownloadFailShowDialogEvent event) {
        if (event == null) {
            return;
        }
        // The dialog appears only for activity info 1 with showDialog set and no play or pause
        // failure; every other event is ignored here.
        if (event.getActivityInfo() == 1 &&
                event.isShowDialog() && !event.isPlayOrPauseFail()) {
            DialogUtils.showAlertDialog(mActivity,
                    getResources().getString(R.string.tip),
                    getResources().getString(R.string.kplay_delete_download_fail_normal),
                    getResources().getString(R.string.know),
                    null);
        }
    }

    @OnClick(R.id.right_all_delete_text)
    void delete() {
        // Passes the same value 2 that the adapter's setList receives, plus the host's page info;
        // the cast requires the host to be a BaseActivity.
        ActivityNavKPlay.getInstance().startKPlayDeleteDownload(mActivity,
                2, ((BaseActivity)mActivity).getPageInfo());
    }
}
