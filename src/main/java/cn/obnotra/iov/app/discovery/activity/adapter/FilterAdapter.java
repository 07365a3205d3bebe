/*
 * Shows a fixed array of filter names as RecyclerView rows and keeps the single selected index in
 * the adapter. A tap stores the tapped position, redraws every row so only that name shows as
 * selected, and then tells the listener. resetSelectPosition clears the choice by setting -1,
 * which matches no row.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;

/**
 * A grid of filter choices (activity time, tag or sort): the chosen one is shown selected, and a
 * tap selects it and goes to the listener with its position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private final Context mContext;
    private final String[] mNames;
    private final RecyclerItemClickListener mListener;
    /**
     * -1 means nothing is selected; any index outside the array also leaves every row unselected.
     */
    private int mSelectPosition;

    /**
     * Nothing selected at first.
     */
    public FilterAdapter(Context context, String[] names, RecyclerItemClickListener listener) {
        this(context, names, -1, listener);
    }

    public FilterAdapter(Context context, String[] names, int selectPosition, RecyclerItemClickListener listener) {
        mContext = context;
        mNames = names;
        // Not range-checked: a value past the end of the array simply shows nothing selected.
        mSelectPosition = selectPosition;
        mListener = listener;
    }

    public void resetSelectPosition() {
        mSelectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameTv.setText(mNames[position]);
        // Set on every bind, so a recycled row loses a stale selected look.
        holder.nameTv.setSelected(position == mSelectPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so a listener that calls resetSelectPosition
                // has the final say.
                mSelectPosition = position;
                notifyDataSetChanged();
                if (mListener != null) {
                    // Reports the position captured when this row was bound.
                    mListener.onRecyclerItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty grid, so onBindViewHolder never indexes into it.
        return mNames == null ? 0 : mNames.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.filter_item_tv);
        }
    }
}
