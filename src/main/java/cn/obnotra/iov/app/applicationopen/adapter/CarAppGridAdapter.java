/*
 * A generic BaseAdapter for grids that keeps its own copy of the items. getView inflates the
 * layout id only when no recycled view is passed in, wraps the view in a ViewHolder, and leaves
 * filling it to the subclass's convert. refresh and remove change the copy and call
 * notifyDataSetChanged so the grid redraws.
 */
package cn.obnotra.iov.app.applicationopen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.obnotra.iov.app.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid adapter over its own copy of the items: each cell is inflated from the given layout and
 * filled by {@link #convert}.
 */
public abstract class CarAppGridAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Filled by copying, so the list passed to the constructor or to refresh is never stored
     * itself.
     */
    protected List<T> mData = new ArrayList<>();
    private final int mLayoutId;

    public CarAppGridAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        if (data != null) {
            mData.addAll(data);
        }
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Shows the given items; null shows none.
     */
    public void refresh(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // A position outside 0 to size-1 is ignored and triggers no redraw.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a remove, the items that follow take the ids of the
        // positions they move to.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so convert must set every field it shows or old
        // values stay visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        // A new ViewHolder wraps the view on each call, whether the view was just inflated or
        // recycled.
        convert(new ViewHolder(convertView), getItem(position), position);
        return convertView;
    }
}
