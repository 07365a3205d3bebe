package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter over a list it is given (the caller's own, shown as it is); item ids are positions.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected List<T> mList;

    protected ItemListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Puts a copy of the list in place of the shown items (null: none).
     */
    protected void copyIn(List<? extends T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * A plain text row (android.R.layout.simple_list_item_1): the convertView, else a new one, showing text.
     */
    protected View textRow(View convertView, ViewGroup parent, CharSequence text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
