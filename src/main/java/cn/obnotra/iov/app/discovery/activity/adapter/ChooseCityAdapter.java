/*
 * Backs the city list with a plain list of CityBean rows, telling title rows from city rows by a
 * fixed city code. It also keeps the alphabetic bar's index in step with the list. The index is
 * rebuilt at construction and on each notifyDataSetChanged, so after editing the list in place the
 * caller must notify for the bar to point at the right rows. Title rows use their own layout and
 * cannot be clicked.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The city list of the city choosers: title and letter rows (city code "0") and city rows. The
 * letter rows are handed to the alphabetic bar as its index.
 */
public class ChooseCityAdapter extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CITY = 1;
    /**
     * City code that marks a title or letter row rather than a city.
     */
    private static final String TITLE_CODE = "0";

    private final Context mContext;
    private final QuickAlphabeticBar mAlphabeticBar;
    /**
     * The caller's list itself is kept; the caller edits it in place and then notifies.
     */
    private final List<CityBean> mCities;

    public ChooseCityAdapter(Context context, QuickAlphabeticBar alphabeticBar, List<CityBean> cities) {
        mContext = context;
        mAlphabeticBar = alphabeticBar;
        mCities = cities;
        updateAlphaIndexer();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt before the super call, so the bar's index matches the rows the list is about to
        // draw.
        updateAlphaIndexer();
        super.notifyDataSetChanged();
    }

    /**
     * Letter -> position of its letter row.
     */
    private void updateAlphaIndexer() {
        // Without a bar or a list nothing is indexed, and the bar keeps whatever index it already
        // had.
        if (mAlphabeticBar == null || mCities == null) {
            return;
        }
        Map<String, Integer> indexer = new HashMap<>();
        for (int i = 0; i < mCities.size(); i++) {
            CityBean city = mCities.get(i);
            // Only title rows whose name equals their py value count as letter rows, and the first
            // row for a letter wins. For example, rows "A" at 3 and at 10 map A to 3.
            if (isTitle(city) && city.city_name != null && city.city_name.equals(city.py)
                    && !indexer.containsKey(city.city_name)) {
                indexer.put(city.city_name, i);
            }
        }
        mAlphabeticBar.setAlphaIndexer(indexer);
    }

    private static boolean isTitle(CityBean city) {
        return TITLE_CODE.equals(city.city_code);
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public CityBean getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so a recycled view comes back only to
        // rows of its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A bean whose city code is null counts as a city row, since the constant is the receiver
        // of equals.
        return isTitle(getItem(position)) ? TYPE_TITLE : TYPE_CITY;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title and letter rows are disabled, so item clicks reach only city rows.
        return getItemViewType(position) == TYPE_CITY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_TITLE) {
            // Thanks to the view types, a non-null convertView here was built as a letter row and
            // can be reused directly.
            View letterRow = convertView;
            if (letterRow == null) {
                letterRow = LayoutInflater.from(mContext).inflate(R.layout.choose_city_letter_item, parent, false);
            }
            TextView letterTv = (TextView) letterRow.findViewById(R.id.choose_city_letter_tv);
            letterTv.setText(getItem(position).city_name);
            return letterRow;
        }
        View cityRow = convertView;
        if (cityRow == null) {
            cityRow = LayoutInflater.from(mContext).inflate(R.layout.choose_city_item, parent, false);
        }
        TextView nameTv = (TextView) cityRow.findViewById(R.id.choose_city_name_tv);
        nameTv.setText(getItem(position).city_name);
        return cityRow;
    }
}
