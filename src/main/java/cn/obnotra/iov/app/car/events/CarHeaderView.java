/*
 * Holds the header row of a RecyclerView that shows one car: avatar, enterprise marker, display
 * name and model. The constructor looks up the four child views once, and setView(CarInfo) fills
 * them from a CarInfo each time the row is bound.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

public class CarHeaderView extends RecyclerView.ViewHolder {

    public View layout;
    CircularImage eventPicture;
    ImageView eventEnterprise;
    TextView eventName;
    TextView eventMode;

    CarHeaderView(Context context, View view) {
        super(view);
        eventPicture = (CircularImage) view.findViewById(R.id.common_car_avatar);
        eventEnterprise = (ImageView) view.findViewById(R.id.common_car_device_type_enterprise);
        eventName = (TextView) view.findViewById(R.id.car_account_show_name_tv);
        eventMode = (TextView) view.findViewById(R.id.car_account_model_text);
    }

    /**
     * Must be called after construction; it reads the car's display name, model text, device type
     * and avatar path.
     */
    public void setView(CarInfo carInfo) {
        eventName.setText(carInfo.getDisplayName());
        String modelString = carInfo.modelString;
        // An empty model string hides the model line with gone, so it takes no space and the rows
        // below move up.
        if (MyTextUtils.isNotEmpty(modelString)) {
            ViewUtils.visible(eventMode);
            eventMode.setText(modelString);
        } else {
            ViewUtils.gone(eventMode);
        }
        // Uses invisible rather than gone, so the marker's space is kept and the layout does not
        // shift between enterprise and non-enterprise cars.
        if (CarInfo.isCarDeviceTypeEnterprise(carInfo.carDeviceType)) {
            ViewUtils.visible(eventEnterprise);
        } else {
            ViewUtils.invisible(eventEnterprise);
        }
        ImageLoaderHelper.displayAvatar(carInfo.avatarPath, eventPicture);
    }
}
