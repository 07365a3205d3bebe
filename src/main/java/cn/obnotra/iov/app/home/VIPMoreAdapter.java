/*
 * Lists the VIP menu names for the "more" popup, one plain text row each. The names are copied
 * into the adapter's own list when it is built.
 */
package cn.obnotra.iov.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the VIP menu entries in the "more" popup.
 */
public class VIPMoreAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Later changes to the caller's list do not show up here.
     */
    private List<String> mNames = new ArrayList<>();

    public VIPMoreAdapter(Context context, List<String> names) {
        mContext = context;
        // A null list gives an adapter with no rows.
        if (names != null) {
            mNames.addAll(names);
        }
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public String getItem(int position) {
        // Throws for a position outside the list.
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
