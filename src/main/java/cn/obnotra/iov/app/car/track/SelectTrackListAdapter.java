/*
 * Binds each TrackSelectItem to a track_list_item row whose only visible action is the check box,
 * and toggles the item's isCheck when the row is tapped. After each tap it recounts the checked
 * items over the whole list and posts the total on the global event bus. Listeners therefore learn
 * the total, not which row changed. The list is held by reference, and setList only swaps it
 * without notifying.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.SelectPositionSizeEvent;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Track rows with a check box, to choose the tracks to merge. Each change of the choice posts the
 * number of checked tracks as a SelectPositionSizeEvent.
 */
public class SelectTrackListAdapter extends BaseAdapter {

    /**
     * A track and whether it is checked.
     */
    public static class TrackSelectItem {
        public boolean isCheck;
        public TrackListData trackListData;
    }

    private final Context mContext;
    private final String mCarId;
    private List<TrackSelectItem> mList;

    public SelectTrackListAdapter(Context context, String carId, List<TrackSelectItem> list) {
        mContext = context;
        mCarId = carId;
        // A null list becomes an empty one, so getCount and the count loop need no null checks.
        mList = list == null ? new ArrayList<TrackSelectItem>() : list;
    }

    public void setList(List<TrackSelectItem> list) {
        mList = list == null ? new ArrayList<TrackSelectItem>() : list;
    }

    public List<TrackSelectItem> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TrackSelectItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.track_list_item, parent, false);
        }
        final TrackSelectItem item = getItem(position);
        TrackListAdapter.bindTrackRow(convertView, item.trackListData);
        ViewUtils.gone(convertView.findViewById(R.id.track_item_new_iv),
                convertView.findViewById(R.id.track_item_edit_btn),
                convertView.findViewById(R.id.track_item_delete_btn));
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.track_item_cb);
        ViewUtils.visible(checkBox);
        // The listener is cleared before setChecked, so setting the state while binding a reused
        // row fires no leftover listener.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck);
        // The whole row takes the tap. The item holds the state and the box only mirrors it, so a
        // reused row shows the right check when it is bound again.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isCheck = !item.isCheck;
                checkBox.setChecked(item.isCheck);
                EventBusManager.global().post(new SelectPositionSizeEvent(getCheckedCount()));
            }
        });
        // The box ignores taps, so every change goes through the row click and is counted.
        checkBox.setClickable(false);
        return convertView;
    }

    private int getCheckedCount() {
        int count = 0;
        for (TrackSelectItem item : mList) {
            // Null items are skipped when counting.
            if (item != null && item.isCheck) {
                count++;
            }
        }
        return count;
    }
}
