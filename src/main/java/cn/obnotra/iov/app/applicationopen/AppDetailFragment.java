/*
 * Shows the detail page for one app, identified by the id passed to newInstance, and lets the user
 * add it to their cars and open it on one. onActivityCreated fetches the detail through
 * AppWebService. The result fills the header, labels, screenshots and organization, and decides
 * whether the add or the open controls are visible. When the app is already added, or after a
 * successful add request, dealAppList turns the per-car URLs into a map of car id to CarAppInfo
 * and saves each entry on an IO thread. openApp reads that map, resolves each car id to a CarInfo,
 * and either opens the app on the only car or asks the user to pick one.
 */
package cn.obnotra.iov.app.applicationopen;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.DialogListAdapter;
import cn.obnotra.iov.app.applicationopen.adapter.AppPicsAdapter;
import cn.obnotra.iov.app.applicationopen.model.AppUrlData;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.applicationopen.model.LabelInfo;
import cn.obnotra.iov.app.applicationopen.model.PhotoCallBack;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddAppToCarsTask;
import cn.obnotra.iov.app.webapi.task.GetAppDetailTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppDetailFragment extends BaseFragment {

    /**
     * Value of app_cars_status meaning the app is already on the user's cars. It makes
     * showDetailView show the open controls and makes the detail load build the car map through
     * dealAppList.
     */
    private static final int VALUE_STATUS_ADDED = 1;
    /**
     * Value of app_cars_status for which adding is refused; addApp then shows the server's prompt
     * in an alert instead of sending a request. Any status other than this one and
     * VALUE_STATUS_ADDED is displayed as not added.
     */
    private static final int VALUE_STATUS_UNABLE_ADD = 3;

    private String mAppId;
    private AppHelper mAppHelper;

    @BindView(R.id.application_logo)
    ImageView mApplicationLogo;
    @BindView(R.id.application_name)
    TextView mApplicationName;
    @BindView(R.id.not_added)
    TextView mNotAddedTv;
    @BindView(R.id.added)
    TextView mAddedTv;
    @BindView(R.id.application_add_btn)
    TextView mAppAddBtn;
    @BindView(R.id.application_open_btn)
    TextView mAppOpenBtn;
    @BindView(R.id.pics_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.feature_intro)
    TextView mFeatureIntro;
    @BindView(R.id.organization_name)
    TextView mOrganization;
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;
    @BindView(R.id.labels_layout)
    LinearLayout mLabelsLayout;
    @BindView(R.id.labels_flowlayout)
    FlowLayout mLabelsFlowLayout;

    /**
     * Last detail result from the server. It stays null until the first successful load, and
     * addApp does nothing while it is null.
     */
    private GetAppDetailTask.ResJO.ResultItem mDetailResult;

    private BlockDialog mBlockDialog;

    private ViewTipModule mTipModule = null;

    /**
     * Maps car id to a copy of the app info carrying that car's URL, filled by dealAppList.
     * openApp only proceeds when it has entries, and addApp clears it before each add request.
     */
    private Map<String, CarAppInfo> mCarAppList = new HashMap<>();
    /**
     * Cars resolved from the mCarAppList keys in openApp. List positions match the chooser dialog
     * rows, so openApp(int) indexes it directly.
     */
    private ArrayList<CarInfo> mCarList = new ArrayList<>();
    private PhotoCallBack mCallBack;
    /**
     * Chooser built on the first multi-car tap. Later taps show this same dialog again without
     * rebuilding mCarList.
     */
    private AlertDialog mCarDialog;
    /**
     * Same list handed to the picture adapter; it is passed to the photo callback together with
     * the tapped index.
     */
    private List<String> mPics;

    /**
     * Optional listener for screenshot taps; while it is unset, taps do nothing.
     */
    public void setPhotoCallBack(PhotoCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Stores the app id under the key that onCreate reads back.
     */
    public static AppDetailFragment newInstance(String appId) {
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle args = new Bundle();
        args.putString("app_id", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; getArguments() is read without a null check.
        mAppId = getArguments().getString("app_id");
        mAppHelper = AppHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before any request because showDetailView writes to it. The tip
        // module is built before getAppDetail so the callbacks can update its state.
        initRecycler();
        mBlockDialog = new BlockDialog(mActivity);
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mContentLayout,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        // The tip module calls this to run the detail request again.
                        getAppDetail();
                    }
                });
        getAppDetail();
    }

    private AppPicsAdapter mPicsAdapter;

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Screenshots scroll in a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mPicsAdapter = new AppPicsAdapter(mActivity);
        mRecyclerView.setAdapter(mPicsAdapter);
        mPicsAdapter.setRecyclerItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                if (mCallBack != null)
                    mCallBack.onPhotoItemClick(mPics, position);
            }
        });
    }

    /**
     * Requests the detail for mAppId; a blank id sends nothing and leaves the view unchanged. On
     * success the page switches to its content state even when the result is null, in which case
     * nothing is filled in. Failure and error both show the fail state, each with its own code
     * string.
     */
    private void getAppDetail() {
        if (MyTextUtils.isBlank(mAppId)) {
            return;
        }
        AppWebService.getInstance().getAppDetail(mAppId,
                new MyAppServerTaskCallback<GetAppDetailTask.QueryParams, Void, GetAppDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetAppDetailTask.QueryParams queryParams, Void aVoid,
                                          GetAppDetailTask.ResJO resJO) {
                        mTipModule.showSuccessState();
                        if (resJO.result == null) {
                            return;
                        } else {
                            mDetailResult = resJO.result;
                            showDetailView();
                            // Only an already-added app builds the car map here; otherwise the map
                            // stays empty until an add succeeds.
                            if (VALUE_STATUS_ADDED == mDetailResult.app_cars_status) {
                                dealAppList(mDetailResult.app_urls);
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetAppDetailTask.QueryParams queryParams, Void aVoid,
                                          GetAppDetailTask.ResJO resJO) {
                        mTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the fragment reports itself destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Fills the page from mDetailResult.info. Without info nothing changes, not even the button
     * visibility.
     */
    private void showDetailView() {
        if (mDetailResult == null || mDetailResult.info == null) {
            return;
        }
        CarAppInfo info = mDetailResult.info;
        ImageLoaderHelper.displayAvatar(info.app_icon, mApplicationLogo);
        mApplicationName.setText(info.app_name);

        showOpBtnView(VALUE_STATUS_ADDED == mDetailResult.app_cars_status);
        showAppLabels(info);
        // A null picture list leaves both the adapter and mPics as they were.
        if (info.app_pics != null) {
            mPics = info.app_pics;
            mPicsAdapter.setData(info.app_pics);
        }
        mFeatureIntro.setText(info.app_detail);
        mOrganization.setText(info.app_org);
        // Only the value 1 puts the verification drawable to the right of the organization name.
        // Any other value clears the compound drawables, which also removes a drawable set by an
        // earlier load.
        if (1 == info.app_org_authorize) {
            Drawable drawableRight = getResources()
                    .getDrawable(R.drawable.public_identify_business);
            mOrganization.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        } else {
            mOrganization.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    /**
     * true shows the added text and the open button and hides the not-added text and the add
     * button; false does the reverse, so exactly one pair is visible.
     */
    private void showOpBtnView(boolean show) {
        if (show) {
            ViewUtils.gone(mNotAddedTv, mAppAddBtn);
            ViewUtils.visible(mAddedTv, mAppOpenBtn);
        } else {
            ViewUtils.visible(mNotAddedTv, mAppAddBtn);
            ViewUtils.gone(mAddedTv, mAppOpenBtn);
        }
    }

    /**
     * Does nothing when there are no labels, so the labels row and the logo margin keep their
     * current state. Otherwise it gives the logo a 7dp bottom margin, shows the row and rebuilds
     * it.
     */
    private void showAppLabels(CarAppInfo info) {
        if (info == null || info.labels == null || info.labels.size() == 0)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mApplicationLogo
                .getLayoutParams();
        params.bottomMargin = ViewUtils.dip2px(mActivity, 7);
        ViewUtils.visible(mLabelsLayout);
        mApplicationLogo.setLayoutParams(params);
        mApplicationLogo.invalidate();
        // Cleared first so a reload through the tip module does not add the labels a second time.
        mLabelsFlowLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        for (LabelInfo label : info.labels) {
            if (label == null)
                continue;
            View labelLayout = layoutInflater.inflate(R.layout.app_detail_tag_item, null, false);
            ImageView icon = (ImageView) labelLayout.findViewById(R.id.tag_icon_iv);
            TextView tagName = (TextView) labelLayout.findViewById(R.id.tag_text_tv);
            ImageLoaderHelper.displayAvatar(label.label_icon, icon);
            tagName.setText(label.label_name);
            // -2 is WRAP_CONTENT for both width and height. Each tag gets 8dp of space above it
            // and 5dp to its right.
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, ViewUtils.dip2px(mActivity, 8), ViewUtils.dip2px(mActivity,
                    5), 0);
            labelLayout.setLayoutParams(layoutParams);
            mLabelsFlowLayout.addView(labelLayout);
        }
    }

    @OnClick(R.id.application_add_btn)
    void addApp() {
        // Sends nothing while the id is blank or no detail has loaded yet.
        if (MyTextUtils.isBlank(mAppId) || mDetailResult == null) {
            return;
        }
        // The event call comes before the status check, so it also runs for adds that are refused.
        KartorStatsCommonAgent.onEvent(mActivity, "1220001002", mAppId);
        if (VALUE_STATUS_UNABLE_ADD == mDetailResult.app_cars_status) {
            DialogUtils.showAlertDialog(mActivity, mResources.getString(R.string.app_add_failure),
                    mDetailResult
                    .prompt, mResources.getString(R.string.know));
            return;
        }
        // Emptied before the request so that afterwards the map holds only the cars returned by
        // this add. The blocking dialog stays up until one of the callbacks dismisses it.
        mCarAppList.clear();
        mBlockDialog.show();
        AppWebService.getInstance().addAppToCars(mAppId,
                new MyAppServerTaskCallback<AddAppToCarsTask.QueryParams, AddAppToCarsTask.BodyJO,
                        AddAppToCarsTask.ResJO>() {
                    @Override
                    public void onSuccess(AddAppToCarsTask.QueryParams queryParams,
                                          AddAppToCarsTask.BodyJO bodyJO,
                                          AddAppToCarsTask.ResJO
                                                  resJO) {
                        mBlockDialog.dismiss();
                        if (resJO.result == null) {
                            return;
                        } else {
                            ArrayList<AppUrlData> newAddList = resJO.result.app_urls;
                            // A missing or empty URL list is reported as a failed add, and the
                            // buttons stay unchanged.
                            if (newAddList == null || newAddList.size() <= 0) {
                                ToastUtils.show(mActivity, mResources.getString(R.string
                                        .app_add_failure));
                            } else {
                                dealAppList(newAddList);
                                ToastUtils.show(mActivity, mResources.getString(R.string
                                        .app_add_success));
                                // Switches to the added state without reloading the detail, so
                                // mDetailResult.app_cars_status keeps its old value.
                                showOpBtnView(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(AddAppToCarsTask.QueryParams queryParams,
                                          AddAppToCarsTask.BodyJO bodyJO, AddAppToCarsTask.ResJO
                                                  resJO) {
                        mBlockDialog.dismiss();
                        // The helper receives the whole response object, so it can build the
                        // message from it.
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @OnClick(R.id.application_open_btn)
    void openApp() {
        // Passes a fixed event id and the app id on every tap, even when there is nothing to open.
        KartorStatsCommonAgent.onEvent(mActivity, "1220001003", mAppId);
        // An empty map means the app was not added on load and no add has returned URLs.
        if (mCarAppList.size() < 1) {
            return;
        }
        if (mCarDialog != null) {
            mCarDialog.show();
        } else {
            mCarList.clear();
            // Car ids with no CarInfo for the current user are skipped, so mCarList can be shorter
            // than the map. The map's iteration order decides the row order.
            for (String cid : mCarAppList.keySet()) {
                if (MyTextUtils.isNotEmpty(cid)) {
                    CarInfo carData = mAppHelper.getCarData().getCarInfo(getUserId(), cid);
                    if (null != carData) {
                        mCarList.add(carData);
                    }
                }
            }
            if (mCarList.size() < 1) {
                return;
            }
            // With one car the app opens directly and no dialog is cached, so the next tap repeats
            // this lookup.
            if (mCarList.size() == 1) {
                openApp(0);
            } else {
                ArrayList<DialogListAdapter.Item> items = new ArrayList<>();
                for (CarInfo carInfo : mCarList) {
                    if (carInfo == null)
                        return;
                    DialogListAdapter.Item item = new DialogListAdapter.Item();
                    item.imgSrcId = R.drawable.circle_share_car_pos_car_selector;
                    item.des = carInfo.getDisplayName();
                    items.add(item);
                }
                if (items.size() < 1) {
                    return;
                }
                // Row positions equal mCarList indices because the items were added in mCarList
                // order; for example, tapping the second row calls openApp(1), which reads
                // mCarList.get(1).
                mCarDialog = DialogUtils.showListItenChooseDiadog(mActivity, items, new
                        DialogListAdapter.CallBack() {
                            @Override
                            public void onItemClick(int position, DialogListAdapter.Item item) {
                                mCarDialog.dismiss();
                                openApp(position);
                            }
                        });
            }
        }
    }

    private void openApp(int position) {
        // Negative positions are ignored. The host activity must be CarAppDetailActivity because
        // of the cast below.
        if (position < 0)
            return;
        CarInfo carInfo = mCarList.get(position);
        if (carInfo != null) {
            // Looks up the per-car copy built by dealAppList, whose app_url is that car's own URL.
            CarAppInfo carAppInfo = mCarAppList.get(carInfo.carId);
            if (carAppInfo != null)
                ((CarAppDetailActivity) mActivity).openApp(carInfo.carId, carAppInfo);
        }
    }

    /**
     * Adds an entry to mCarAppList for each item with a non-empty car id, copying the shared
     * fields from mDetailResult.info and taking app_url from the item. mDetailResult must already
     * be set. If its info is null nothing is added, and a repeated car id replaces the earlier
     * entry.
     */
    private void dealAppList(ArrayList<AppUrlData> list) {
        if (list == null)
            return;
        for (AppUrlData appUrlData : list) {
            if (appUrlData != null && MyTextUtils.isNotEmpty(appUrlData.cid)) {
                CarAppInfo info = new CarAppInfo();
                CarAppInfo resultInfo = mDetailResult.info;
                if (resultInfo != null) {
                    info.app_id = resultInfo.app_id;
                    info.app_pics = resultInfo.app_pics;
                    info.app_req_version = resultInfo.app_req_version;
                    info.app_org_authorize = resultInfo.app_org_authorize;
                    info.app_org = resultInfo.app_org;
                    info.app_detail = resultInfo.app_detail;
                    info.app_intro = resultInfo.app_intro;
                    info.app_icon = resultInfo.app_icon;
                    info.app_name = resultInfo.app_name;
                    info.app_status = resultInfo.app_status;
                    info.app_url = appUrlData.url;
                    mCarAppList.put(appUrlData.cid, info);
                }
            }
        }
        // Persist the per-car app info on a background thread
        Observable.from(mCarAppList.keySet())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String cid) {
                        // Every key in the map is saved, including entries from earlier calls and
                        // not only those just added. The mapped nulls are discarded; subscribe()
                        // only starts the work on the IO scheduler.
                        if (MyTextUtils.isNotEmpty(cid)) {
                            mAppHelper.getCarData().saveCarAppInfo(getUserId(), cid, mCarAppList
                                    .get(cid));
                        }
                        return null;
                    }
                })
                .subscribe();
    }
}
