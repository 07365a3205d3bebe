package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obnotra.iov.app.publics.model.PublicServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a public account's service in the service popup.
 */
public class PublicServiceMoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<PublicServiceInfo.ServiceTag> mList = new ArrayList<>();

    public PublicServiceMoreAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<PublicServiceInfo.ServiceTag> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PublicServiceInfo.ServiceTag getItem(int position) {
        return mList.get(position);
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
        PublicServiceInfo.ServiceTag tag = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(tag == null ? "" : tag.tagname);
        return convertView;
    }
}
