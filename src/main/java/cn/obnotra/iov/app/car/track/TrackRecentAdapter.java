/*
 * Shows a list of SuggestionResult places as rows of name and address, inflated from
 * track_search_item. onBindViewHolder fills each row and routes a tap to the registered listener,
 * passing the adapter's own list and the row's position so the receiver can read the tapped place.
 * Subclasses change only the shown name, through nameOf.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The places searched before in the track search: name and address of each; a tap goes to the
 * listener with the list and the row position.
 */
public class TrackRecentAdapter extends RecyclerView.Adapter<TrackRecentAdapter.ViewHolder> {

    public interface MyItemClickListener {
        void onItemClick(ArrayList<SuggestionResult> trackList, int position);
    }

    /**
     * The constructor keeps the caller's list itself, so the owner's later changes show after a
     * notifyDataSetChanged.
     */
    protected final ArrayList<SuggestionResult> mList;
    protected final Context mContext;
    /**
     * May stay null; taps are then ignored.
     */
    private MyItemClickListener mListener;

    public TrackRecentAdapter(ArrayList<SuggestionResult> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.track_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SuggestionResult item = mList.get(position);
        holder.nameTv.setText(nameOf(item));
        holder.addressTv.setText(item.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one captured at bind time, and the listener gets the
                    // whole list to index into.
                    mListener.onItemClick(mList, position);
                }
            }
        });
    }

    /**
     * The name as shown (the keyword search marks the keyword in it).
     */
    protected CharSequence nameOf(SuggestionResult item) {
        return item.getName();
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView addressTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            nameTv = (TextView) itemView.findViewById(R.id.track_search_name_tv);
            addressTv = (TextView) itemView.findViewById(R.id.track_search_address_tv);
        }
    }
}
