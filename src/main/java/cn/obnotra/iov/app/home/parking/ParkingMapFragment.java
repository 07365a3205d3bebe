/*
 * Shows nearby car parks as markers on a map, keeps one of them selected with its details in a
 * bottom panel, and can speak a reminder when the selected lot is low on free spaces. Parking
 * lists come from the host ParkingMainActivity through onGetParkingData, for a full reload when
 * the fragment becomes visible, and through onParkingInfoUpdate, for a refresh. Both feed
 * showParking, which redraws every parking marker and the panel. The selection is held in
 * mSelectParking and mSelectedParkingMarker; marker clicks, list clicks and refreshes change it,
 * and hiding the fragment clears it. The data callbacks do nothing while the fragment is hidden,
 * and they rely on initMap having created the map manager in onCreateView.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TTSHelper;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingMapFragment extends Fragment {

    private static final String TAG = "ParkingMapFragment";
    /**
     * Type tag given to every parking marker, so that they can be cleared as a group and told
     * apart from other markers when clicked.
     */
    private static final String MARKER_TYPE_PARKER = "parker";
    private Activity mActivity;
    private ParkingMainActivity mMainActivity;
    private KartorMapManager mMapManager;
    private KartorMapLatLng mFreshCarPos;
    /**
     * Last phone position reported by the map. It stays 0 until the first report, which
     * launchNavigator treats as not yet located.
     */
    private double deviceLat;
    private double deviceLng;
    /**
     * Text of the last spoken reminder, used to avoid repeating the same sentence on each refresh.
     * It is reset to empty when the fragment is hidden, so the reminder can play again later.
     */
    private String playParkString = "";
    private TTSHelper ttsHelper;
    /**
     * When false, the next showParking centres the map on the selected marker and then sets it, so
     * refreshes after that don't move the camera.
     */
    private boolean hasFramed = false;
    private List<ParkingInfo> mMapParkingInfoList = new ArrayList<>();
    /**
     * Mirrors setUserVisibleHint and gates the data callbacks.
     */
    private boolean mIsUserVisible;
    private ParkingMarker mSelectedParkingMarker;
    private ParkingInfo mSelectParking;
    private ViewTipModule mViewTipModule;

    private Unbinder unbinder;
    @BindView(R.id.parking_name)
    TextView mSelectParkingName;
    @BindView(R.id.num_left)
    TextView mSelectParkingLeftNum;
    @BindView(R.id.num_total)
    TextView mSelectParkingTotalNum;
    @BindView(R.id.parking_address)
    TextView mSelectParkingAddress;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.parking_voice_cb)
    CheckBox mVoiceRemindBox;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast assumes the host is always ParkingMainActivity; the parking list and the update
        // mode are read from it.
        mMainActivity = (ParkingMainActivity) mActivity;
        ttsHelper = new TTSHelper(mActivity, null);
        Log.i(TAG, "MapFragment onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The tip module's retry callback rebuilds the map through initMap, which creates a new
        // manager and registers its listeners again.
        mViewTipModule = new ViewTipModule(getActivity(), mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                initMap();
            }
        });
        initMap();
        Log.i(TAG, "MapFragment onCreateView");
        return view;
    }

    public void onGetParkingData (List<ParkingInfo> list) {
        if (mIsUserVisible) {
            // An empty or null list shows the "no car park nearby" state and leaves the old
            // markers and selection as they are.
            if (list == null || list.size() <=0) {
                mViewTipModule.showEmptyStatus(R.drawable.tip_no_data_sweat,
                        getString(R.string.car_park_no_place_near));

            } else {
                mViewTipModule.showSuccessState();
                // A fresh load re-centres once on the selection.
                hasFramed = false;
                if (mSelectParking==null) {
                    // With no selection, the first entry of the list as received (before sorting)
                    // becomes the selected lot.
                    mSelectParking = list.get(0);
                }
                showParking(list, mSelectParking);
            }
        }

    }

    public void onParkingInfoUpdate(List<ParkingInfo> list) {
        if (list !=null && mIsUserVisible) {
            // No selection while a region's car parks are being fetched; their reply selects.
            if (mSelectParking == null) {
                return;
            }
            // Finds the refreshed copy of the selected lot by its park key, so the panel and
            // marker show the new counts; if the lot has left the list, the old object stays
            // selected.
            ParkingInfo selectParking = getSelectParking(list);
            if (selectParking!=null) {
                mSelectParking = selectParking;
            }
            showParking(list, mSelectParking);
        }
    }

    /**
     * Scans the whole list and returns the last entry whose park equals the current selection's
     * park, or null when none does. It needs mSelectParking to be non-null.
     */
    private ParkingInfo getSelectParking(List<ParkingInfo> list) {
        ParkingInfo selectParking=null;
        for (ParkingInfo parkingInfo : list) {
            if (parkingInfo.park.equals(mSelectParking.park)) {
                selectParking = parkingInfo;
            }
        }
        return selectParking;
    }
    public void onCarLocationUpdate(KartorMapMarker carMarker) {
        if (carMarker != null && mIsUserVisible) {
            // Kept for the car button, which centres the map on this position.
            mFreshCarPos = carMarker.getLatLng();
            mMapManager.updateOverlayItem(carMarker);
        }
    }

    private String createParkingPlayVoice(String parkingName, int nums) {
        return parkingName + getString(R.string.car_park_have_count, nums);
    }

    private void startPlayVoice(ParkingInfo parkingInfo) {
        if (parkingInfo ==null) return;
        // Speaks only when the voice box is ticked and free spaces are at or below the lot's
        // remind threshold. For example, with left 3 and remind 5 it speaks; a later refresh that
        // still has 3 builds the same sentence and stays silent; a drop to 2 speaks again.
        if (mVoiceRemindBox.isChecked() && parkingInfo.left<=parkingInfo.remind) {
            final String parkString = createParkingPlayVoice(parkingInfo.name, parkingInfo.left);
            if (parkString.equals(playParkString)) return;
            playParkString = parkString;
            ttsHelper.startSpeaking(playParkString);
        }
    }

    private void showParking(List<ParkingInfo> list, ParkingInfo selectedParking) {
        // An empty list returns early, keeping the current markers.
        if (list == null || list.size()<1) return;
        mMapParkingInfoList.clear();
        mMapParkingInfoList.addAll(list);
        // Sorting a private copy leaves the caller's list unchanged.
        ListSortUtils.sort(mMapParkingInfoList, new ParkingInfo.ParkingInfoComparator());
        mMapManager.clearMapMarkers(MARKER_TYPE_PARKER);
            // Examines at most the first 50 sorted entries and skips the selected lot, which is
            // always added afterwards. With 60 lots and the selection at sorted position 55, 50
            // small markers plus the selected one are drawn; with the selection at position 10, 49
            // small plus the selected one.
            for (int i=0; i< mMapParkingInfoList.size();i++) {
                if (i>49) break;
                ParkingInfo parkingInfo = mMapParkingInfoList.get(i);
                if (!parkingInfo.park.equals(selectedParking.park)) {
                    setParkingIcon(parkingInfo, false);
                }
            }
          // Added last, so the large selected marker is placed after all the small ones; this also
          // sets mSelectedParkingMarker, which the framing step below reads.
          setParkingIcon(selectedParking, true);
        updateBottomInfo(selectedParking);
        if (!hasFramed) {
            if (mSelectedParkingMarker != null) {
                mMapManager.setCenter(mSelectedParkingMarker.getLatLng());
            }
            hasFramed = true;
        }

    }

    /**
     * Builds a new marker for one lot and adds it to the map. A selected lot gets the large view
     * and becomes mSelectedParkingMarker, which may trigger the spoken reminder for the current
     * selection.
     */
    private void setParkingIcon(ParkingInfo parkingInfo,boolean isChoose) {
        ParkingMarker parkingMarker = new ParkingMarker();
        parkingMarker.setLatLng(new KartorMapLatLng(parkingInfo.lat, parkingInfo.lng));
        parkingMarker.setType(MARKER_TYPE_PARKER);
        parkingMarker.setParkingInfo(parkingInfo);
        if (isChoose) {
            StatisticsUtils.onEvent(mActivity, "main_park_choose");
            View parkingView = getBigParkingView(parkingInfo.left, parkingInfo.total);
            parkingMarker.setMarkerView(parkingView);
            parkingMarker.setSelected(true);
            mSelectedParkingMarker = parkingMarker;
            // Passes mSelectParking rather than parkingInfo; callers have already made them the
            // same lot.
            startPlayVoice(mSelectParking);
        } else {
            View parkingView = getSmallParkingView(parkingInfo.left, parkingInfo.total);
            parkingMarker.setMarkerView(parkingView);
            parkingMarker.setSelected(false);
        }

        mMapManager.addOverlayItem(parkingMarker);
    }

    /**
     * Swaps the view of a marker that is already on the map, instead of adding a new one. A null
     * marker, as before any selection exists, is ignored.
     */
    private void resetSelectedItem(ParkingMarker parkingMarker, boolean isChoose) {
        if (parkingMarker == null) return;
        ParkingInfo parkingInfo = parkingMarker.getParkingInfo();
        if (isChoose) {
            //选中
            View parkingView = getBigParkingView(parkingInfo.left, parkingInfo.total);
            parkingMarker.setMarkerView(parkingView);
            mMapManager.updateOverlayItem(parkingMarker);
        } else {
            //没选中
            View parkingView = getSmallParkingView(parkingInfo.left, parkingInfo.total);
            parkingMarker.setMarkerView(parkingView);
            mMapManager.updateOverlayItem(parkingMarker);
        }
    }

    public void clearSelectParking() {
        mSelectParking = null;
    }
    /**
     * Also stores the lot as the selection, so whatever the panel shows matches mSelectParking.
     */
    private void updateBottomInfo(ParkingInfo parkingInfo) {
        mSelectParking = parkingInfo;
        mSelectParkingAddress.setText(mSelectParking.adress);
        mSelectParkingLeftNum.setText(""+mSelectParking.left);
        mSelectParkingTotalNum.setText("/"+mSelectParking.total);
        mSelectParkingName.setText(mSelectParking.name);
    }
    private View getBigParkingView(int left, int total) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.parking_icon_view_select, null);
        TextView numLeft = view.findViewById(R.id.parking_num_left);
        TextView numTotal = view.findViewById(R.id.parking_num_total);
        LinearLayout linearLayout = view.findViewById(R.id.parking_icon_ll);
        int iconId = getSelectParkingDrawableSrc(left, total);
        linearLayout.setBackgroundResource(iconId);
        // A full or empty-total lot shows its icon with no numbers.
        if(iconId == R.drawable.parking_icon_full_selected){
            numLeft.setText("");
            numTotal.setText("");
        } else {
            numLeft.setText(left + "");
            numTotal.setText(total + "");
        }
        return view;
    }

    private View getSmallParkingView(int left, int total) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.parking_icon_view, null);
        int iconId = getParkingDrawableSrc(left, total);
        LinearLayout linearLayout = view.findViewById(R.id.parking_icon_ll);
        linearLayout.setBackgroundResource(iconId);
        TextView numLeft = view.findViewById(R.id.parking_num_left);
        if(iconId == R.drawable.parking_icon_full ){
            numLeft.setText("");
        } else {
            numLeft.setText(left + "");
        }
        return view;
    }





    private void initMap() {
        // Replaces any earlier manager. Listeners are registered on the new one, so each call must
        // be followed by these registrations.
        mMapManager = KartorMapManager.create(getActivity(),
                this, R.id.mapFragment, false);
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng latLng) {
                deviceLat = latLng.lat;
                deviceLng = latLng.lng;
                // In PERSON mode, each new phone position is also passed to the activity as its
                // fresh coordinate.
                if (mMainActivity != null && (mMainActivity.getMode() == ParkingMainActivity.UpdateMode.PERSON)) {
                    mMainActivity.setFreshCoordinate(latLng.lat, latLng.lng);
                }
            }
        });

        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker mapMarker) {

                if (mapMarker != null && MARKER_TYPE_PARKER.equals(mapMarker.getType())) {
                    ParkingMarker parkingMarker = (ParkingMarker) mapMarker;
                    mMapManager.setCenter(parkingMarker.getLatLng());
                    // Clicking the already selected marker only re-centres the map.
                    if (!parkingMarker.isSelected()) {
                        mSelectParking = parkingMarker.getParkingInfo();
                        ttsHelper.stopSpeaking();
                        // Speech is stopped first, and a new reminder is tried only when the lot
                        // has free spaces; startPlayVoice still applies the tick box and
                        // threshold.
                        if (parkingMarker.getParkingInfo().left > 0) {
                            startPlayVoice(mSelectParking);
                        }
                        // Shrinks the previously selected marker before enlarging the clicked one,
                        // so only one large marker is shown.
                        resetSelectedItem(mSelectedParkingMarker, false);
                        resetSelectedItem(parkingMarker, true);
                        mSelectedParkingMarker = parkingMarker;
                        updateBottomInfo(parkingMarker.getParkingInfo());
                    }
                }
            }
        });
    }

    public void onListItemClick(ParkingInfo parkingInfo) {
        //停车地图上点击了列表一项，需要重新移动
        hasFramed = false;
        mSelectParking = parkingInfo;
        // Redraws from the activity's current list with the new selection.
        showParking(mMainActivity.getParkingList(), mSelectParking);
        startPlayVoice(mSelectParking);


    }


    @Override
    public void onResume() {
        super.onResume();
        if (mMapManager!=null) {
            mMapManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ttsHelper.stopSpeaking();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapManager!=null) {
            mMapManager.onStop();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            Log.i(TAG, "MapFragment setUserVisibleHint true");
            onGetParkingData(mMainActivity.getParkingList());
        } else {
            Log.i(TAG, "MapFragment setUserVisibleHint false");
            ttsHelper.stopSpeaking();
            playParkString = "";
            // Cleared so that becoming visible again selects the first lot of the new list.
            mSelectParking = null;
        }
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound views are null, and the manager is nulled so onResume and onStop
        // skip it.
        unbinder.unbind();
        super.onDestroyView();
        ttsHelper.destroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }


    @OnClick(R.id.parking_nav)
    void setNavBtn() {
        StatisticsUtils.onEvent(mActivity, "main_park_nav");
        if (mSelectedParkingMarker!=null) {
            launchNavigator(mSelectedParkingMarker.getLatLng());
        }
    }
    @OnClick(R.id.car_navigation_btn)
    void setCarNavBtn() {
        if (mFreshCarPos != null) {
            mMapManager.setCenter(mFreshCarPos);
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.car_poi_failure));
        }
    }

    @OnClick(R.id.person_navigation_btn)
    void setPersonNavBtn() {
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    @OnClick(R.id.parking_voice_cb)
    void setVoiceCheckBox() {
        ttsHelper.stopSpeaking();
    }
    @OnClick(R.id.bottom_info_layout)
    void setBottomLayout() {
        if (mSelectedParkingMarker!=null) {
            mMapManager.setCenter(mSelectedParkingMarker.getLatLng());
        }
    }

    private void launchNavigator(KartorMapLatLng endLatLng) {
        // Either coordinate below 1, including the initial 0 before any location arrives, counts
        // as no position, and a toast is shown instead.
        if (deviceLat < 1 || deviceLng < 1) {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
            return;
        }
        KartorMapNavigation.startBaiduNavi(mActivity, new KartorMapLatLng(deviceLat, deviceLng), endLatLng);
    }

    /**
     * 根据车位数量和空闲数量设置车位图标
     */
    private static int getParkingDrawableSrc(int leftCount, int totalCount) {
        // For example, left 0 of 20 and any lot with total 0 give the full icon, while left 5 of
        // 20 gives the normal one. The large-marker variant below follows the same rules.
        int drawableSrc;

        // A lot with no total, or with no free spaces, gets the full icon.
        if (totalCount <= 0 ) {
            drawableSrc = R.drawable.parking_icon_full;
        } else {
            if (leftCount <= 0) {
                drawableSrc = R.drawable.parking_icon_full;
            } else {
                drawableSrc = R.drawable.parking_icon;
            }
        }
        return drawableSrc;
    }

    /**
     * 根据车位数量和空闲数量设置车位图标
     */
    private int getSelectParkingDrawableSrc (int leftCount, int totalCount) {
        int drawableSrc;

        if (totalCount <= 0) {
            drawableSrc = R.drawable.parking_icon_full_selected;
        } else {
            if (leftCount <= 0) {
                drawableSrc = R.drawable.parking_icon_full_selected;
            } else {
                drawableSrc = R.drawable.parking_icon_selected;
            }
        }
        return drawableSrc;
    }
}
