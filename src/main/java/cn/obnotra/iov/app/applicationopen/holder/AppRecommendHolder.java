/*
 * A RecyclerView item that shows one application's name, introduction, icon and up to four label
 * icons. Its button either opens the app or adds it to the current car. Whether an app counts as
 * added is decided by matching app_id against the list given at construction. Adding calls the web
 * service, saves the app locally, then posts a sticky CarAppsChangedEvent for the car, which the
 * list activity handles by re-reading its added list. The context must be a BaseActivity, because
 * the click and callback code casts it.
 */
package cn.obnotra.iov.app.applicationopen.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.applicationopen.CarAppUtils;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.applicationopen.model.LabelInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarAppTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用列表项
 */
public class AppRecommendHolder extends RecyclerView.ViewHolder {

    private Context mContext;                            //上下文
    private View mItemView;                                //子项视图
    private ImageView mAppImageView;                          //应用图标视图
    private TextView mAPPName;                            //应用名称视图
    private TextView mAPPIntroduce;                       //应用简介视图
    private Button mStatusBtn;                           //应用状态按钮
    /**
     * Label icon size in dp, converted to pixels for each label.
     */
    public static final int IMAGE_WIDTH = 12;
    public static final int IMAGE_MARGIN = 5;
    private BlockDialog mBlockDialog;
    private LinearLayout mLabelLayout;
    private String mCarId;
    /**
     * This is set only in the constructor, and bindData reads the list as given.
     */
    private ArrayList<CarAppInfo> mAddedAppList;//当前应用列表

    public AppRecommendHolder(Context context, View itemView, ArrayList<CarAppInfo> addedAppList) {
        super(itemView);
        this.mContext = context;
        this.mItemView = itemView;
        this.mAddedAppList = addedAppList;
        mBlockDialog = new BlockDialog(mContext);
        mAppImageView = (ImageView) itemView.findViewById(R.id.application_icon);
        mStatusBtn = (Button) itemView.findViewById(R.id.btn_application_status);
        mAPPName = (TextView) itemView.findViewById(R.id.tv_app_name);
        mAPPIntroduce = (TextView) itemView.findViewById(R.id.tv_app_introduce);
        mLabelLayout = (LinearLayout) itemView.findViewById(R.id.label_layout);
    }

    public void bindData(final CarAppInfo appInfo, String carId) {
        // Returning early leaves the views untouched, so a recycled holder keeps what it last
        // showed.
        if (appInfo == null || TextUtils.isEmpty(carId)) {
            return;
        }
        mCarId = carId;
        mAPPName.setText(appInfo.app_name);
        // A null introduction shows a placeholder, while an empty string is shown as it is.
        mAPPIntroduce.setText(appInfo.app_intro == null ? mContext.getString(R.string.car_app_no_introduce_tip) : appInfo.app_intro);

        // The icon is cleared before the load so a recycled holder does not show the previous
        // app's icon in the meantime.
        mAppImageView.setImageBitmap(null);
        ImageLoaderHelper.displayAvatar(appInfo.app_icon, mAppImageView);
        setLabels(mLabelLayout, appInfo.labels);

        // The added state is computed once per bind and captured by the button listener. After a
        // successful add, the button keeps its "add" action until the item is bound again.
        final boolean isAdd = isAdded(appInfo);
        if (isAdd) {
            mStatusBtn.setText(mContext.getString(R.string.application_open));
        } else {
            mStatusBtn.setText(mContext.getString(R.string.btn_add));
        }

        //应用Item点击事件
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartorStatsCommonAgent.onEvent(mContext, "1220001004", appInfo.app_id);
                // The cast requires the holder's context to be a BaseActivity.
                ActivityNavCar.getInstance().starCarAppDetailActivity(mContext, mCarId, appInfo.app_id, true, ((BaseActivity) mContext).getPageInfo());
            }
        });

        //应用添加按钮点击事件
        mStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd) {
                    KartorStatsCommonAgent.onEvent(mContext, "1220001003", appInfo.app_id);
                    CarAppUtils.openCarApp(mContext, appInfo, mCarId);
                } else {
                    KartorStatsCommonAgent.onEvent(mContext, "1220001002", appInfo.app_id);
                    addCarApp(appInfo);
                }
            }
        });
    }

    private void setLabels(LinearLayout layout, List<LabelInfo> labels) {
        // Old labels are removed first because holders are reused.
        layout.removeAllViews();
        if (labels == null || labels.size() == 0) {
            return;
        }
        // The index <= 3 limit caps the row at four icons: for six labels, indexes 0 to 3 are
        // drawn.
        for (int index = 0; index < labels.size() && index <= 3; index++) {
            ImageView imageView = new ImageView(mContext);
            ImageLoaderHelper.displayAvatar(labels.get(index).label_icon, imageView);
            int pixel = ImageUtils.dip2px(mContext, IMAGE_WIDTH);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixel, pixel);
            params.setMargins(ImageUtils.dip2px(mContext, IMAGE_MARGIN), 0, 0, 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(imageView);

        }
    }

    private void addCarApp(final CarAppInfo carAppInfo) {
        // The blocking dialog stays up until one of the callbacks below dismisses it.
        mBlockDialog.show();
        AppWebService.getInstance().addCarApp(mCarId, carAppInfo.app_id, new MyAppServerTaskCallback<AddCarAppTask.QueryParams, AddCarAppTask.BodyJO, AppServerResJO>() {
            @Override
            public boolean acceptResp() {
                return !((BaseActivity) mContext).isDestroyedCompat();
            }

            @Override
            public void onSuccess(AddCarAppTask.QueryParams queryParams, AddCarAppTask.BodyJO reqObj, AppServerResJO respObj) {
                mBlockDialog.dismiss();
                AppHelper appHelper = AppHelper.getInstance();
                // The app is saved locally only after the server accepts it, and the event is
                // posted only when that local save returns true.
                boolean insert = appHelper.getCarData().saveCarAppInfo(appHelper.getUserId(), mCarId, carAppInfo);
                if (insert) {
                    // The event is posted sticky so the list activity, which registers for sticky
                    // delivery, receives it.
                    EventBusManager.global().postSticky(new CarAppsChangedEvent(mCarId));
                    ToastUtils.show(mContext, mContext.getString(R.string.car_app_add_success));
                } else {
                    ToastUtils.show(mContext, mContext.getString(R.string.car_app_add_fail));
                }
            }

            @Override
            public void onFailure(AddCarAppTask.QueryParams queryParams, AddCarAppTask.BodyJO reqObj, AppServerResJO respObj) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mContext, respObj);
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mContext);
            }
        });
    }

    private boolean isAdded(CarAppInfo appInfo) {
        // A null or empty added list, or a null app, counts as not added.
        if (mAddedAppList == null || mAddedAppList.size() < 1 || appInfo == null) {
            return false;
        }
        for (CarAppInfo carAppInfo : mAddedAppList) {
            if (carAppInfo == null) {
                continue;
            }
            // An app with an empty app_id never matches. The check uses the project's own
            // TextUtils, not Android's.
            if (!cn.obnotra.iov.app.httpclient.util.http.util.TextUtils.isEmpty(appInfo.app_id) && appInfo.app_id.equals(carAppInfo.app_id)) {
                return true;
            }
        }
        return false;
    }
}
