/*
 * Binds each TrackListData in the shared list to a track_list_item row. bindTrackRow fills the
 * fields common to every track list and is also used by the delete and select adapters. getView
 * then adds what this adapter controls: the new label from the id map, the merge mark when
 * mIsMergeTrace is set, and either the rename or the delete button depending on mIsDelete. Button
 * taps go to the ItemListener, and nothing here changes the list.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.LinkedList;
import java.util.Map;

/**
 * Rows of a car's track list (all, merged or collected tracks): time, name, start and end place,
 * mileage and driving time, the merge mark (every row of the merged list), the "new" label of a
 * track whose id is in the label map, and the rename button.
 */
public class TrackListAdapter extends BaseAdapter {

    public interface ItemListener {
        void onDeleteClick(LinkedList<TrackListData> trackListData, int position);

        void onEditClick(TrackListData trackListData, int position);
    }

    private final Context mContext;
    private final String mCid;
    private final LinkedList<TrackListData> mList;
    /**
     * Fixed at construction: true shows delete buttons and false shows rename buttons.
     */
    private final boolean mIsDelete;
    /**
     * When true, every row shows the merge mark, even for a track that is not merged. getView runs
     * after bindTrackRow has already set the mark per track.
     */
    private boolean mIsMergeTrace;
    /**
     * Only the keys are read; the values are never used.
     */
    private Map<String, Object> mMap;
    private ItemListener mItemListener;

    public TrackListAdapter(Context context, String cid, LinkedList<TrackListData> list, boolean isDelete) {
        mContext = context;
        mCid = cid;
        mList = list;
        mIsDelete = isDelete;
    }

    public void setItemOnClick(ItemListener listener) {
        mItemListener = listener;
    }

    /**
     * Ids of the tracks that show the "new" label.
     */
    public void setMap(Map<String, Object> map) {
        mMap = map;
    }

    public void setIsMergeTrace(boolean isMergeTrace) {
        mIsMergeTrace = isMergeTrace;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TrackListData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.track_list_item, parent, false);
        }
        final TrackListData data = getItem(position);
        bindTrackRow(convertView, data);
        ImageView newIv = (ImageView) convertView.findViewById(R.id.track_item_new_iv);
        // A null map or a null id shows no label.
        boolean isNew = mMap != null && data.traceid != null && mMap.containsKey(data.traceid);
        newIv.setVisibility(isNew ? View.VISIBLE : View.GONE);
        if (mIsMergeTrace) {
            ViewUtils.visible(convertView.findViewById(R.id.track_item_merge_iv));
        }
        // The check box belongs to the select list, so it is always hidden here.
        ViewUtils.gone(convertView.findViewById(R.id.track_item_cb));
        View editBtn = convertView.findViewById(R.id.track_item_edit_btn);
        View deleteBtn = convertView.findViewById(R.id.track_item_delete_btn);
        if (mIsDelete) {
            ViewUtils.gone(editBtn);
            ViewUtils.visible(deleteBtn);
        } else {
            ViewUtils.visible(editBtn);
            ViewUtils.gone(deleteBtn);
        }
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onEditClick(data, position);
                }
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    // The delete listener receives the whole list and the row's position, not the
                    // item.
                    mItemListener.onDeleteClick(mList, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Fills the common views of a track_list_item row.
     */
    static void bindTrackRow(View row, TrackListData data) {
        TextView timeTv = (TextView) row.findViewById(R.id.track_item_time_tv);
        TextView nameTv = (TextView) row.findViewById(R.id.track_item_name_tv);
        TextView startTv = (TextView) row.findViewById(R.id.track_item_start_tv);
        TextView endTv = (TextView) row.findViewById(R.id.track_item_end_tv);
        TextView mileTv = (TextView) row.findViewById(R.id.track_item_mile_tv);
        TextView durationTv = (TextView) row.findViewById(R.id.track_item_duration_tv);
        ImageView mergeIv = (ImageView) row.findViewById(R.id.track_item_merge_iv);

        // Times are seconds stored as strings and scaled to milliseconds. For example, sti "3600"
        // and eti "7200" become 3600000 and 7200000, and the end shows only hour and minute after
        // " - ". No end is shown without a start.
        String time = "";
        if (MyTextUtils.isNotEmpty(data.sti)) {
            time = TimeUtils.getDate(Long.valueOf(data.sti) * 1000, "yyyy-MM-dd HH:mm");
            if (MyTextUtils.isNotEmpty(data.eti)) {
                time = time + " - " + TimeUtils.getDate(Long.valueOf(data.eti) * 1000, "HH:mm");
            }
        }
        timeTv.setText(time);
        nameTv.setText(data.trackname);
        // Rows without a name hide the name view.
        nameTv.setVisibility(MyTextUtils.isNotEmpty(data.trackname) ? View.VISIBLE : View.GONE);
        startTv.setText(data.saddress);
        endTv.setText(data.eaddress);
        mileTv.setText(data.mile);
        // duration is seconds stored as a string and formatted by secToTime. An empty value leaves
        // the text blank.
        durationTv.setText(MyTextUtils.isNotEmpty(data.duration) ? TimeUtils.secToTime(Long.valueOf(data.duration)) : "");
        mergeIv.setVisibility(data.isMergeTrack() ? View.VISIBLE : View.GONE);
    }
}
