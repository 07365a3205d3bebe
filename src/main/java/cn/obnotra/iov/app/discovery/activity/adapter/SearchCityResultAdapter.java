/*
 * Shows each entry of the list as a row whose text is a city name, with the first occurrence of
 * the keywords coloured blue. onBindViewHolder reads the entry and takes city_name from a CityBean
 * or String.valueOf of anything else. It also sets a click on the row that reports the bound
 * position to the listener. setKeyWords only stores the words, so rows already on screen keep
 * their old marking until they are bound again.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.util.MyTextUtils;

import java.util.List;

/**
 * The cities matching the typed words (CityBean rows, or plain names), with the words marked; a
 * tap goes to the listener with the row position.
 */
public class SearchCityResultAdapter extends RecyclerView.Adapter<SearchCityResultAdapter.ViewHolder> {

    private final Activity mActivity;
    /**
     * The caller's list is kept as given, so later changes to it show once the adapter is
     * notified; a null list counts as empty in getItemCount.
     */
    private final List<?> mCities;
    private final RecyclerItemClickListener mListener;
    private String mKeyWords;

    public SearchCityResultAdapter(Activity activity, List<?> cities, RecyclerItemClickListener listener) {
        mActivity = activity;
        mCities = cities;
        mListener = listener;
    }

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.search_city_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Object item = mCities.get(position);
        // A CityBean with a null name gets the empty string below, while a null entry that is not
        // a CityBean becomes the text "null" through String.valueOf.
        String name = item instanceof CityBean ? ((CityBean) item).city_name : String.valueOf(item);
        if (name == null) {
            name = "";
        }
        SpannableString text = new SpannableString(name);
        if (MyTextUtils.isNotEmpty(mKeyWords)) {
            // indexOf is case-sensitive and finds only the first match: name "Chongqing" with
            // keywords "qing" gives index 5, so characters 5 to 9 turn blue.
            int index = name.indexOf(mKeyWords);
            if (index >= 0) {
                // The span ends at index plus the keyword length, which always lies inside the
                // name because indexOf found the whole keyword there.
                text.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.blue)),
                        index, index + mKeyWords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.nameTv.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position reported is the one captured when this row was bound, not a
                    // position looked up at tap time.
                    mListener.onRecyclerItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCities == null ? 0 : mCities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.search_city_name_tv);
        }
    }
}
