/*
 * Turns one list of province beans into two kinds of rows. A bean with a null province becomes a
 * header row that shows its acronym and cannot be tapped; every other bean becomes a tappable row
 * that shows its province. getItemViewType decides the kind, and isEnabled and getView both follow
 * it, so the list view only hands a recycled view back to a row of the same kind.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.ui.ItemListAdapter;

import java.util.List;

/**
 * The province list of the violation query: a letter header row for a bean without a province
 * name, a province row otherwise.
 */
public class QueryCityAdapter extends ItemListAdapter<BreakRulesProvinceBean> {

    /**
     * View type ids must lie in 0..getViewTypeCount()-1, which is why these are 0 and 1 with a
     * count of 2.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PROVINCE = 1;

    public QueryCityAdapter(Context context, List<BreakRulesProvinceBean> provinces) {
        super(context, provinces);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null province is the only thing that marks a header; an empty string still counts as a
        // province row.
        return getItem(position).province == null ? TYPE_HEADER : TYPE_PROVINCE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers can be neither tapped nor selected.
        return getItemViewType(position) == TYPE_PROVINCE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BreakRulesProvinceBean bean = getItem(position);
        if (getItemViewType(position) == TYPE_HEADER) {
            // A recycled view here always came from a header row, so it already has the header
            // layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.break_rules_province_header_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.province_header_tv)).setText(bean.acronym);
        } else {
            if (convertView == null) {
                // Likewise, a recycled view here always has the city item layout.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.break_rules_city_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.city_name_tv)).setText(bean.province);
        }
        return convertView;
    }
}
