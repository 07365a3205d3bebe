/*
 * Shows the details of one car app for one car and lets the user add it to that car, or open it
 * once it has been added. The car id and app id travel in the arguments bundle from newInstance to
 * onCreate. onActivityCreated sets up the picture strip, the blocking dialog and the tip module,
 * then requests the detail; the tip module's retry callback repeats that same request. A
 * successful response is stored in mAppDetail and drawn by showDetailView, which also picks the
 * add or open buttons from local saved state. Adding posts to the server, saves mAppDetail locally
 * and posts a sticky change event, while opening is handed to the host CarAppDetailActivity.
 */
package cn.obnotra.iov.app.applicationopen;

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
import cn.obnotra.iov.app.applicationopen.adapter.AppPicsAdapter;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.applicationopen.model.LabelInfo;
import cn.obnotra.iov.app.applicationopen.model.PhotoCallBack;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarAppTask;
import cn.obnotra.iov.app.webapi.task.GetCarAppDetailTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

public class CarAppDetailFragment extends BaseFragment {

    /**
     * Both ids come from the arguments bundle, and each request returns early if either one is
     * blank.
     */
    private String mCarId;
    private String mAppId;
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
    TextView mOraganization;

    @BindView(R.id.content_layout)
    View mContentLayout;

    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;

    @BindView(R.id.labels_layout)
    LinearLayout mLabelsLayout;

    @BindView(R.id.labels_flowlayout)
    FlowLayout mLabelsFlowLayout;

    /**
     * Shown while an add request is in flight and dismissed on every outcome: success, failure or
     * error.
     */
    private BlockDialog mBlockDialog;
    /**
     * Created in onActivityCreated; the detail callbacks switch it between success and fail
     * states, and its getData callback re-runs getCarAppDetail as a retry.
     */
    private ViewTipModule mTipModule = null;
    /**
     * Stays null until a detail response with an info object arrives; both addApp, which saves it
     * locally, and openApp read it.
     */
    private CarAppInfo mAppDetail;
    private AppPicsAdapter mPicsAdapter;
    /**
     * The same list given to the adapter, so the photo callback receives the full list together
     * with the clicked index.
     */
    private List<String> mPics;
    /**
     * Optional; while it is unset, taps on pictures do nothing.
     */
    private PhotoCallBack mCallBack;

