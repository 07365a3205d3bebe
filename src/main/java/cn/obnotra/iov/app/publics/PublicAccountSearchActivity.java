/*
 * Shows a screen for finding public accounts. A tap on the search bar opens the separate
 * search-list screen, and a tap on a list row opens that account's detail page. On creation it
 * binds views, sets the header, registers itself as the row click listener and then asks the
 * server for a recommendation list near the last stored location.
 */
package cn.obnotra.iov.app.publics;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.bean.PublicItem;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetPublicRecommendListTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class PublicAccountSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.public_account_listview)
    ListView mListView;

    private ArrayList<PublicItem> mPublicList;

    private PublicAccountSearchListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_account_search_activity);
        bindHeaderView();
        // Binding comes after setContentView and bindHeaderView, so the id lookups run against the
        // inflated layout.
        ButterKnife.bind(mActivity);
        initData();
    }

    private void initData() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.search_public_account));
        setPageInfoStatic();
        mPublicList = new ArrayList<>();
        mListView.setOnItemClickListener(this);
        // 从服务端获取公众号推荐列表
        requestData();
    }

    @OnClick(R.id.common_search_layout)
    void setSearchOnClick() {
        // Records a statistics event, then opens the search-list screen with null as its second
        // argument.
        StatisticsUtils.onEvent(mActivity, "friend_public_input");
        ActivityNav.publicAccount().startPublicAccountSearchList(mActivity, null, mPageInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's adapter at that position; a null item or one without a
        // merchant id is ignored and nothing opens.
        PublicItem publicItem = (PublicItem) parent.getItemAtPosition(position);
        if (publicItem != null && MyTextUtils.isNotEmpty(publicItem.merchantid)) {
            ActivityNav.publicAccount().startPublicDetailActivity(mActivity, publicItem.merchantid, publicItem.publicname, mPageInfo);

        }
    }

    private void requestData() {
        // Last location saved in shared preferences; it may be null.
        KartorMapLatLng location = SharedPreferencesUtils.getLastLoc(mActivity);

        double lat;
        double lon;
        // A missing location, or either coordinate below 1 (for example lat 0.5), sends 0,0 to the
        // server and shows a failure toast; otherwise the stored values are used.
        if (location == null || location.lat < 1 || location.lng < 1) {
            lat = 0;
            lon = 0;
            ToastUtils.showFailure(mActivity, getString(R.string.no_phone_location));
        } else {
            lat = location.lat;
            lon = location.lng;
        }
        PublicWebService.getInstance().getPublicRecommendList(true, lat, lon,
                new MyAppServerGetTaskCallback<GetPublicRecommendListTask.QueryParams, GetPublicRecommendListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetPublicRecommendListTask.QueryParams queryParams, Void aVoid, GetPublicRecommendListTask.ResJO resJO) {
                        if (resJO != null) {
                            resJO.result.size();
                        }
                    }

                    @Override
                    public void onFailure(GetPublicRecommendListTask.QueryParams queryParams, Void aVoid, GetPublicRecommendListTask.ResJO resJO) {

                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, so a late response can be
                        // refused.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onError(Throwable tr) {

                    }
                });
    }

}
