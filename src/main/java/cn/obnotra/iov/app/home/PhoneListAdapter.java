package cn.obnotra.iov.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obnotra.iov.app.customized.data.ServiceTelData;

import java.util.ArrayList;
import java.util.List;

/**
 * The service phone numbers to choose one from.
 */
public class PhoneListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ServiceTelData.Item> mItems = new ArrayList<>();

    public PhoneListAdapter(Context context, List<ServiceTelData.Item> items) {
        mContext = context;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ServiceTelData.Item getItem(int position) {
        return mItems.get(position);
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
        ServiceTelData.Item item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item == null ? "" : item.tel);
        return convertView;
    }
}
