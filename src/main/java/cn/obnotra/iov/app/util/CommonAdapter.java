/*
 * Base list adapter for a single row layout. It holds the data list it was built with and maps
 * positions directly onto that list. getView only inflates a row when there is none to reuse and
 * leaves filling the row to subclasses.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单一条目布局的列表适配器：getView 在没有可复用的视图时按 layoutId 生成条目视图，子类在此基础上填数据。
 * 构造时给的列表就是适配器的数据（null 时用一个新的空列表）。
 */
public class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int mLayoutId;
    /**
     * This is the very list object the caller passed in, so changes made to it from outside appear
     * here after the next notifyDataSetChanged.
     */
    protected final List<T> mDatas;
    private final LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas != null ? datas : new ArrayList<T>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 用 items 换掉适配器的数据并刷新（items 可以就是适配器自己的数据列表）；null 时数据不变。
     */
    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            // The copy is taken first because items may be mDatas itself; clearing first would
            // empty the source before it could be read back.
            List<T> copy = new ArrayList<T>(items);
            mDatas.clear();
            mDatas.addAll(copy);
        }
        // The adapter is notified even when items is null, so a null call just refreshes the view.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside the list give null instead of throwing.
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the data shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
        }
        return convertView;
    }
}
