/*
 * Shows each track of the list as a track_list_item row whose only action is the delete button. A
 * tap on delete passes the row's track to the registered listener. The adapter removes nothing on
 * that tap. Rows go only when removeData is called with a track id, which drops every matching
 * entry and redraws. The list is the caller's own LinkedList, held by reference, so a change made
 * by either side shows after the next notify.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Track rows with a delete button; the screen deletes through the listener and removes the row
 * once the server confirms.
 */
public class DeleteTrackAdapter extends RecyclerView.Adapter<DeleteTrackAdapter.ViewHolder> {

    /**
     * Receives the track whose delete button was tapped, and decides whether and how to delete it.
     */
    public interface onDeleteListener {
        void onDelete(TrackListData item);
    }

    private final Context mContext;
    private final String mCid;
    /**
     * Held by reference from the constructor. getItemCount treats null as empty, but
     * onBindViewHolder reads it directly.
     */
    private final LinkedList<TrackListData> mList;
    private onDeleteListener mOnDeleteListener;

    public DeleteTrackAdapter(Context context, String cid, LinkedList<TrackListData> list) {
        mContext = context;
        mCid = cid;
        mList = list;
    }

    public void setOnDeleteClickListener(onDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    /**
     * Removes the row of the track.
     */
    public void removeData(String traceId) {
        // The iterator's own remove lets entries be dropped while walking. Removing through the
        // list inside a for-each would throw ConcurrentModificationException. Every entry with
        // that id goes, not just the first, and a null traceId matches none.
        Iterator<TrackListData> iterator = mList.iterator();
        while (iterator.hasNext()) {
            TrackListData data = iterator.next();
            if (data != null && data.traceid != null && data.traceid.equals(traceId)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.track_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TrackListData data = mList.get(position);
        TrackListAdapter.bindTrackRow(holder.itemView, data);
        // The row layout is shared with the other track lists, so this list hides their new label,
        // rename button and check box.
        ViewUtils.gone(holder.itemView.findViewById(R.id.track_item_new_iv),
                holder.itemView.findViewById(R.id.track_item_edit_btn),
                holder.itemView.findViewById(R.id.track_item_cb));
        View deleteBtn = holder.itemView.findViewById(R.id.track_item_delete_btn);
        ViewUtils.visible(deleteBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDelete(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
