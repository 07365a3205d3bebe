/*
 * Builds one mixed list of search results. setData turns a SearchContactsResult into rows of three
 * kinds (Title, Item, More) in mRows, and copies the shown results into one flat list for a
 * ContactSearchResultAdapter. Item rows keep an index into that flat list, and the inner adapter
 * creates and binds them. Title and more rows share one header layout, and a more row opens the
 * full results screen for its kind.
 */
package cn.obnotra.iov.app.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsResult;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact search by kind: a title row per kind (friends, cars, circles), its
 * first results and, when there are more, a row that opens the full results of that kind.
 */
public class SearchContactsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Results shown per kind before the "more" row. */
    public static final int SHOW_COUNT = 3;
    /**
     * View types returned by getItemViewType, one for each row class.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_MORE = 2;
    /**
     * Request code passed when opening the full results screen.
     */
    private static final int REQUEST_CODE_MORE = 2201;

    private final Context mContext;
    private final ContactSearchResultAdapter mItemAdapter;
    /**
     * Rows in display order; each one is a Title, an Item or a More.
     */
    private final List<Object> mRows = new ArrayList<>();
    private String mSearchContent;

    public SearchContactsListAdapter(Context context) {
        mContext = context;
        // Inner adapter used only to create and bind Item rows; setData replaces its list.
        mItemAdapter = new ContactSearchResultAdapter(context, null, "");
    }

    public void setData(String searchContent, SearchContactsResult result) {
        mSearchContent = searchContent;
        mRows.clear();
        List<Object> items = new ArrayList<>();
        if (result != null) {
            addSection(R.string.search_title_friend, result.friends, result.friendsTotalCount, items);
            addSection(R.string.search_title_car, result.cars, result.carsTotalCount, items);
            // Circles pass their list size as the total, so a circles more row appears only when
            // more than SHOW_COUNT circles were found.
            addSection(R.string.group, result.circles, result.circles.size(), items);
        }
        // Both adapters get new data together; the Item indexes built above point into items.
        mItemAdapter.setData(items, searchContent);
        notifyDataSetChanged();
    }

    /** A title row, the first results and, when there are more, a row that opens the kind's results. */
    private void addSection(int titleRes, List<?> list, int totalCount, List<Object> items) {
        // Example: 5 friends found out of 12 give a title, items 0 to 2 and a more row. Then 2
        // cars with a total of 2 give a title and items 3 and 4, but no more row.
        if (list == null || list.isEmpty()) {
            return;
        }
        mRows.add(new Title(titleRes));
        for (int i = 0; i < list.size() && i < SHOW_COUNT; i++) {
            // The index counts across sections, so it points at the entry added on the next line.
            mRows.add(new Item(items.size()));
            items.add(list.get(i));
        }
        if (totalCount > SHOW_COUNT) {
            // Circles open the group results; friends and cars both open the contact results.
            mRows.add(new More(titleRes == R.string.group ? SearchResultActivity.GROUP_RESULT
                    : SearchResultActivity.CONTACT_RESULT));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object row = mRows.get(position);
        if (row instanceof Title) {
            return TYPE_TITLE;
        }
        return row instanceof Item ? TYPE_ITEM : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Item views come from the inner adapter, so their Holder type matches the cast in
            // onBindViewHolder.
            return mItemAdapter.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.circle_add_friend_item_header, parent, false);
        // Title and more rows need no view fields, so an empty holder subclass serves both.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (row instanceof Item) {
            mItemAdapter.onBindViewHolder((ContactSearchResultAdapter.Holder) holder, ((Item) row).index);
            return;
        }
        TextView textView = (TextView) holder.itemView.findViewById(R.id.header_tv);
        if (row instanceof Title) {
            textView.setText(((Title) row).titleRes);
            // Title rows get no tap action.
            holder.itemView.setOnClickListener(null);
        } else {
            final String tag = ((More) row).tag;
            textView.setText(R.string.search_more_result);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting the results screen needs an Activity; from any other context the
                    // tap does nothing. Page info is passed only from a BaseActivity.
                    if (mContext instanceof Activity) {
                        ActivityNav.user().startMoreResultActivity((Activity) mContext, mSearchContent, tag, REQUEST_CODE_MORE,
                                mContext instanceof BaseActivity ? ((BaseActivity) mContext).getPageInfo() : null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    private static class Title {
        final int titleRes;

        Title(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    private static class Item {
        final int index;

        Item(int index) {
            this.index = index;
        }
    }

    private static class More {
        final String tag;

        More(String tag) {
            this.tag = tag;
        }
    }
}
