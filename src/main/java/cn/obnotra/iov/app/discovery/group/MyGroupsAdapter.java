package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The user's groups: avatar, name and group number.
 */
public class MyGroupsAdapter extends BaseAdapter {

    private final Activity mActivity;
    private ArrayList<GetGroupListTask.ResJO.Items> mList = new ArrayList<>();

    public MyGroupsAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setDate(ArrayList<GetGroupListTask.ResJO.Items> list) {
        mList = list == null ? new ArrayList<GetGroupListTask.ResJO.Items>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GetGroupListTask.ResJO.Items getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.my_groups_item, parent, false);
        }
        GetGroupListTask.ResJO.Items item = getItem(position);
        ImageLoaderHelper.displayGroupAvatar(item.gid, null, (ImageView) convertView.findViewById(R.id.my_groups_avatar_iv));
        ((TextView) convertView.findViewById(R.id.my_groups_name_tv)).setText(item.gname);
        ((TextView) convertView.findViewById(R.id.my_groups_number_tv)).setText(item.gnumber);
        return convertView;
    }
}
