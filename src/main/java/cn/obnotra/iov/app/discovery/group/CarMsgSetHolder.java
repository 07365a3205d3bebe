/*
 * Shows one car and, on a tap, passes its id to the listener given at creation. The car is
 * captured again at each bind.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * One car of the group's message settings list: picture, name and plate. A tap reports the car id.
 */
public class CarMsgSetHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void OnItemClick(String carId);
    }

    private final ImageView mAvatar;
    private final TextView mName;
    private final TextView mPlate;
    private final OnItemClickListener mListener;

    public CarMsgSetHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        mAvatar = (ImageView) itemView.findViewById(R.id.car_msg_set_avatar_iv);
        mName = (TextView) itemView.findViewById(R.id.car_msg_set_name_tv);
        mPlate = (TextView) itemView.findViewById(R.id.car_msg_set_plate_tv);
    }

    /**
     * A new listener is set on every bind, so a recycled holder reports the car it now shows and
     * not an earlier one.
     */
    public void bindData(final GetUserCarGroupMessageTask.ResJO.Result.Cars car) {
        ImageLoaderHelper.displayAvatar(car.cpic, mAvatar);
        mName.setText(car.cname);
        mPlate.setText(car.license);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing.
                if (mListener != null) {
                    mListener.OnItemClick(car.cid);
                }
            }
        });
    }
}
