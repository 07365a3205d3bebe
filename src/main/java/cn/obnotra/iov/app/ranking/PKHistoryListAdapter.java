/*
 * Backs a list of earlier PK results with its own copy of the rows. The constructor and setData
 * copy the given list into mList, so later changes to the caller's list do not show until setData
 * is called again. getView inflates a row layout only when no recycled view is given, then fills
 * the four texts from the item at that position.
 */
package cn.obnotra.iov.app.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.task.GetPKHistoryTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The earlier PKs of a batch: both sides and their values.
 */
public class PKHistoryListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null; a null list from the caller leaves it empty, so getCount gives 0 rather than
     * failing.
     */
    private List<GetPKHistoryTask.ResJO.Result.ResultItem> mList = new ArrayList<>();

    public PKHistoryListAdapter(Context context, List<GetPKHistoryTask.ResJO.Result.ResultItem> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setData(List<GetPKHistoryTask.ResJO.Result.ResultItem> list) {
        // Clearing first makes setData replace the rows rather than append; notifyDataSetChanged
        // then makes the list redraw with the new rows.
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
    public GetPKHistoryTask.ResJO.Result.ResultItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a row after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pk_history_list_item, parent, false);
        }
        TextView championName = (TextView) convertView.findViewById(R.id.pk_champion_name_tv);
        TextView championValue = (TextView) convertView.findViewById(R.id.pk_champion_value_tv);
        TextView defierName = (TextView) convertView.findViewById(R.id.pk_defier_name_tv);
        TextView defierValue = (TextView) convertView.findViewById(R.id.pk_defier_value_tv);
        GetPKHistoryTask.ResJO.Result.ResultItem item = getItem(position);
        // A null row shows as empty texts instead of throwing.
        championName.setText(item == null ? "" : item.championname);
        championValue.setText(item == null ? "" : item.championvalue);
        defierName.setText(item == null ? "" : item.defiername);
        defierValue.setText(item == null ? "" : item.defiervalue);
        return convertView;
    }
}
