/*
 * Shows the tracks whose download has finished and keeps that list current through event-bus
 * callbacks. initView fills mMusicInfoList from KMDownloadUtil, gives it to KPlayDownloadAdapter,
 * and shows either the list with a count tip or the empty view. refresh repeats that reload when a
 * finished download is not yet listed, when a delete event arrives, or when a refresh event is
 * posted. The event handlers use the views and adapter set up in initView, so registration on the
 * global bus follows it and is undone in onDestroy. The delete button opens the batch-delete
 * screen with type 1.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.kplay.KMDownloadUtil;
import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.events.DownloadListDeleteEvent;
import cn.obnotra.iov.app.kplay.events.KplayRefershEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.events.UpdateXmDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class KPlayDownloadFragment extends BaseFragment {
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.content_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.left_tip_text)
    TextView mLeftTipText;
    @BindView(R.id.left_tip_text_size)
    TextView mLeftTipSizeText;
    @BindView(R.id.download_list_view)
    RecyclerView mDownloadList;

    private KPlayDownloadAdapter mDownloadAdapter;
    /**
     * Shared download helper; it is the source both of the finished-download list and of the size
     * text shown in the tip.
     */
    private KMDownloadUtil mDownloadUtil = KMDownloadUtil.getInstance();
    private ViewTipModule mViewTipModule;

    /**
     * The fragment's working copy of the finished downloads; it is passed to the adapter in every
     * setList call and is what hasAudio searches.
     */
    private ArrayList<MusicInfo> mMusicInfoList = new ArrayList<>();

    public static KPlayDownloadFragment newInstance() {
        return new KPlayDownloadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kplay_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();

        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // while unregistering only happens in onDestroy, so the check prevents a second register
        // call.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    private void initView() {
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, null);

        // The success state is shown first and is replaced by the empty view at the end of
        // initView if no downloads were found.
        mViewTipModule.showSuccessState();
        ArrayList<MusicInfo> downloadedSuccessData = mDownloadUtil.getDownloadedSuccessData();

        mMusicInfoList.clear();
        mMusicInfoList.addAll(downloadedSuccessData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDownloadList.setLayoutManager(layoutManager);
        mDownloadAdapter = new KPlayDownloadAdapter(mActivity);
        mDownloadAdapter.setList(mMusicInfoList, 1);
        mDownloadList.setAdapter(mDownloadAdapter);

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

    private void setLeftTip() {
        // The count placed into the format string is the list length, so with three finished
        // tracks the tip shows 3.
        mLeftTipText.setText(String.format(getString(R.string.kplay_left_tip_already_download), mMusicInfoList.size()));
        // The size text comes as ready-made text from the download helper and is not computed from
        // mMusicInfoList.
        mLeftTipSizeText.setText(mDownloadUtil.getDownloadedSuccessDataSize());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(KplayStateEvent event) {
        if (event == null) {
            return;
        }
        // Events that carry no track are ignored; the others are handed to the adapter to update
        // the matching row.
        if (event.getMusicInfo() != null) {
            mDownloadAdapter.notifyData(event);
        }
    }

    // Status 6: download finished
    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateDownloadStatusEvent event) {
        if (event == null)
            return;
        if (6 == event.getStatus()) {
            // The list is reloaded only for an id it does not hold yet; with ids A and B listed, a
            // finished event for B changes nothing while one for C triggers refresh.
            if (!hasAudio(event.getAudioId())) {
                refresh();
            }
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateXmDownloadStatusEvent event) {
        if (event == null)
            return;
        // This event carries a track id rather than an audio id, so the track is first looked up
        // through KMSourceUtil and its adid is used for the same check.
        MusicInfo musicInfo = KMSourceUtil.getInstance().getMusicInfoByTrackid(event.getTrackId());
        if (6 == event.getStatus()) {
            if (!hasAudio(musicInfo.adid)) {
                refresh();
            }
        }

    }

    /**
     * Linear scan by adid that skips null entries; a null or empty id returns false, which in the
     * status handlers leads to a refresh.
     */
    private boolean hasAudio(String adid) {
        if (MyTextUtils.isEmpty(adid))
            return false;
        for (int i = 0; i < mMusicInfoList.size(); i++) {
            MusicInfo musicInfo = mMusicInfoList.get(i);

            if (musicInfo != null && adid.equals(musicInfo.adid)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadListDeleteEvent event) {
        if (event == null) {
            return;
        }
        // The adapter removes the row first, then refresh reloads the full list from the download
        // helper.
        mDownloadAdapter.delete(event.getAudioId());
        refresh();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(KplayRefershEvent event) {
        if (event == null) {
            return;
        }
        refresh();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DeleteDownloadFailShowDialogEvent event) {
        if (event == null) {
            return;
        }
        // The fragment only handles events whose activityInfo is 1, and only shows the alert when
        // a dialog is requested and the failure is not a play-or-pause failure.
        if (event.getActivityInfo() == 1) {
            if (event.isShowDialog()) {
                if (!event.isPlayOrPauseFail()) {
                    DialogUtils.showAlertDialog(mActivity, getResources().getString(R.string.tip),
                            getResources().getString(R.string.kplay_delete_download_fail_normal), getResources().getString(R.string.know), null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    // Reloads the downloaded list and shows either the list or the empty view
    public void refresh() {
        mMusicInfoList.clear();
        mMusicInfoList.addAll(mDownloadUtil.getDownloadedSuccessData());
        mDownloadAdapter.setList(mMusicInfoList, 1);
        // setLeftTip runs only in the non-empty branch, so after an empty reload the count text
        // keeps its previous value.
        if (mMusicInfoList.size() < 1) {
            showEmptyView();
        } else {
            setLeftTip();
            mViewTipModule.showSuccessState();
        }
    }

    @OnClick(R.id.right_delete)
    void delete() {
        // Opens the batch-delete screen with type 1 and the host page info; the cast requires the
        // host activity to be a BaseActivity.
        ActivityNavKPlay.getInstance().startKPlayDeleteDownload(mActivity, 1, ((BaseActivity) mActivity).getPageInfo());
    }
}
