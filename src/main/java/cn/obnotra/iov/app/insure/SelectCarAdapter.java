/*
 * Fills a list with one row per car, each showing its avatar, display name and an enterprise
 * device mark. The mark appears only when the adapter was built to show it and the car reports
 * that device type. The constructor copies the given cars into its own list, so later changes to
 * the caller's list do not reach the rows. Positions also serve as item ids.
 */
package cn.obnotra.iov.app.insure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Cars to choose one from: avatar and name, and the enterprise device mark when asked for.
 */
public class SelectCarAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarInfo> mList = new ArrayList<>();
    private boolean mShowDeviceType;

    public SelectCarAdapter(Context context, List<CarInfo> list, boolean showDeviceType) {
        mContext = context;
        mShowDeviceType = showDeviceType;
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CarInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view passed in is reused as it is, so every field below must be set
        // again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_notiffication_car_list_item, parent, false);
        }
        CircularImage carIcon = (CircularImage) convertView.findViewById(R.id.common_car_avatar);
        ImageView enterpriseDeviceType = (ImageView) convertView.findViewById(R.id.common_car_device_type_enterprise);
        TextView carNo = (TextView) convertView.findViewById(R.id.car_plate_num);
        CarInfo carInfo = getItem(position);
        // Cancels any avatar load still running for a recycled view and shows the default picture
        // first, so the previous car's image cannot land on this row.
        ImageLoaderHelper.cancelDisplayTask(carIcon);
        carIcon.setImageResource(R.drawable.icon_def_avatar_car);
        if (carInfo != null) {
            ImageLoaderHelper.displayAvatar(carInfo.avatarPath, carIcon);
            carNo.setText(carInfo.getDisplayName());
            ViewUtils.setVisible(enterpriseDeviceType, mShowDeviceType && carInfo.isCarDeviceTypeEnterprise());
        } else {
            carNo.setText("");
            ViewUtils.gone(enterpriseDeviceType);
        }
        return convertView;
    }
}