    /**
     * The click listener reads this field at click time, so it can be set at any point before the
     * first tap.
     */
    public void setPhotoCallBack(PhotoCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The keys "carId" and "app_id" must match the ones read back in onCreate.
     */
    public static CarAppDetailFragment newInstance(String carId, String appId) {
        CarAppDetailFragment fragment = new CarAppDetailFragment();
        Bundle args = new Bundle();
        args.putString("carId", carId);
        args.putString("app_id", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mCarId = bundle.getString("carId");
        mAppId = bundle.getString("app_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_app_detail, container, false);
        // Fills the @BindView fields and wires the click handlers; everything after this depends
        // on those fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the request so that mPicsAdapter exists when showDetailView calls setData.
        initRecycler();
        mBlockDialog = new BlockDialog(mActivity);
        // Built before getCarAppDetail runs, because every response callback calls into
        // mTipModule.
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mContentLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getCarAppDetail();
            }
        });
        getCarAppDetail();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Lays the screenshots out as one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPicsAdapter = new AppPicsAdapter(mActivity);
        mRecyclerView.setAdapter(mPicsAdapter);
        mPicsAdapter.setRecyclerItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                if (mCallBack != null) {
                    mCallBack.onPhotoItemClick(mPics, position);
                }
            }
        });
    }

    private void getCarAppDetail() {
        // With a blank id, no request is sent and the tip module stays in whatever state it
        // already had.
        if (MyTextUtils.isBlank(mAppId) || MyTextUtils.isBlank(mCarId)) {
            return;
        }
        AppWebService.getInstance().getCarAppDetail(mCarId, mAppId,
                new MyAppServerGetTaskCallback<GetCarAppDetailTask.QueryParams, GetCarAppDetailTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Returns false once the fragment is destroyed, so a late response is not
                        // accepted after its views are gone.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetCarAppDetailTask.QueryParams queryParams, Void v, GetCarAppDetailTask.ResJO resJO) {
                        // The success state is shown even when result or info is missing; in that
                        // case the views keep whatever they showed before.
                        mTipModule.showSuccessState();
                        if (resJO.result != null && resJO.result.info != null) {
                            mAppDetail = resJO.result.info;
                            showDetailView();
                        }
                    }

                    @Override
                    public void onFailure(GetCarAppDetailTask.QueryParams queryParams, Void v, GetCarAppDetailTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                        // "error_1" marks a response the server rejected, and "error_2" below
                        // marks a request that failed with an exception.
                        mTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                        mTipModule.showFailState("error_2");
                    }
                });
    }

    private void showDetailView() {
        ImageLoaderHelper.displayAvatar(mAppDetail.app_icon, mApplicationLogo);
        mApplicationName.setText(mAppDetail.app_name);
        // The added state comes from the locally stored car apps, not from the detail response.
        showOpBtnView(CarAppUtils.isCarAppAdded(mCarId, mAppId));

        showAppLabels();

        // A null picture list leaves both mPics and the adapter's data as they were.
        if (mAppDetail.app_pics != null) {
            mPics = mAppDetail.app_pics;
            mPicsAdapter.setData(mAppDetail.app_pics);
        }
        mFeatureIntro.setText(mAppDetail.app_detail);
        mOraganization.setText(mAppDetail.app_org);
        // Only the value 1 shows the badge at the right of the organization name; any other value
        // clears it, which also resets a badge left from an earlier load.
        if (1 == mAppDetail.app_org_authorize) {
            mOraganization.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, getResources().getDrawable(R.drawable.public_identify_business), null);
        } else {
            mOraganization.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Exactly one pair is visible at a time: the "not added" text with the add button, or the
     * "added" text with the open button.
     */
    private void showOpBtnView(boolean isAdded) {
        if (isAdded) {
            ViewUtils.gone(mNotAddedTv, mAppAddBtn);
            ViewUtils.visible(mAddedTv, mAppOpenBtn);
        } else {
            ViewUtils.visible(mNotAddedTv, mAppAddBtn);
            ViewUtils.gone(mAddedTv, mAppOpenBtn);
        }
    }

    private void showAppLabels() {
        // With no labels, the labels layout stays in its layout default and the logo margin is
        // left unchanged.
        if (mAppDetail == null || mAppDetail.labels == null || mAppDetail.labels.size() == 0) {
            return;
        }
        //top image margin to label(7dp)
        RelativeLayout.LayoutParams logoParam = (RelativeLayout.LayoutParams) mApplicationLogo.getLayoutParams();
        logoParam.bottomMargin = ViewUtils.dip2px(mActivity, 7);
        ViewUtils.visible(mLabelsLayout);
        mApplicationLogo.setLayoutParams(logoParam);
        mApplicationLogo.invalidate();

        // Clears the old tags so that a retried load does not add duplicates.
        mLabelsFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (LabelInfo labelsInfo : mAppDetail.labels) {
            if (labelsInfo == null) {
                continue;
            }
            // Inflated with a null root, so the layout parameters are set explicitly below.
            View tagView = inflater.inflate(R.layout.app_detail_tag_item, null, false);
            ImageView tagIconIv = (ImageView) tagView.findViewById(R.id.tag_icon_iv);
            TextView tagTextTv = (TextView) tagView.findViewById(R.id.tag_text_tv);
            ImageLoaderHelper.displayAvatar(labelsInfo.label_icon, tagIconIv);
            tagTextTv.setText(labelsInfo.label_name);

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                    FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // Puts 8dp above each tag and 5dp to its right, which spaces the tags within a row and
            // between wrapped rows.
            params.setMargins(0, ViewUtils.dip2px(mActivity, 8), ViewUtils.dip2px(mActivity, 5), 0);
            tagView.setLayoutParams(params);
            mLabelsFlowLayout.addView(tagView);
        }
    }

    @OnClick(R.id.application_add_btn)
    void addApp() {
        if (MyTextUtils.isBlank(mAppId) || MyTextUtils.isBlank(mCarId)) {
            return;
        }
        // Records a statistics event for the add tap, tagged with the app id.
        KartorStatsCommonAgent.onEvent(mActivity, "1220001002", mAppId);
        // Blocks the screen until one of the three callbacks dismisses the dialog.
        mBlockDialog.show();
        AppWebService.getInstance().addCarApp(mCarId, mAppId,
                new MyAppServerTaskCallback<AddCarAppTask.QueryParams, AddCarAppTask.BodyJO, AppServerResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(AddCarAppTask.QueryParams queryParams, AddCarAppTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        // Server success alone is not enough: if the local save returns false, the
                        // fail toast shows and the add button stays.
                        if (getAppHelper().getCarData().saveCarAppInfo(getUserId(), mCarId, mAppDetail)) {
                            showOpBtnView(true);
                            // Posted sticky, so a subscriber that registers later still receives
                            // the latest change for this car.
                            EventBusManager.global().postSticky(new CarAppsChangedEvent(mCarId));
                            ToastUtils.show(mActivity, getString(R.string.car_app_add_success));
                        } else {
                            ToastUtils.show(mActivity, getString(R.string.car_app_add_fail));
                        }
                    }

                    @Override
                    public void onFailure(AddCarAppTask.QueryParams queryParams, AddCarAppTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, appServerResJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                }
        );
    }

    @OnClick(R.id.application_open_btn)
    void openApp() {
        ((CarAppDetailActivity) mActivity).openApp(mCarId, mAppDetail);
    }
}
