/*
 * Drives a car-apps screen that shows the chosen car's header, a draggable grid of the apps on
 * that car, and a list of recommended apps fetched from the server by the device's last saved
 * city. onCreate must run first, because it binds the views and wires every adapter and listener.
 * After that, refreshCarInfo sets mCarId and fills the grid from local car data, and refreshList
 * fetches the recommendations. Edit mode is simply mSelectionIndex holding a real position: a drag
 * starts it and cancelEditModel ends it. Reorders and deletions are sent to AppWebService, saved
 * locally, and announced with a sticky CarAppsChangedEvent, which onEventMainThread handles by
 * reloading the grid.
 */
package cn.obnotra.iov.app.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.applicationopen.CarAppUtils;
import cn.obnotra.iov.app.applicationopen.adapter.AppRecommendAdapter;
import cn.obnotra.iov.app.applicationopen.adapter.CarAppGridAdapter;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.applicationopen.widget.ControlScrollView;
import cn.obnotra.iov.app.applicationopen.widget.DragGridView;
import cn.obnotra.iov.app.applicationopen.widget.drag.DrawerLayout;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteCarAppTask;
import cn.obnotra.iov.app.webapi.task.GetRecommendAppTask;
import cn.obnotra.iov.app.widget.FullyLinearLayoutManager;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collections;

public class MoreAppFragment {

    /**
     * Sentinel for "no selection". It is stored in both mSelectionIndex and mOldIndex, and
     * isEditStatus compares against it.
     */
    final private static int INVALID_POSITION = -1;

    public ImageView mCarAvatar;
    public ImageView mCarEnterpriseIv;
    public TextView mCarNameTv;
    public TextView mCarPlateTv;
    public TextView mPromptTv;
    public TextView mCompleteBtn;
    public DragGridView mDragGridView;
    public RecyclerView mRecyclerView;
    public ControlScrollView mScrollView;
    public RelativeLayout mLoadingLayout;
    public LinearLayout mEmptyDataLayout;
    public LinearLayout mLoadFailLayout;

    private BaseActivity mActivity;
    /**
     * Backs the grid and is also handed to the recommend adapter. setCarApp refills it in place,
     * so the listeners that use this field always see the current list.
     */
    private ArrayList<CarAppInfo> mCarAppData = new ArrayList<>();
    private ArrayList<CarAppInfo> mRecommendData = new ArrayList<>();
    private CarAppGridAdapter mCarAppAdapter;
    private BlockDialog mBlockDialog;
    private AppRecommendAdapter mRecommendAdapter;
    /**
     * Doubles as the edit-mode flag: any value other than INVALID_POSITION means the grid is in
     * edit mode.
     */
    private int mSelectionIndex = INVALID_POSITION;// 选中Item状态
    /**
     * Set at the start of each drag so onDragEnd can tell whether the dragged item ended somewhere
     * new.
     */
    private int mOldIndex = INVALID_POSITION;// 第一次选中ITEM索引
    private String mUserId;
    private String mCarId;
    private String mProvinceCode;
    private String mCityCode;

    private AppHelper mAppHelper;
    private DrawerLayout mDrawerLayout;

    /**
     * The fields are assigned before initView because the adapter and the listeners it creates use
     * mActivity and mDrawerLayout. The user id is read only once, here.
     */
    public void onCreate(Activity fragmentActivity, BlockDialog blockDialog,
                         DrawerLayout drawerLayout) {
        mActivity = (BaseActivity) fragmentActivity;
        mBlockDialog = blockDialog;
        mDrawerLayout = drawerLayout;
        mAppHelper = AppHelper.getInstance();
        mUserId = mAppHelper.getUserId();
        initView(fragmentActivity);
    }

