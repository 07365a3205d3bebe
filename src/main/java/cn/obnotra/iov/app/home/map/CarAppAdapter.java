/*
 * Lists up to nine of the current user's apps for a car, followed by one trailing "more" cell.
 * notifyDataSetChanged(carId) reads the list from AppHelper's car data, copies its first nine
 * entries and refreshes the view. The view type depends only on position: the index equal to the
 * list size is the "more" cell, and lower indices are app cells. Tapping an app cell logs an event
 * and opens the app through CarAppUtils, while the "more" cell asks MainActivity to open its
 * drawer for the current car.
 */
package cn.obnotra.iov.app.home.map;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.applicationopen.CarAppUtils;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class CarAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    /**
     * This list instance is reused and handed to every app holder, so holders always see its
     * current contents.
     */
    private List<CarAppInfo> mList = new ArrayList<>();
    private static final int ITEMVIEW_TYPE_MORE = 0;
    private static final int ITEMVIEW_TYPE_CARINFO = 1;

    private LayoutInflater mLayoutInflater;
    private String mCarId;

    public CarAppAdapter(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    public List<CarAppInfo> getAppList() {
        return mList;
    }

    public void notifyDataSetChanged(String carId) {
        // An empty id returns before clearing, so the old list and car id stay in place.
        if (TextUtils.isEmpty(carId)) {
            return;
        }
        mCarId = carId;
        List<CarAppInfo> appList = AppHelper.getInstance().getCarData()
                .getMyCarAppList(AppHelper.getInstance().getUserId(), carId);
        // Clearing first means a null or empty app list leaves only the "more" cell.
        mList.clear();
        //最多添加9个数据
        if (appList != null && !appList.isEmpty()) {
            for (int i = 0; i < appList.size(); i++) {
                // i <= 8 keeps indices 0 through 8, i.e. nine apps; e.g. 12 apps give 9 entries
                // and getItemCount returns 10.
                if (i <= 8) {
                    mList.add(appList.get(i));
                } else {
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEMVIEW_TYPE_MORE:
                CarAppMoreHolder holder = new CarAppMoreHolder(mLayoutInflater.inflate(R.layout
                        .item_carapp_more, parent, false));
                return holder;
            case ITEMVIEW_TYPE_CARINFO:
                CarAppHolder view = new CarAppHolder(mLayoutInflater.inflate(R.layout
                        .item_carapp_layout, parent, false), mList);
                return view;
            default:
                // getItemViewType returns only 0 or 1, so this hidden placeholder only covers
                // types it never produces.
                final View vv = new View(mActivity);
                vv.setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(vv) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The "more" cell has fixed content and needs no binding.
        switch (getItemViewType(position)) {
            case ITEMVIEW_TYPE_MORE:
                break;
            case ITEMVIEW_TYPE_CARINFO:
                CarAppHolder carHolder = (CarAppHolder) holder;
                carHolder.bindData(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the list, so an empty list still shows the "more" cell at position
        // 0.
        return mList.size() + 1;//加个更多按钮
    }

    private class CarAppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mAppName;
        private ImageView mAppImage;
        private CarAppInfo mCarAppInfo;
        private List<CarAppInfo> mList;

        public CarAppHolder(View itemView, List<CarAppInfo> list) {
            super(itemView);
            mAppName = (TextView) itemView.findViewById(R.id.car_app_name);
            mAppImage = (ImageView) itemView.findViewById(R.id.car_app_icon);
            // A null list is replaced by an empty one so that bindData's size check cannot hit
            // null.
            mList = list == null ? new ArrayList<CarAppInfo>() : list;
            itemView.setOnClickListener(this);
        }

        public void bindData(int position) {
            // Positions past the app list, such as the "more" index, are ignored.
            if (position >= mList.size()) {
                return;
            }
            CarAppInfo info = mList.get(position);
            if (info == null) {
                return;
            }
            // Kept so onClick opens the app bound to this holder.
            mCarAppInfo = info;

            // A null or empty name shows as an empty string.
            mAppName.setText(TextUtils.isEmpty(info.app_name) == true ? "" : info.app_name);
            ImageLoaderHelper.displayAvatar(info.app_icon, mAppImage);
        }

        @Override
        public void onClick(View v) {
            // A click before any successful bind does nothing.
            if (mCarAppInfo == null) {
                return;
            }

            KartorStatsCommonAgent.onEvent(mActivity, "1220001006",
                    mCarAppInfo.app_id);
            // Passes the adapter's car id at click time, so it follows the most recent
            // notifyDataSetChanged(carId).
            CarAppUtils.openCarApp(mActivity, mCarAppInfo, mCarId);
        }
    }

    /**
     * Assumes the adapter's Activity is MainActivity; the cast in onClick throws
     * ClassCastException for any other Activity.
     */
    private class CarAppMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CarAppMoreHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ((MainActivity) mActivity).openDrawer(mCarId);
        }
    }

    /**
     * E.g. with 3 apps, positions 0–2 are app cells and position 3 is the "more" cell.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个为更多按钮，最后一个之前的都需为CarInfo
        if (position == mList.size()) {
            return ITEMVIEW_TYPE_MORE;
        }
        return ITEMVIEW_TYPE_CARINFO;
    }
}
