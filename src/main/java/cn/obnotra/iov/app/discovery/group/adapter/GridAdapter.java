/*
 * Shows labels in a grid, one per cell, and reports a tapped cell's view and position to the
 * listener that was set. addData and remove change the shared mDatas list by index and redraw.
 */
package cn.obnotra.iov.app.discovery.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.Label;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The chosen labels of the tag screen, one per grid cell; a tap on a cell is reported with its
 * position.
 */
public class GridAdapter extends CommonAdapter<Label> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public GridAdapter(Context context, int layoutId, List<Label> datas) {
        super(context, layoutId, datas);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mOnItemClickLitener = listener;
    }

    /**
     * Inserts at position and shifts later labels one place. A position outside 0..size throws
     * from the list.
     */
    public void addData(int position, Label label) {
        mDatas.add(position, label);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so later labels move down one place.
     */
    public void remove(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent inflates or reuses the cell. Only the text and the listener are set here.
        final View view = super.getView(position, convertView, parent);
        Label label = getItem(position);
        ((TextView) view.findViewById(R.id.group_tag_flow_tv)).setText(label == null ? "" : label.labelname);
        // The listener is replaced on each getView, and the captured position is the one at bind
        // time. Because addData and remove redraw, cells are bound again with their new positions.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(view, position);
                }
            }
        });
        return view;
    }
}
