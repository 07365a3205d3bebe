/*
 * Binds one car row and reports taps through OnCheckListener with the car's id and adapter
 * position. The check state shown comes from the adapter at each bind, not from the tap itself.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * One of the user's cars on the add-car-to-group screen: avatar, name and a check box. A car that
 * is already in the group shows checked and cannot be picked.
 */
public class AddGroupCarHolder extends RecyclerView.ViewHolder {

    public interface OnCheckListener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void OnChecked(String contactRefId, int position);
    }

    private final ImageView mAvatar;
    private final TextView mName;
    private final CheckBox mCheckBox;
    private final OnCheckListener mListener;

    public AddGroupCarHolder(View itemView, OnCheckListener listener) {
        super(itemView);
        mListener = listener;
        mAvatar = (ImageView) itemView.findViewById(R.id.add_group_car_avatar_iv);
        mName = (TextView) itemView.findViewById(R.id.add_group_car_name_tv);
        mCheckBox = (CheckBox) itemView.findViewById(R.id.add_group_car_cb);
    }

    public void bindData(final KartorContactForAddMember contact, final int position, boolean checked, boolean joined) {
        ImageLoaderHelper.displayAvatar(contact.avatarPath, mAvatar);
        mName.setText(contact.getContactListDisplayName());
        // The box ignores its own taps, so a tap goes to the row and the box shows only the state
        // the adapter passed in.
        mCheckBox.setClickable(false);
        mCheckBox.setEnabled(!joined);
        // A car already in the group shows checked whatever the current pick is.
        mCheckBox.setChecked(joined || checked);
        if (joined) {
            // Cleared rather than left alone, because a recycled holder may still carry the
            // listener of a car that can be picked.
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a tap does nothing.
                    if (mListener != null) {
                        mListener.OnChecked(contact.contactId, position);
                    }
                }
            });
        }
    }
}
