package cn.obnotra.iov.app.car.condition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.ui.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists of the car check: rows inflated from the adapter's layout, each with the item's icon and
 * title, and what {@link #bind} adds.
 */
public abstract class CarDetectionListAdapter<T> extends ItemListAdapter<T> {

    private final int mLayoutId;

    protected CarDetectionListAdapter(Context context, int layoutId) {
        super(context, new ArrayList<T>());
        mLayoutId = layoutId;
    }

    public void setList(ArrayList<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        bind(convertView, getItem(position));
        return convertView;
    }

    /**
     * Fills the row: calls showIconAndTitle with the item's, and sets the rest.
     */
    protected abstract void bind(View row, T item);

    protected static void showIconAndTitle(View row, int drawable, String title) {
        ((ImageView) row.findViewById(R.id.detection_item_icon_iv)).setImageResource(drawable);
        ((TextView) row.findViewById(R.id.detection_item_title_tv)).setText(title);
    }
}
