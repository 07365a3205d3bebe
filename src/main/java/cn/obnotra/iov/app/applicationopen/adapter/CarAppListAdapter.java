package cn.obnotra.iov.app.applicationopen.adapter;

import android.content.Context;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;

import java.util.ArrayList;

/**
 * All apps, for a car; each row shows whether the car has the app already (rows as in
 * {@link AppRecommendAdapter}).
 */
public class CarAppListAdapter extends AppRecommendAdapter {

    public CarAppListAdapter(Context context, String carId) {
        super(context);
        mCarId = carId;
    }

    /**
     * @param allAppList   the apps to list
     * @param addedAppList the apps the car has
     */
    public void setData(ArrayList<CarAppInfo> allAppList, ArrayList<CarAppInfo> addedAppList) {
        setData(mCarId, allAppList, addedAppList);
    }
}