    private void initView(Activity activity) {
        mCarAvatar = (ImageView) activity.findViewById(R.id.common_car_avatar);
        mCarEnterpriseIv = (ImageView) activity.findViewById(R.id.common_car_device_type_enterprise);
        mCarNameTv = (TextView) activity.findViewById(R.id.car_name_tv);
        mCarPlateTv = (TextView) activity.findViewById(R.id.car_plate_tv);
        mPromptTv = (TextView) activity.findViewById(R.id.prompt_tv);
        mCompleteBtn = (TextView) activity.findViewById(R.id.edit_complete_btn);
        mDragGridView = (DragGridView) activity.findViewById(R.id.app_grid_view);//app grid view
        mRecyclerView = (RecyclerView) activity.findViewById(R.id.app_list_view);// 推荐app list
        mScrollView = (ControlScrollView) activity.findViewById(R.id.control_scroll_view);
        mLoadingLayout = (RelativeLayout) activity.findViewById(R.id.loading_layout);
        mEmptyDataLayout = (LinearLayout) activity.findViewById(R.id.empty_data_layout);
        mLoadFailLayout = (LinearLayout) activity.findViewById(R.id.load_fail_layout);

        // The grid adapter starts with no data. Cells are bound from the list passed to refresh,
        // and every cell's look depends on isEditStatus and mSelectionIndex, which is why
        // notifyDataSetChanged is called whenever those change.
        mCarAppAdapter = new CarAppGridAdapter<CarAppInfo>(mActivity, null, R.layout.app_grid_item) {

            @Override
            public void convert(ViewHolder holder, final CarAppInfo carApp,
                                final int position) {
                ImageView icon = holder.getView(R.id.app_icon_iv);
                // Sets the fail icon first, so a cell shows it unless the image loader replaces it
                // with the app's icon.
                icon.setImageResource(R.drawable.app_load_fail_icon_dp_34);
                ImageLoaderHelper.displayAvatar(carApp.app_icon, icon);
                TextView textView = holder.getView(R.id.app_name_tv);
                textView.setText(carApp.app_name);
                final ImageView deleteView = holder.getView(R.id.app_delete_iv);
                // In edit mode each cell shows its delete icon and hides its red dot, and only the
                // cell at mSelectionIndex shows the circular mask.
                deleteView.setVisibility(isEditStatus() ? View.VISIBLE : View.INVISIBLE);
                final SmallDotView redDot = holder.getView(R.id.id_red_dot_icon);
                boolean isShowRedDot = !isEditStatus() && carApp.isShowRedDot();
                redDot.setVisibility(isShowRedDot ? View.VISIBLE : View.GONE);
                View bgView = holder.getView(R.id.circular_bg_mask);
                bgView.setVisibility(isEditStatus() && mSelectionIndex == position ? View.VISIBLE : View.INVISIBLE);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing in edit mode, so grabbing and dragging an icon can't
                        // also open the app.
                        if (isEditStatus()) {
                            return;
                        }
                        //点击应用后，红点消失
                        if (carApp.isShowRedDot()) {
                            // Clearing the dot is fire-and-forget on the server (null callback).
                            // Locally the dot is hidden, the status is set to 0 and the app is
                            // saved, so the dot stays gone after the grid reloads.
                            AppWebService.getInstance().updateAppRedDot(mCarId,
                                    carApp.app_id, null);
                            ViewUtils.gone(redDot);
                            carApp.red_dot_status = 0;
                            AppHelper appHelper = AppHelper.getInstance();
                            appHelper.getCarData().saveCarAppInfo(appHelper.getUserId(), mCarId, carApp);
                        }
                        CarAppUtils.openCarApp(mContext, carApp, mCarId);
                    }
                });

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when this cell was bound, and
                        // deleteCarApp removes the list entry at that index.
                        deleteCarApp(carApp.app_id, position);
                    }
                });
            }
        };

        mDragGridView.setAdapter(mCarAppAdapter);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mActivity));
        mRecommendAdapter = new AppRecommendAdapter(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mRecommendAdapter);

        // The scroll view reports touch states, which are passed on to stop or allow grid dragging
        // and to lock the side drawer; the drawer is used only if one was given.
        mScrollView.setScrollState(new ControlScrollView.ScrollState() {
            @Override
            public void stopTouch() {
                mDragGridView.stopDrag();
            }

            @Override
            public void isCanDrag(boolean drag) {
                mDragGridView.setCanDrag(drag);
            }

            @Override
            public void forbidden(boolean isForbidden) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.setForbidDrag(isForbidden);
                }
            }
        });

        // Moves the item from index from to index to by adjacent swaps, shifting the items in
        // between one step. Example: [A,B,C,D] with from=0, to=2 swaps (0,1) to give [B,A,C,D],
        // then (1,2) to give [B,C,A,D]. The set at to then writes A where it already sits.
        mDragGridView.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onChange(int from, int to) {
                CarAppInfo temp = mCarAppData.get(from);
                // 直接交互item
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mCarAppData, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mCarAppData, i, i - 1);
                    }
                }
                mCarAppData.set(to, temp);

                // The selection follows the dragged item, so the mask stays on it while it moves.
                mSelectionIndex = to;
                mCarAppAdapter.refresh(mCarAppData);
            }
        });
        // While a drag runs, the scroll view is kept from taking the touch stream. The edit-mode
        // check runs before mSelectionIndex is assigned, so the prompt is swapped for the complete
        // button only on the drag that enters edit mode.
        mDragGridView.setOnDragStartListener(new DragGridView.OnDragStartListener() {
            @Override
            public void onDragStart() {
                mScrollView.requestDisallowInterceptTouchEvent(true);
                mScrollView.setInControl(false);
                KartorStatsCommonAgent.onEvent(mActivity, "1220001001");
                if (!isEditStatus()) {
                    ViewUtils.gone(mPromptTv);
                    ViewUtils.visible(mCompleteBtn);
                }
                // mOldIndex is reset on every drag, so each drag end compares against where that
                // same drag began.
                mSelectionIndex = mDragGridView.getPosition();
                mOldIndex = mSelectionIndex;
                mCarAppAdapter.notifyDataSetChanged();
            }
        });
        mDragGridView.setOnDragEndListener(new DragGridView.OnDragEndListener() {
            @Override
            public void onDragEnd() {
                mScrollView.requestDisallowInterceptTouchEvent(false);
                mScrollView.setInControl(true);
                // A drag that ends at its starting index changes nothing, so nothing is synced.
                if (mOldIndex == mSelectionIndex) {
                    return;
                }

                // 更新方法
                AppWebService.getInstance().updateAppList(mCarId, getAppIds(), null);
                // The new order from getAppIds goes to the server with no callback. The event is
                // posted only if the local save succeeds, so listeners are told only about an
                // order that was actually stored.
                boolean result = mAppHelper.getCarData().updateCarAppData(mUserId, mCarId, mCarAppData);
                if (result) {
                    EventBusManager.global().postSticky(new CarAppsChangedEvent(mCarId));
                }
            }
        });

        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelEditModel();
            }
        });

        // Tapping the failure view hides it and fetches the recommendations again.
        mLoadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.gone(mLoadFailLayout);
                refreshList();
            }
        });
    }

    /**
     * Empties both adapters and hides the loading, empty and failure views, so the previous car's
     * data isn't shown for the new car.
     */
    private void resetData() {
        mCarAppAdapter.refresh(null);
        mRecommendAdapter.setData(mCarId, null, null);
        ViewUtils.gone(mLoadingLayout, mEmptyDataLayout, mLoadFailLayout);
    }

    /**
     * Both scroll calls run before the car id is checked. An empty id only scrolls to the top and
     * keeps the previous car. An unknown car leaves the grid cleared but the header unchanged.
     * This method does not fetch recommendations; refreshList does that.
     */
    public void refreshCarInfo(String carId) {
        //切换车辆回到顶端
        mScrollView.scrollTo(0, 0);
        mScrollView.smoothScrollTo(0, 0);

        if (TextUtils.isEmpty(carId)) {
            return;
        }

        mCarId = carId;
        resetData();

        CarInfo carInfo = mAppHelper.getCarData().getCarInfo(mUserId, carId);

        if (carInfo == null) {
            return;
        }

        mCarAvatar.setImageResource(R.drawable.icon_def_avatar_car);
        ImageLoaderHelper.displayAvatar(carInfo.avatarPath, mCarAvatar);

        if (carInfo.isCarDeviceTypeEnterprise()) {
            ViewUtils.visible(mCarEnterpriseIv);
        } else {
            ViewUtils.gone(mCarEnterpriseIv);
        }

        // With neither a nickname nor a plate, a placeholder name is shown and the plate is
        // hidden. Otherwise each label shows only if it has text.
        if (MyTextUtils.isEmpty(carInfo.nickname) && MyTextUtils.isEmpty(carInfo.plateNum)) {
            ViewUtils.visible(mCarNameTv);
            ViewUtils.gone(mCarPlateTv);
            mCarNameTv.setText(mActivity.getResources().getString(R.string.user_car_no_display_name_string));
        } else {
            if (MyTextUtils.isEmpty(carInfo.nickname)) {
                ViewUtils.gone(mCarNameTv);
            } else {
                mCarNameTv.setText(carInfo.nickname);
                ViewUtils.visible(mCarNameTv);
            }

            if (MyTextUtils.isEmpty(carInfo.plateNum)) {
                ViewUtils.gone(mCarPlateTv);
            } else {
                // The plate is drawn in a lighter grey beneath a visible name, and in darker text
                // when it is the only label. Example: a plate with no nickname hides the name, so
                // the plate uses black_33.
                if (ViewUtils.isVisible(mCarNameTv)) {
                    mCarPlateTv.setTextColor(mActivity.getResources().getColor(R.color.gray_66));
                } else {
                    mCarPlateTv.setTextColor(mActivity.getResources().getColor(R.color.black_33));
                }
                mCarPlateTv.setText(carInfo.plateNum);
                ViewUtils.visible(mCarPlateTv);
            }
        }
        setCarApp();
    }

    /**
     * Both codes are reset on every call, so with no saved location, or a saved location without a
     * city, the request is sent with empty codes rather than codes left from an earlier call. The
     * province code is looked up from the city code, not from the city name.
     */
    public void refreshList() {

        mCityCode = "";
        mProvinceCode = "";

        GeoCodingAddressDO geoCodingAddressDO = SharedPreferencesUtils.getLocationData(mActivity);

        if (geoCodingAddressDO != null) {
            String locationCity = geoCodingAddressDO.addressCity;
            if (!TextUtils.isEmpty(locationCity)) {
                mCityCode = CityData.getInstance(mActivity).getCityCodeForNetworkRequest(locationCity);
                mProvinceCode = CityData.getInstance(mActivity).getProvinceCodeForNetworkRequest(mCityCode);
            }
        }

        ViewUtils.visible(mLoadingLayout);
        AppWebService.getInstance().getRecommendAppList(mCarId, mCityCode, mProvinceCode, new MyAppServerGetTaskCallback<GetRecommendAppTask.QueryParams,
                GetRecommendAppTask.ResJO>() {
            @Override
            public void onSuccess(GetRecommendAppTask.QueryParams requestParams, Void requestBody,
                                  GetRecommendAppTask.ResJO responseBody) {
                ViewUtils.gone(mLoadingLayout);
                mRecommendData.clear();
                // Null items, and items without info, are skipped. The adapter gets the installed
                // list as well as the recommendations, and the empty view shows when no usable
                // item remains.
                if (responseBody.result != null && responseBody.result.size() > 0) {
                    for (GetRecommendAppTask.ResJO.ResultItem item : responseBody.result) {
                        if (item == null || item.info == null) {
                            continue;
                        }
                        mRecommendData.add(item.info);
                    }
                }
                mRecommendAdapter.setData(mCarId, mRecommendData, mCarAppData);
                if (mRecommendData.isEmpty()) {
                    ViewUtils.visible(mEmptyDataLayout);
                } else {
                    ViewUtils.gone(mEmptyDataLayout);
                }
            }

            @Override
            public void onFailure(GetRecommendAppTask.QueryParams requestParams, Void requestBody,
                                  GetRecommendAppTask.ResJO responseBody) {
                setFailureView();
            }

            @Override
            public void onError(Throwable error) {
                setFailureView();
            }

            @Override
            public boolean acceptResp() {
                // Once the activity is destroyed, responses are refused, so these callbacks don't
                // touch views that are gone.
                return !mActivity.isDestroyedCompat();
            }
        });
    }

    private void setFailureView() {
        ViewUtils.gone(mLoadingLayout);
        ViewUtils.visible(mLoadFailLayout);
    }

    private void setViewForCancelEdit() {
        ViewUtils.gone(mCompleteBtn);
        ViewUtils.visible(mPromptTv);
    }

    /**
     * Deletion needs at least 6 apps, so 5 or more remain afterwards. Example: with 5 apps the
     * method only shows a toast and sends no request.
     */
    private void deleteCarApp(final String appId, final int pos) {

        //至少有6个应用时才允许删除
        if (mCarAppData == null || mCarAppData.size() < 6) {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.application_delete_prompt));
            return;
        }

        // The blocking dialog is dismissed in each of the three callbacks below.
        mBlockDialog.show();
        AppWebService.getInstance().deleteCarApp(mCarId, appId,
                new MyAppServerTaskCallback<DeleteCarAppTask.QueryParams,
                        DeleteCarAppTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeleteCarAppTask.QueryParams requestParams,
                                          DeleteCarAppTask.BodyJO requestBody, AppServerResJO responseBody) {
                        mBlockDialog.dismiss();

                        // The local record is deleted first. Only if that succeeds is the entry at
                        // pos removed from both the list and the grid adapter, the recommend
                        // adapter updated and the change announced.
                        boolean result = mAppHelper.getCarData().deleteCarAppInfo(mUserId, mCarId, appId);
                        if (result) {
                            mCarAppData.remove(pos);
                            mCarAppAdapter.remove(pos);

                            mRecommendAdapter.setData(mCarId, mRecommendData, mCarAppData);

                            EventBusManager.global().postSticky(new CarAppsChangedEvent(mCarId));
                        }
                    }

                    @Override
                    public void onFailure(DeleteCarAppTask.QueryParams requestParams,
                                          DeleteCarAppTask.BodyJO requestBody, AppServerResJO responseBody) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, responseBody);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !mActivity.isDestroyedCompat();
                    }
                });

    }

    /**
     * Builds the ids in current grid order, skipping null entries and empty ids, so the server
     * receives the order the user dragged into.
     */
    private ArrayList<String> getAppIds() {
        ArrayList<String> appIds = new ArrayList<String>();
        for (CarAppInfo carApp : mCarAppData) {
            if (carApp == null || !MyTextUtils.isNotEmpty(carApp.app_id)) {
                continue;
            }
            appIds.add(carApp.app_id);
        }
        return appIds;
    }

    private boolean isEditStatus() {
        return INVALID_POSITION != mSelectionIndex;
    }

    /**
     * Does nothing outside edit mode. The complete button is hidden and the prompt is shown again.
     */
    public void cancelEditModel() {
        // Both indices are reset, so the next drag start sees edit mode as off and shows the
        // complete button again.
        if (isEditStatus()) {
            mSelectionIndex = INVALID_POSITION;
            mOldIndex = INVALID_POSITION;
            mCarAppAdapter.notifyDataSetChanged();
            setViewForCancelEdit();
        }
    }

    /**
     * Clears and refills the same list object rather than replacing it, because the listeners and
     * the recommend adapter work on this field.
     */
    private void setCarApp() {
        mCarAppData.clear();
        mCarAppData.addAll(mAppHelper.getCarData().getMyCarAppList(mUserId, mCarId));
        mCarAppAdapter.refresh(mCarAppData);
    }

    public void onEventMainThread(CarAppsChangedEvent event) {
        // && binds tighter than ||, so only events for another car are ignored. When mCarId is
        // empty, every non-null event is accepted.
        if (event == null || MyTextUtils.isNotEmpty(mCarId) && !mCarId.equals(event.carId)) {
            return;
        }

        setCarApp();
        // The recommend adapter gets the reloaded installed list along with the recommendations.
        mRecommendAdapter.setData(mCarId, mRecommendData, mCarAppData);
    }
}
