/*
 * Lets the user pick several tracks and remove them, with a type read from the intent: type 3
 * lists favourites from KMSourceUtil, and any other type lists KMDownloadUtil's volume-delete data
 * for that type. Selection is kept in two places that must stay in step: the adapter's static
 * check-box map keyed by row position, and mChoosedList holding the chosen MusicInfo objects. Both
 * change through the select-all box and through CheckBoxStateChangeEvent posted on the bus. After
 * each change the delete button's look and clickability follow whether anything is chosen.
 * Deleting favourites closes the screen in a callback, while deleting downloads reports back
 * through DeleteDownloadFailShowDialogEvent.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.kplay.KMDownloadUtil;
import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class KplayDeleteDownloadActivity extends BaseActivity {
    @BindView(R.id.delete_download_list)
    RecyclerView mDeleteList;
    @BindView(R.id.delete_all_selete)
    CheckBox mAllChecked;

    @BindView(R.id.right_delete_layout)
    LinearLayout mDeleteLayout;
    @BindView(R.id.right_delete_icon)
    ImageView mRightDeleteIcon;
    @BindView(R.id.right_delete_text)
    TextView mRightDeleteText;

    private KplayDeleteDownloadAdapter mDeleteDownloadAdapter;
    private ArrayList<MusicInfo> mMusicInfos = new ArrayList<>();
    /**
     * Chosen items in the order they were ticked; removal on untick uses List.remove, which
     * matches by equals.
     */
    private ArrayList<MusicInfo> mChoosedList = new ArrayList<>();
    /**
     * Batch-remove type from the intent; 3 selects the favourites path both when loading and in
     * deleteAll.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kplay_delete_download_activity);
        bindHeaderView();
        ButterKnife.bind(this);

        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }

        initView();
    }

    private void initView() {
        setLeftTitle();
        type =IntentExtra.getBatchRemoveType(getIntent());
        // getFavouriteData leaves mMusicInfos empty when there are no favourites, so the screen
        // then shows an empty list.
        if (type==3){
            getFavouriteData();
        }else {
            mMusicInfos.addAll(KMDownloadUtil.getInstance().getVolumeDeleteData(type));
        }

        mDeleteList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows index into mMusicInfos, so row positions match the keys that setAllChecked writes
        // into the static check-box map.
        mDeleteDownloadAdapter = new KplayDeleteDownloadAdapter(mActivity, mMusicInfos);
        mDeleteList.setAdapter(mDeleteDownloadAdapter);
    }

    @OnClick(R.id.delete_all_selete)
    void setAllChecked() {
        // A CheckBox toggles itself before the click listener runs, so isChecked already gives the
        // new state here.
        if (mAllChecked.isChecked()) {
            // Every position from 0 to size-1 is marked; with four rows, keys 0 to 3 become true
            // and mChoosedList is rebuilt with all four items.
            for (int i = 0; i < mMusicInfos.size(); i++) {
                KplayDeleteDownloadAdapter.getCheckBoxStatus().put(i, true);
            }
            mChoosedList.clear();
            mChoosedList.addAll(mMusicInfos);
        } else {
            for (int i = 0; i < mMusicInfos.size(); i++) {
                KplayDeleteDownloadAdapter.getCheckBoxStatus().put(i, false);
            }
            mChoosedList.clear();
        }

        // A full rebind makes every row redraw its box from the updated map.
        mDeleteDownloadAdapter.notifyDataSetChanged();
        setRightTip();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CheckBoxStateChangeEvent event) {
        if (event == null) {
            return;
        }
        // A ticked row is added and an unticked one removed; afterwards the select-all box is
        // synced to the new count.
        if (event.isChecked()) {
            mChoosedList.add(event.getMusicInfo());
        } else {
            mChoosedList.remove(event.getMusicInfo());
        }
        setRightTip();
        setAllCheckedStatus();
    }

    private void setAllCheckedStatus() {
        // Only counts are compared, so with five rows and five chosen the box is ticked; with no
        // rows and nothing chosen, 0 equals 0 and the box is ticked as well.
        if (mDeleteDownloadAdapter.getItemCount() == mChoosedList.size()) {
            mAllChecked.setChecked(true);
        } else {
            mAllChecked.setChecked(false);
        }
    }

    private void setRightTip() {
        // With at least one item chosen the delete control gets its active icon and color and
        // becomes clickable; with none it is greyed out and made unclickable.
        if (mChoosedList.size() != 0) {
            mRightDeleteIcon.setImageResource(R.drawable.kplay_delete_download_delete_clickable);
            mRightDeleteText.setTextColor(getResources().getColor(R.color.kplay_delete_download_delete_text));
            mDeleteLayout.setClickable(true);
        } else {
            mRightDeleteIcon.setImageResource(R.drawable.kplay_delete_download_delete_unclick);
            mRightDeleteText.setTextColor(getResources().getColor(R.color.kplay_delete_text_unclick));
            mDeleteLayout.setClickable(false);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DeleteDownloadFailShowDialogEvent event) {
        if (event == null) {
            return;
        }
        // An event that asks for no dialog closes the screen whatever its activityInfo.
        if (!(event.isShowDialog())) {
            finish();
            return;
        }
        // Only activityInfo 2 shows a dialog here; the message depends on whether the failure was
        // a play-or-pause one, and pressing the button closes the screen.
        if (event.getActivityInfo() == 2) {
            if (event.isPlayOrPauseFail()) {
                DialogUtils.showAlertDialog(mActivity, getResources().getString(R.string.tip),
                        getResources().getString(R.string.kplay_delete_download_fail_play_or_pause), getResources().getString(R.string.know),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            } else {
                DialogUtils.showAlertDialog(mActivity, getResources().getString(R.string.tip),
                        getResources().getString(R.string.kplay_delete_download_fail_normal), getResources().getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }
    }


    @OnClick(R.id.right_delete_layout)
    void deleteAll() {
        if (type==3){
            // Favourites are removed by adid, with null entries skipped; only success closes the
            // screen, while failure and error show a toast and keep it open.
            ArrayList<String> adids = new ArrayList<>();
            for (MusicInfo musicInfo:mChoosedList){
                if (musicInfo!=null)adids.add(musicInfo.adid);
            }
            KMSourceUtil.getInstance().favouriteAddOrdel(false,adids, new KMSourceUtil.FavouriteCallBack() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFail() {
                    ToastUtils.showFailure(mActivity,getString(R.string.common_text_opera_fail));
                }

                @Override
                public void onError() {
                    ToastUtils.showError(mActivity);
                }
            });
        }else {
            // The outcome of deleting downloads is not handled here; it arrives later as
            // DeleteDownloadFailShowDialogEvent.
            ArrayList<MusicInfo> infos = mChoosedList;
            KMDownloadUtil.getInstance().deleteMusics(mActivity,infos);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    private void getFavouriteData() {
        ArrayList<MusicInfo> list = KMSourceUtil.getInstance().getFavoriteList();
        // The current list is replaced only when favourites are returned; since mMusicInfos starts
        // empty, a null or empty result leaves it empty.
        if (list != null && list.size() > 0) {
            mMusicInfos.clear();
            mMusicInfos.addAll(list);
        }
    }

}
