/*
 * Lists city beans by name in recycled rows, one text view per row. The name view is looked up
 * again on each bind because no holder is cached.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The cities of the chosen province, one name per row.
 */
public class BreakRulesCityAdapter extends BaseAdapter {

    private ArrayList<BreakRulesCityBean> mCitys;
    private Context mContext;

    public BreakRulesCityAdapter(ArrayList<BreakRulesCityBean> citys, Context context) {
        // Any given list is kept by reference. A null list becomes a new empty one, so getCount
        // and getItem never touch null.
        mCitys = citys == null ? new ArrayList<BreakRulesCityBean>() : citys;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCitys.size();
    }

    @Override
    public BreakRulesCityBean getItem(int position) {
        return mCitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to recycle.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.break_rules_city_item, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
        // The cell shows only the city name; the bean's other fields are not displayed.
        nameTv.setText(getItem(position).city_name);
        return convertView;
    }
}
