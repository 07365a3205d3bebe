/*
 * Adapter over a fixed array of choice labels with one selected index. setSelected changes the
 * index and redraws. Rows use the platform's simple_list_item_1 layout, and each is coloured by
 * whether its position is the selected one.
 */
package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * The choices of one search condition (distance, type or order); the chosen one is marked.
 */
public class PublicConditionListAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;
    /**
     * Starts at 0, so the first choice is marked until setSelected is called. An index outside the
     * array marks no row.
     */
    private int mSelected;

    public PublicConditionListAdapter(Context context, String[] items) {
        mContext = context;
        // A null array becomes an empty one, so getCount returns 0.
        mItems = items == null ? new String[0] : items;
    }

    public void setSelected(int selected) {
        mSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(mItems[position]);
        // For example, with mSelected 2, row 2 gets public_chat_name and every other row gets
        // common_list_title_color. The colour is set on every call because rows are reused.
        textView.setTextColor(mContext.getResources().getColor(position == mSelected
                ? R.color.public_chat_name : R.color.common_list_title_color));
        return convertView;
    }
}
