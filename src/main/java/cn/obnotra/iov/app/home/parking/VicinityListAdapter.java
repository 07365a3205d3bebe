/*
 * Adapter over a list of business areas that it holds by reference, so the owner's changes appear
 * after notifyDataSetChanged. Each row shows the area's name and a formatted distance.
 */
package cn.obnotra.iov.app.home.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.bean.BusinessCircle;

import java.util.List;
import java.util.Locale;

/**
 * The business areas near the user: name and distance. It shows the list the screen keeps, which
 * the screen sorts by distance.
 */
public class VicinityListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BusinessCircle> mList;

    public VicinityListAdapter(Context context, List<BusinessCircle> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BusinessCircle getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BusinessCircle circle = getItem(position);
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        TextView distance = (TextView) convertView.findViewById(android.R.id.text2);
        name.setText(circle == null ? "" : circle.name);
        distance.setText(circle == null ? "" : formatDistance(circle.distance));
        return convertView;
    }

    /**
     * Metres under a kilometre, else kilometres with one decimal.
     */
    private static String formatDistance(double metres) {
        // Worked values: 850.7 gives "850m", because the cast truncates; 999.9 gives "999m"; 1234
        // gives "1.2km". Locale.US keeps the dot as the decimal mark.
        if (metres < 1000) {
            return String.format(Locale.US, "%dm", (int) metres);
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
