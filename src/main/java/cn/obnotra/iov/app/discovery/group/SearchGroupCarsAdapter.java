package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupCarsListTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The group cars that match the search key, with the key coloured in their texts.
 */
public class SearchGroupCarsAdapter extends BaseAdapter {

    private final Activity mActivity;
    private ArrayList<GetGroupCarsListTask.ResJO.Items> mList = new ArrayList<>();
    private String mKeyword = "";

    public SearchGroupCarsAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setDateResult(ArrayList<GetGroupCarsListTask.ResJO.Items> list, String keyword) {
        mList = list == null ? new ArrayList<GetGroupCarsListTask.ResJO.Items>() : list;
        mKeyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GetGroupCarsListTask.ResJO.Items getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.group_car_item, parent, false);
        }
        GetGroupCarsListTask.ResJO.Items item = getItem(position);
        setText((TextView) convertView.findViewById(R.id.group_car_name_tv), GroupCarsAdapter.getName(item));
        setText((TextView) convertView.findViewById(R.id.group_car_owner_tv), item.nickname);
        setText((TextView) convertView.findViewById(R.id.group_car_type_tv), GroupCarsAdapter.getType(item));
        convertView.findViewById(R.id.group_car_divider).setVisibility(
                position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private void setText(TextView textView, String text) {
        CharSequence highlight = ViewUtils.highlightString(mKeyword, text,
                mActivity.getResources().getColor(R.color.search_keywords_match_result));
        textView.setText(highlight == null ? text : highlight);
    }
}
