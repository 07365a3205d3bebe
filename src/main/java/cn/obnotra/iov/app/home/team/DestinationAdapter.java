/*
 * Reads the screen's list live: the row count is its size plus one, and the last position is the
 * footer. A point row shows a destination (type 1) or a pass-point icon, and shows the address, or
 * a hint when the address is blank. Only pass points get a delete button. Tapping a row starts
 * ShareSetLocationActivity for a result with the row's point and position. Add, clear and delete
 * call back into the hosting DestinationActivity and do nothing under any other activity.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.navi.ShareSetLocationActivity;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The pass points of a team route and, last, its destination (the list is the screen's own),
 * followed by a row to add a pass point (while fewer than DestinationActivity.MAX_LOCATION_NUM)
 * and to clear all. A point row opens the map to choose its place; a pass point can be removed.
 */
public class DestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_FOOTER = 1;

    private Activity mActivity;
    /**
     * The screen's own list, not a copy; the screen's changes show here once the adapter is
     * notified.
     */
    private List<PassPointResJo> mLocations;

    public DestinationAdapter(Activity activity, List<PassPointResJo> locations) {
        mActivity = activity;
        mLocations = locations;
    }

    @Override
    public int getItemCount() {
        // One footer row always follows the points, so an empty list still gives a single row.
        return mLocations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 points, positions 0 to 2 are points and position 3 is the footer.
        return position < mLocations.size() ? TYPE_LOCATION : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_LOCATION) {
            return new LocationHolder(inflater.inflate(R.layout.destination_list_item, parent, false));
        }
        return new FooterHolder(inflater.inflate(R.layout.destination_list_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationHolder) {
            bindLocation((LocationHolder) holder, position);
        } else {
            FooterHolder footer = (FooterHolder) holder;
            // The count includes the destination: with the size equal to
            // DestinationActivity.MAX_LOCATION_NUM the add button is gone, and one below it, it
            // shows.
            if (mLocations.size() < DestinationActivity.MAX_LOCATION_NUM) {
                ViewUtils.visible(footer.addTv);
            } else {
                ViewUtils.gone(footer.addTv);
            }
            footer.addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action reaches the screen only when the host is a DestinationActivity;
                    // otherwise the click does nothing.
                    if (mActivity instanceof DestinationActivity) {
                        ((DestinationActivity) mActivity).addPathLocation();
                    }
                }
            });
            footer.clearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof DestinationActivity) {
                        ((DestinationActivity) mActivity).clearAll();
                    }
                }
            });
        }
    }

    /**
     * The listeners keep the position of this bind until the holder is bound again.
     */
    private void bindLocation(LocationHolder holder, final int position) {
        final PassPointResJo location = mLocations.get(position);
        // Type 1 marks the destination; any other type is a pass point.
        final boolean isDestination = location.type == 1;
        holder.iconIv.setImageResource(isDestination ? R.drawable.set_destination_down_btn
                : R.drawable.set_path_location_down_btn);
        // A blank address shows a hint chosen by the point's kind, so a point with no place yet
        // still reads as destination or pass point.
        if (MyTextUtils.isNotBlank(location.address)) {
            holder.addressTv.setText(location.address);
        } else {
            holder.addressTv.setText(isDestination ? R.string.destination_hint_end : R.string.destination_hint_path);
        }
        holder.subAddressTv.setText(location.sub_address);
        // Only pass points can be deleted; the destination row hides the button.
        if (isDestination) {
            ViewUtils.gone(holder.deleteIv);
        } else {
            ViewUtils.visible(holder.deleteIv);
        }
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof DestinationActivity) {
                    ((DestinationActivity) mActivity).deleteLocation(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the place picker with the point, a mode and icon by kind, and the
                // position. The answer comes back to the activity under
                // DestinationActivity.REQUEST_CODE_CHOOSE_LOCATION. Page info is passed only when
                // the host is a BaseActivity, else null.
                mActivity.startActivityForResult(ShareSetLocationActivity.newIntent(mActivity,
                        mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null,
                        location,
                        isDestination ? ShareSetLocationActivity.USE_TYPE_FOR_CHOOSE_DESTINATION
                                : ShareSetLocationActivity.USE_TYPE_FOR_CHOOSE_PATH_LOCATION,
                        isDestination ? R.drawable.set_destination_down_btn : R.drawable.set_path_location_down_btn,
                        position), DestinationActivity.REQUEST_CODE_CHOOSE_LOCATION);
            }
        });
    }

    /**
     * Views of one point row, looked up once when the row is inflated and kept for reuse.
     */
    static class LocationHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView addressTv;
        final TextView subAddressTv;
        final ImageView deleteIv;

        LocationHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.destination_item_icon_iv);
            addressTv = (TextView) itemView.findViewById(R.id.destination_item_address_tv);
            subAddressTv = (TextView) itemView.findViewById(R.id.destination_item_sub_address_tv);
            deleteIv = (ImageView) itemView.findViewById(R.id.destination_item_delete_iv);
        }
    }

    /**
     * Views of the footer row: add a pass point and clear all.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        final TextView addTv;
        final TextView clearTv;

        FooterHolder(View itemView) {
            super(itemView);
            addTv = (TextView) itemView.findViewById(R.id.destination_add_tv);
            clearTv = (TextView) itemView.findViewById(R.id.destination_clear_tv);
        }
    }
}
