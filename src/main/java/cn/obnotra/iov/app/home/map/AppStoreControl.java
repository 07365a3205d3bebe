/*
 * Drives the home screen's car-app grid and fetches report and detection data for the selected
 * car. The constructor sets up a five-column grid backed by CarAppAdapter. updateCarAppStore
 * stores the car id, reloads the adapter, sizes the grid to its item count and then requests
 * update info, whose result reaches AppStoreCallback.setView. The other public methods rerun only
 * parts of that sequence.
 */
package cn.obnotra.iov.app.home.map;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;

import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarAppInfoTask;
import cn.obnotra.iov.app.widget.CustomHomeAppRecyclerView;
import cn.obnotra.iov.app.widget.GridSpacingItemDecoration;

public class AppStoreControl {

    private Activity mActivity;
    private CustomHomeAppRecyclerView mRecyclerView;
    private CarAppAdapter mRecyclerAdapter;

    private String mCarId;
    private AppStoreCallback mAppCallback;

    public AppStoreControl(Activity activity, CustomHomeAppRecyclerView recyclerView,
            AppStoreCallback appCallback) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mAppCallback = appCallback;
        // onCreate is public but already run here; a second call would add another spacing
        // decoration on top of the first and replace the adapter.
        onCreate();
    }

    public void onCreate() {
        mRecyclerAdapter = new CarAppAdapter(mActivity);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        // Converts 4 dp to pixels for the gaps between the 5 spans.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5,
                ImageUtils.dip2px(mActivity, 4.0F), false));
        mRecyclerView.setAdapter(mRecyclerAdapter);
        //禁止嵌套滑动
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void updateCarAppStore(String carId) {
        // An id that MyTextUtils treats as blank returns before mCarId is stored, so the previous
        // car stays current.
        if (!MyTextUtils.isNotBlank(carId)) {
            return;
        }

        mCarId = carId;
        mRecyclerAdapter.notifyDataSetChanged(carId);

        // The count includes the trailing "more" cell, e.g. 9 apps give 10 items.
        mRecyclerView.setRecyclerViewHeight(mRecyclerAdapter.getItemCount());
        getCarAppUpdateInfo(carId);
    }

    /**
     * Reruns the whole refresh for the last car id accepted by updateCarAppStore.
     */
    public void cmdUpdateCarAppStore() {
        updateCarAppStore(mCarId);
    }

    /**
     * Refreshes the adapter only: no height change and no network request.
     */
    public void setAdapterNotify(String carId) {
        mRecyclerAdapter.notifyDataSetChanged(carId);
    }

    /**
     * Network request only: the grid's contents and height are left as they are.
     */
    public void cmdUpdateCarAppInfo(String carId) {
        if (MyTextUtils.isBlank(carId)) {
            return;
        }
        getCarAppUpdateInfo(carId);
    }

    private void getCarAppUpdateInfo(String carId) {
        String[] app_ids = { "6509916848916529516" };
        AppWebService.getInstance().getCarAppsUpdateInfo(carId, app_ids,
                new MyAppServerTaskCallback<GetCarAppInfoTask.QueryParams, GetCarAppInfoTask
                        .BodyJO, GetCarAppInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarAppInfoTask.QueryParams query,
                            GetCarAppInfoTask.BodyJO body,
                            GetCarAppInfoTask.ResJO res) {
                        // Only car_report and car_detect are forwarded, and only when the response
                        // carries a result and a callback was supplied.
                        if (res.result != null) {
                            if (mAppCallback != null) {
                                mAppCallback.setView(res.result.car_report, res.result.car_detect);
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetCarAppInfoTask.QueryParams query,
                            GetCarAppInfoTask.BodyJO body,
                            GetCarAppInfoTask.ResJO res) {
                        // Failures show a toast, while onError does nothing, so thrown errors
                        // reach the user silently.
                        ToastUtils.showFailure(mActivity, res);
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Receiver for the report and detection objects taken from a successful response.
     */
    public interface AppStoreCallback {
        void setView(GetCarAppInfoTask.Result.CarReport report,
                GetCarAppInfoTask.Result.CarDetect detect);
    }
}
