/*
 * Runs the offline map download screen: a panel of maps in progress, a finished section split into
 * a nationwide row, standalone rows for a few special city ids and a province list, plus a
 * recommended list shown when nothing is stored. onActivityCreated registers for bus events, loads
 * finished elements from the offline map manager and installs a status listener, then initView
 * picks the empty or data state and builds both lists. Progress callbacks update the downloading
 * adapter's entries in place, and at ratio 100 the entry moves into the finished section.
 * mHaveDownloadList and mDownloadingList are shared by the completion, deletion and bus handlers,
 * and doCheckShowFirstPage falls back to the recommended list once both are empty.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ElementChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.HiddenDownloadLayerEvent;
import cn.obnotra.iov.app.sys.eventbus.events.OfflineDownloadPageLoadOverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.StartOfflineMapEvent;
import cn.obnotra.iov.app.util.MemoryUtils;
import cn.obnotra.iov.app.util.NetworkUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.widget.ExpandableListViewNoScroll;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadManageFragment extends BaseFragment {
    private FinishDownloadAdatper mFinishDownloadAdatper;
    /**
     * Replaced rather than appended to by initDownloadingListAndShowHavaDataView,
     * startDownloadCityAndNotifyView and the StartOfflineMapEvent handler, each pairing it with a
     * new DownloadingAdapter; the update action in setHeaderViewClick appends to it instead.
     */
    public List<KartorOfflineMapUpdateElement> mDownloadingList;
    /**
     * Finished elements, including the nationwide map (city 1) and the special ids; the completion
     * callback drops an older entry for the same cityID before adding, and deletions and
     * ElementChangeEvent with status 0 remove entries.
     */
    private List<KartorOfflineMapUpdateElement> mHaveDownloadList;

    public KartorOfflineMapManager mOfflineMapManager;
    private LinearLayout countyLinearView;
    private LinearLayout mSpecialContainerLayout;
    public ListViewNoVScroll mDownloadingListView;
    public LinearLayout mDownloadingLayout;
    private LinearLayout downLoadOverLayout;
    private ListViewNoVScroll mRecommendList;
    /**
     * Recommended list adapter and its data, created only when showNoDataView runs.
     */
    private OfflineMapListAdapter mAdapter = null;
    private List<KartorOfflineMapUpdateElement> mList = null;
    private ExpandableListViewNoScroll mHaveDownloadListView;
    /**
     * Both stubs are inflated in onCreateView; initView and the later handlers switch between them
     * to show the data or the empty state.
     */
    public ViewStub noDataStub;
    public ViewStub haveDataStub;
    public DownloadingAdapter mDownloadingAdapter;

    /**
     * Assigned by the generated binding during ButterKnife.bind; its clicks reach
     * wifiAutoDownload.
     */
    @BindView(R.id.wifi_switch_btn)
    CheckBox mWifiSwitchCheck;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are not applied here; the
        // fragment manager attaches the returned view to the container.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.download_manage_fragment, null);
        ButterKnife.bind(this, view);
        haveDataStub = (ViewStub) view.findViewById(R.id.have_data_view_stup);
        // Inflating now makes the downloading list, finished list and the country and special rows
        // findable by the lookups below; inflation replaces the stub in its parent.
        haveDataStub.inflate();
        mDownloadingLayout = (LinearLayout) view.findViewById(R.id.download_data_layout);
        mDownloadingListView = (ListViewNoVScroll) view.findViewById(R.id.downloading_list);
        mHaveDownloadListView = (ExpandableListViewNoScroll) view.findViewById(R.id.have_downloaded_list);
        countyLinearView=(LinearLayout)view.findViewById(R.id.country_layout);
        mSpecialContainerLayout=(LinearLayout)view.findViewById(R.id.special_container_layout);
        noDataStub = (ViewStub) view.findViewById(R.id.no_data_view_stup);
        // The empty-state stub holds the recommended list looked up below.
        noDataStub.inflate();
        downLoadOverLayout = (LinearLayout) view.findViewById(R.id.have_downloaded_data_layout);
        mRecommendList = (ListViewNoVScroll) view.findViewById(R.id.recommend_download_list);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering only when not yet registered keeps a single subscription if this runs again
        // for the same instance; onDestroy undoes it.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
        mWifiSwitchCheck.setChecked(SharedPreferencesUtils.getOfflineMapWifiOpenOrClose(mActivity));
        mOfflineMapManager=KartorOfflineMapManager.getInstance(getActivity());
        // The city database is set up before any query on the manager below.
        KartorOfflineMapManager.initAllBaiduCityDb(mActivity,mOfflineMapManager);
        // Finished elements are derived from the manager's full update info; null becomes an empty
        // list so the loops and size checks later need no null test.
        mHaveDownloadList = mOfflineMapManager.getFinishList(mOfflineMapManager.getOfflineUpdateInfo());
        if (mHaveDownloadList == null) {
            mHaveDownloadList = new ArrayList<>();
        }
        mOfflineMapManager.setOfflineMapEventUpdateListener(new KartorOfflineMapManager.KartorOfflineMapStatusListener() {

            @Override
            public void notifyMapDownloadUpdate(KartorOfflineMapUpdateElement info) {
                List<KartorOfflineMapUpdateElement> downloadData = mDownloadingAdapter.getList();
                // The adapter's own entry for this city, left null when the city is not in the
                // downloading list.
                KartorOfflineMapUpdateElement recodeData = null;
                for (int i = 0; i < downloadData.size(); i++) {
                    KartorOfflineMapUpdateElement data = downloadData.get(i);
                    if (data.cityID == info.cityID) {
                        // Progress is copied into the existing entry instead of swapping the
                        // object, so the adapter's list keeps its items.
                        data.ratio = info.ratio;
                        data.status = info.status;
                        recodeData = data;
                        break;
                    }
                }
                // Ratio 100 marks completion: a stats event and an ElementChangeEvent with status
                // 4 go out; this fragment also receives that event, and since the status is not 0
                // its handler only runs doCheckShowFirstPage.
                if (info.ratio == 100) {
                    KartorStatsCommonAgent.onEvent(mActivity, "24100801", info.cityName);
                    ElementChangeEvent elementEvent=new ElementChangeEvent(info.cityID,4);
                    EventBusManager.global().post(elementEvent);
                    // Only a city found in the downloading list moves to the finished section; a
                    // completion for any other city just posts the events above.
                    if (recodeData != null) {
                        mDownloadingAdapter.deleteData(recodeData);
                        if (mDownloadingAdapter.getList().size() == 0) {
                            ViewUtils.gone(mDownloadingLayout);
                        }
                        // Dropping an older entry for the same cityID first, e.g. when an update
                        // of an already finished map completes, leaves one entry for that city
                        // after the add below.
                        for (int i = 0; i < mHaveDownloadList.size(); i++) {
                            if (mHaveDownloadList.get(i).cityID == info.cityID) {
                                mHaveDownloadList.remove(i);
                                break;
                            }
                        }
                        // The callback's object goes into mHaveDownloadList while the province
                        // adapter receives recodeData; both carry the copied ratio and status.
                        mHaveDownloadList.add(info);
                        // city 1 is the nationwide map; 2912, 2911 and 9000 are listed on their own
                        if(info.cityID==1){
                            addCountryData(info);
                        }else if(info.cityID==2912||info.cityID==2911||info.cityID==9000){
                            // Removing any existing row before adding avoids a second row for the
                            // same special city.
                            removeSpecialCityRow(info.cityID);
                            addSpecialCityData(info);
                        }
                        else{
                            mFinishDownloadAdatper.addMKOLUpdateElement(recodeData);
                            mFinishDownloadAdatper.notifyDataSetChanged();
                        }

                        ViewUtils.visible(downLoadOverLayout);
                    }
                }
                // Runs for every callback, so partial progress also redraws the rows.
                mDownloadingAdapter.notifyDataSetChanged();
            }

            @Override
            public void notifyVersionsUpdate(KartorOfflineMapUpdateElement info) {

            }

            @Override
            public void notifyNewMap(int localVersion) {

            }

            @Override
            public void notifyNetworkIsNotWifi() {
                // Returns without changes when the adapter has not been built yet or nothing is
                // downloading.
                if (mDownloadingAdapter == null) {
                    return;
                }
                List<KartorOfflineMapUpdateElement> downloadData = mDownloadingAdapter.getList();
                if (downloadData == null || downloadData.size() == 0) {
                    return;
                }
                // Every listed city is paused on the manager and its entry's status set to 3
                // locally, then the rows redraw once.
                for (int i = 0; i < downloadData.size(); i++) {
                    KartorOfflineMapUpdateElement data = downloadData.get(i);
                    mOfflineMapManager.pause(data.cityID);
                    data.status = 3;
                }
                mDownloadingAdapter.notifyDataSetChanged();
            }
        });
        EventBusManager.global().post(new OfflineDownloadPageLoadOverEvent());
        initView();
    }

    private void initView() {
        // The state depends on whether the manager reports any offline data; both list builders
        // below run in either case, so the data views are filled even behind the empty state.
        if(mOfflineMapManager.isHaveOfflineData(mOfflineMapManager.getOfflineUpdateInfo())){
            ViewUtils.gone(noDataStub);
            ViewUtils.visible(haveDataStub);
        }else{
            showNoDataView();
            ViewUtils.visible(noDataStub);
            ViewUtils.gone(haveDataStub);
        }
        initDownloadingListAndShowHavaDataView();
        initDownloadOverListAndShowFinishView();

    }

    private void initDownloadingListAndShowHavaDataView() {
        mDownloadingList = mOfflineMapManager.getDownloadingList(mOfflineMapManager.getOfflineUpdateInfo());
        if(mDownloadingList.size()==0){
            ViewUtils.gone(mDownloadingLayout);
        }else{
            ViewUtils.visible(mDownloadingLayout);
        }
        // A new adapter each time, since mDownloadingList was just replaced.
        mDownloadingAdapter = new DownloadingAdapter(mActivity, mDownloadingList);
        mDownloadingListView.setAdapter(mDownloadingAdapter);
    }

    private void initDownloadOverListAndShowFinishView() {
        mHaveDownloadListView.setGroupIndicator(null);
        // The record pool is reset before the downloaded province list is read from it.
        RecordDataPool.getInstance(mActivity).resetDataPool(mActivity);
        List<KartorOfflineMapSearchRecord> haveDownloadList = RecordDataPool.getInstance(mActivity).getDownloadProvinceList();
        if(haveDownloadList.size()==0){
            ViewUtils.gone(downLoadOverLayout);
        }else{
            ViewUtils.visible(downLoadOverLayout);
        }
        // Besides binding the province groups, this also adds the country and special rows from
        // mHaveDownloadList.
        showDownloadListView(haveDownloadList);
    }

    /**
     * Each call builds a fresh list and adapter, replacing any earlier recommended list;
     * doCheckShowFirstPage calls it again when both lists empty out.
     */
    private void showNoDataView() {
        mList = new ArrayList<>();
        mAdapter = new OfflineMapListAdapter(mActivity, mList);
        mList.addAll(KartorOfflineMapManager.addData(mActivity, mOfflineMapManager));
        mAdapter.setList(mList);
        mRecommendList.setAdapter(mAdapter);
        mAdapter.setDownloadClickListener(new OfflineMapListAdapter.DownloadCallback() {

            @Override
            public void downloadClick(final KartorOfflineMapUpdateElement data) {
                // Storage is checked before the network: with too little room a toast shows and
                // nothing starts.
                if (!MemoryUtils.isDownloadBaiduDataEnough(data.size)) {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.out_of_memory));
                    return;
                }
                // On wifi the download starts at once; otherwise showBaiduDataFlowDialog is shown
                // and the download starts from its button callback.
                if (NetworkUtils.getInstance().getNetworkType() == ConnectivityManager.TYPE_WIFI) {
                    startDownloadCityAndNotifyView(data);
                } else {
                    NetworkUtils.showBaiduDataFlowDialog(mActivity, new NetworkUtils.DealDialogCallback() {
                        @Override
                        public void dealBtnClick() {
                            startDownloadCityAndNotifyView(data);
                        }
                    });
                }
            }
        });

    }

    /**
     * The downloading list is replaced by this one element, then the data state replaces the empty
     * state and the finished section is hidden, as this path starts from the recommended list.
     */
    private void startDownloadCityAndNotifyView(KartorOfflineMapUpdateElement data) {
        mOfflineMapManager.start(data.cityID);
        mDownloadingList = new ArrayList<>();
        mDownloadingList.add(data);
        mDownloadingAdapter = new DownloadingAdapter(mActivity, mDownloadingList);
        mDownloadingListView.setAdapter(mDownloadingAdapter);
        ViewUtils.visible(mDownloadingLayout,haveDataStub);
        ViewUtils.gone(noDataStub,downLoadOverLayout);

    }

    /**
     * Dialog for the nationwide and special rows: with no element or no pending update it offers
     * delete only, otherwise delete at position 0 and update at position 1.
     */
    private void setHeaderViewClick(final int cityId) {
        List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
        final CommonActionDialog actionDialog = new CommonActionDialog(mActivity);
        list.clear();
        final KartorOfflineMapUpdateElement aData = mOfflineMapManager.getCityInfo(cityId);
        if (aData==null||!aData.update) {
            list.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.delete)));
            actionDialog.addDialogContent(list);
            actionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    deleteCountryOrSpecialData(cityId);
                    actionDialog.dismiss();

                }
            });
        } else {
            list.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.delete)));
            list.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.update)));
            actionDialog.addDialogContent(list);
            actionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    switch (position) {
                        case 0:
                            deleteCountryOrSpecialData(cityId);
                            actionDialog.dismiss();
                            break;
                        case 1:
                            // Updating needs room for aData.size; with too little a toast shows
                            // and the dialog still closes.
                            if (!MemoryUtils.isDownloadBaiduDataEnough(aData.size)) {
                                ToastUtils.show(mActivity, mActivity.getString(R.string.out_of_memory));
                            } else {
                                mOfflineMapManager.start(cityId);
                                // The downloading layout is made visible whenever an update starts.
                                if (mDownloadingList == null) {
                                    mDownloadingList = new ArrayList<>();
                                }
                                ViewUtils.visible(mDownloadingLayout,mDownloadingListView);
                                // The element is appended so ongoing downloads stay listed, and a
                                // new adapter is built over the list.
                                mDownloadingList.add(aData);
                                mDownloadingAdapter = new DownloadingAdapter(mActivity, mDownloadingList);
                                mDownloadingListView.setAdapter(mDownloadingAdapter);
                            }
                            actionDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        actionDialog.show();
    }

    /**
     * The status parameter holds a city id: it is passed to remove and compared with cityID.
     */
    private void deleteCountryOrSpecialData(int status) {
        // The manager removes the map first; the status 0 ElementChangeEvent is posted only when
        // the city was in mHaveDownloadList, and this fragment's own handler then finds nothing
        // left to remove.
        mOfflineMapManager.remove(status);
        for (int i = 0; i < mHaveDownloadList.size(); i++) {
            if (mHaveDownloadList.get(i).cityID == status) {
                mHaveDownloadList.remove(i);
                ElementChangeEvent elementEvent=new ElementChangeEvent(status, 0);
                EventBusManager.global().post(elementEvent);
                break;
            }
        }
        // City 1 hides the nationwide row; any other id drops its special row and hides the
        // container once it has no rows.
        if(status!=1){
            removeSpecialCityRow(status);
            if(mSpecialContainerLayout.getChildCount()==0){
                ViewUtils.gone(mSpecialContainerLayout);
            }
        }else{
            ViewUtils.gone(countyLinearView);
        }
        // The finished section hides only when province groups, special rows and the nationwide
        // row are all gone.
        if(mFinishDownloadAdatper.getGroupCount()==0&&mSpecialContainerLayout.getChildCount()==0&&!ViewUtils.isVisible(countyLinearView)){
            ViewUtils.gone(downLoadOverLayout);
        }
       doCheckShowFirstPage();
    }
    private void doCheckShowFirstPage(){
        // With nothing finished and nothing downloading, the screen returns to the empty state
        // with a rebuilt recommended list.
        if(mHaveDownloadList.size()==0&&mDownloadingList.size()==0) {
            ViewUtils.gone(haveDataStub);
            ViewUtils.visible(noDataStub);
            showNoDataView();
        }
    }
    /**
     * Shows the single nationwide row with its formatted size; each call replaces the click
     * listener, which opens the dialog for city 1.
     */
    private void addCountryData(final KartorOfflineMapUpdateElement data){
        ViewUtils.visible(countyLinearView);
        TextView size=(TextView) countyLinearView.findViewById(R.id.city_map_size);
        size.setText(MemoryUtils.formatDataSize(data.size));
        ViewUtils.visible(downLoadOverLayout);
        countyLinearView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setHeaderViewClick(1);
            }
        });
    }
    /**
     * Adds a new row per call with the delete button hidden, so deletion goes through the dialog
     * opened by tapping the row.
     */
    private void addSpecialCityData(final KartorOfflineMapUpdateElement data){
        ViewUtils.visible(mSpecialContainerLayout,downLoadOverLayout);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.download_list_item_without_arrow, null);
        LinearLayout groupLayout = (LinearLayout) view.findViewById(R.id.download_data_layout_without_arrow);
        TextView cityName = (TextView) view.findViewById(R.id.download_city_name_without_arrow);
        TextView size = (TextView) view.findViewById(R.id.city_map_size_without_arrow);
        Button deleteBtn = (Button) view.findViewById(R.id.download_right_btn_without_arrow);
        ViewUtils.gone(deleteBtn);
        groupLayout.setBackgroundColor(Color.WHITE);
        cityName.setText(data.cityName);
        size.setText(MemoryUtils.formatDataSize(data.size));
        // The tag is read back by the click handler and by removeSpecialCityRow to find the city
        // id.
        view.setTag(data);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartorOfflineMapUpdateElement data=(KartorOfflineMapUpdateElement) v.getTag();
                setHeaderViewClick(data.cityID);

            }
        });
        mSpecialContainerLayout.addView(view);
    }
    private void removeSpecialCityRow(int cityId) {
        // Removes the first row whose tagged cityID matches and stops; the cast relies on each
        // child having been added by addSpecialCityData.
        for (int i = 0; i < mSpecialContainerLayout.getChildCount(); i++) {
            View view = mSpecialContainerLayout.getChildAt(i);
            if (((KartorOfflineMapUpdateElement) view.getTag()).cityID == cityId) {
                mSpecialContainerLayout.removeView(view);
                break;
            }
        }
    }
    private void showDownloadListView(List<KartorOfflineMapSearchRecord> haveDownloadList) {
        // Created once and reused with the new group list on later calls.
        if (mFinishDownloadAdatper == null) {
            mFinishDownloadAdatper = new FinishDownloadAdatper(mActivity, haveDownloadList);
        } else {
            mFinishDownloadAdatper.setGroupList(haveDownloadList);
        }
        findCountryDataItem();
        findSpecialDataItem();
        mHaveDownloadListView.setAdapter(mFinishDownloadAdatper);
        // Expanding a group collapses all others, leaving at most one open.
        mHaveDownloadListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < mFinishDownloadAdatper.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mHaveDownloadListView.collapseGroup(i);
                    }
                }
            }
        });
    }
    /**
     * Adds the nationwide row when an entry with cityID 1 is found, using the first such entry.
     */
    private void findCountryDataItem(){
        KartorOfflineMapUpdateElement data=null;
        for(int i=0;i<mHaveDownloadList.size();i++){
            if(mHaveDownloadList.get(i).cityID==1){
                data=mHaveDownloadList.get(i);
                break;
            }
        }
        if(data!=null){
            addCountryData(data);
        }
    }
    /**
     * Each special-id entry gets its own row, with no check for a row already present.
     */
    private void findSpecialDataItem(){
        for(int i=0;i<mHaveDownloadList.size();i++){
            KartorOfflineMapUpdateElement data=mHaveDownloadList.get(i);
            if(data.cityID==2912||data.cityID==2911||data.cityID==9000){
                addSpecialCityData(data);
            }
        }
    }
    /**
     * Starts the requested download, writes the event's size onto the matching element of the
     * manager's update info, and derives the downloading list from that same list, so the new
     * entry carries the event's size.
     */
    public void onEventMainThread(StartOfflineMapEvent event) {
        if(event==null){
            return;
        }
        int downloadItem = event.getStartDownloadCityId();
        mOfflineMapManager.start(downloadItem);
        List<KartorOfflineMapUpdateElement> list = mOfflineMapManager.getOfflineUpdateInfo();
        for (int i = 0; i < list.size(); i++) {
            KartorOfflineMapUpdateElement data=list.get(i);
            if(data.cityID==downloadItem){
                data.size=event.size;
                break;
            }
        }
        mDownloadingList = mOfflineMapManager.getDownloadingList(list);
        mDownloadingAdapter = new DownloadingAdapter(mActivity, mDownloadingList);
        mDownloadingListView.setAdapter(mDownloadingAdapter);
            // The panel is shown only when the derived list has entries; an empty list leaves the
            // current visibility as it is.
            if (mDownloadingList.size() > 0) {
               ViewUtils.visible(mDownloadingLayout,haveDataStub);
               // The empty state goes when a download shows (the stubs were inflated in
               // onCreateView, so their own visibility no longer changes).
               ViewUtils.gone(noDataStub);
            }
        // Unlike the deletion check, this one tests mHaveDownloadList rather than the nationwide
        // row's visibility.
        if(mFinishDownloadAdatper.getGroupCount()==0&&mSpecialContainerLayout.getChildCount()==0&&mHaveDownloadList.size()==0){
            ViewUtils.gone(downLoadOverLayout);
        }


    }
    /**
     * Status 0 removes the city from mHaveDownloadList; any other status only rechecks the empty
     * state.
     */
    public void onEventMainThread(ElementChangeEvent event){
        if(event==null){
            return;
        }
        if(event.status==0){
            for(int i=0;i<mHaveDownloadList.size();i++){
                if(mHaveDownloadList.get(i).cityID==event.cityId){
                    mHaveDownloadList.remove(i);
                    break;
                }
            }
        }
        doCheckShowFirstPage();
    }
    public void onEventMainThread(HiddenDownloadLayerEvent event){
        if(event==null){
            return;
        }
        ViewUtils.gone(mDownloadingLayout);
    }
    /**
     * CompoundButton toggles before click listeners run, so isChecked already gives the new state
     * that is stored.
     */
    @OnClick(R.id.wifi_switch_btn)
    void wifiAutoDownload(){
        SharedPreferencesUtils.setOffliapWifiOpenOrClose(mActivity,mWifiSwitchCheck.isChecked());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        if (mOfflineMapManager != null) {
            mOfflineMapManager.setOfflineMapEventUpdateListener(null);
        }
    }
}
