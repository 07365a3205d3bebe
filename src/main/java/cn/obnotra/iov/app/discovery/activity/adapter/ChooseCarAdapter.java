/*
 * Lists the user's cars in a ListView with a checkbox on each row, keeping the check state in the
 * caller's Boolean list rather than in the views. A tap on a supported car's row rewrites that
 * list so only the tapped position is true, then redraws all rows; the caller reads the same list
 * to learn the choice. The car list and the flag list must line up by position, because getView
 * reads the flag at the car's position.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.CarInfo;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The user's cars to sign up for an activity with: one car can be checked at a time, and only the
 * cars the activity accepts (all cars when no list is given) can be checked. The check flags are
 * the caller's list, in the order of the cars.
 */
public class ChooseCarAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<CarInfo> mCars;
    /**
     * The caller's list, written in place on each tap, with one entry per car in the same order.
     */
    private final List<Boolean> mCheckable;
    /**
     * Null means every car is supported; an empty list means no car is.
     */
    private final List<String> mSupportCarIds;

    public ChooseCarAdapter(Activity activity, List<CarInfo> cars, List<Boolean> checkable, List<String> supportCarIds) {
        mActivity = activity;
        mCars = cars;
        mCheckable = checkable;
        mSupportCarIds = supportCarIds;
    }

    private boolean isSupported(CarInfo car) {
        return mSupportCarIds == null || mSupportCarIds.contains(car.carId);
    }

    @Override
    public int getCount() {
        return mCars == null ? 0 : mCars.size();
    }

    @Override
    public CarInfo getItem(int position) {
        return mCars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the car list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, since there is only one row layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.choose_car_item, parent, false);
        }
        CarInfo car = getItem(position);
        ImageView logoIv = (ImageView) convertView.findViewById(R.id.choose_car_logo_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.choose_car_name_tv);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.choose_car_cb);

        ImageLoaderHelper.displayAvatar(car.carBrandPath, logoIv);
        nameTv.setText(car.getDisplayNameWithBracket());
        final boolean supported = isSupported(car);
        // The enabled state is set on every bind, because a recycled row may last have shown a car
        // with different support.
        convertView.setEnabled(supported);
        nameTv.setEnabled(supported);
        checkBox.setEnabled(supported);
        // The checkbox takes no taps itself, so taps reach the row's listener and the flag list
        // stays the only source of the checked state.
        checkBox.setClickable(false);
        checkBox.setChecked(mCheckable.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!supported) {
                    return;
                }
                // For example, with four cars a tap on position 2 leaves the flags as false,
                // false, true, false. Tapping the checked car again keeps it checked, so there is
                // no way to uncheck all.
                for (int i = 0; i < mCheckable.size(); i++) {
                    mCheckable.set(i, i == position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
