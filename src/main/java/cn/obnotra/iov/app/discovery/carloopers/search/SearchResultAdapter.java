/*
 * Shows one flat list of results without title rows. It reuses SearchAllAdapter's ItemHolder,
 * layout and bindItem, so the rows look and open the same as in the combined list.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one kind of a discovery search (car lovers, groups, activities or topics), with
 * the search words marked; a tap opens the result.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchAllAdapter.ItemHolder> {

    private final Context mContext;
    private final List<Object> mList = new ArrayList<>();
    private String mFilter;

    public SearchResultAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given list's elements into its own list, so later changes to the caller's list
     * show only after another call. A null list gives an empty one.
     */
    public void setDataList(String filter, List<Object> list) {
        mFilter = filter;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public SearchAllAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchAllAdapter.ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.search_all_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchAllAdapter.ItemHolder holder, int position) {
        // Uses the filter last passed to setDataList.
        SearchAllAdapter.bindItem(mContext, holder, mList.get(position), mFilter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
