package cn.obnotra.iov.app.applicationopen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.applicationopen.holder.AppRecommendHolder;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The apps recommended for a car; each row shows whether the car has the app already.
 */
public class AppRecommendAdapter extends RecyclerView.Adapter<AppRecommendHolder> {

    private Context mContext;
    protected String mCarId;
    private ArrayList<CarAppInfo> mData = new ArrayList<>();
    private ArrayList<CarAppInfo> mAddedAppList = new ArrayList<>();

    public AppRecommendAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param carId        the car the apps are for
     * @param recommend    the recommended apps
     * @param addedAppList the apps the car has
     */
    public void setData(String carId, ArrayList<CarAppInfo> recommend, ArrayList<CarAppInfo> addedAppList) {
        mCarId = carId;
        mData.clear();
        if (recommend != null) {
            mData.addAll(recommend);
        }
        mAddedAppList.clear();
        if (addedAppList != null) {
            mAddedAppList.addAll(addedAppList);
        }
        notifyDataSetChanged();
    }

    @Override
    public AppRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_recommend_item, parent, false);
        return new AppRecommendHolder(mContext, view, mAddedAppList);
    }

    @Override
    public void onBindViewHolder(AppRecommendHolder holder, int position) {
        holder.bindData(mData.get(position), mCarId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
