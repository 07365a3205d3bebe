/*
 * Renders one offline-map row, for a city or a province, and starts downloads from taps. bind
 * fills the row from a search record and from the map manager's current element for that city.
 * startDownload skips maps already present and checks storage, then checks the network type before
 * postStart posts the event with id and size. BigItemListAdapter flattens categories, their
 * records and the children of opened provinces into one row list. That list is rebuilt on every
 * notifyDataSetChanged, so tapping a province only toggles its id in mExpanded and refreshes.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.StartOfflineMapEvent;
import cn.obnotra.iov.app.util.MemoryUtils;
import cn.obnotra.iov.app.util.NetworkUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A row of the offline city list: a city's name, map size and state (downloaded, its progress,
 * or "download"); a province shows its cities below it when tapped. A tap on a city not
 * downloaded starts its download (after the storage check, and on mobile data after the user
 * agrees), which the download page takes up from a StartOfflineMapEvent.
 */
public class CityPageItemView extends LinearLayout {

    private TextView mNameTv;
    private TextView mSizeTv;
    private TextView mStateTv;

    public CityPageItemView(Context context) {
        super(context);
        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.city_page_item, this, true);
        mNameTv = (TextView) findViewById(R.id.city_item_name_tv);
        mSizeTv = (TextView) findViewById(R.id.city_item_size_tv);
        mStateTv = (TextView) findViewById(R.id.city_item_state_tv);
    }

    void bind(KartorOfflineMapSearchRecord record, boolean isChild) {
        mNameTv.setText(record.cityName);
        // Converts 24dp into pixels for the display's density; at density 2.0 the indent is 48 px.
        // Every bind sets the padding, including 0 for non-child rows, so a reused view never
        // keeps an old indent.
        int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mNameTv.setPadding(isChild ? indent : 0, 0, 0, 0);
        mSizeTv.setText(MemoryUtils.formatDataSize(record.size));
        // A province with cities has no download state of its own. Its state text is cleared,
        // because a reused row may still hold another city's state, and the manager lookup is
        // skipped.
        if (record.childCities != null && !record.childCities.isEmpty()) {
            mStateTv.setText("");
            return;
        }
        // State comes from the map manager rather than the record. No element means never
        // downloaded. A finished element shows "update" when a newer version exists and
        // "downloaded" otherwise. Any other status shows the percent, so a ratio of 42 reads
        // "42%".
        KartorOfflineMapUpdateElement element = KartorOfflineMapManager.getInstance(getContext()).getCityInfo(record.cityID);
        if (element == null) {
            mStateTv.setText(R.string.download);
        } else if (element.status == KartorOfflineMapManager.STATUS_FINISHED) {
            mStateTv.setText(element.update ? R.string.update : R.string.offline_map_downloaded);
        } else {
            mStateTv.setText(element.ratio + "%");
        }
    }

    /** Starts the download of a city that is not downloaded yet. */
    static void startDownload(final Activity activity, final KartorOfflineMapSearchRecord record) {
        KartorOfflineMapUpdateElement element = KartorOfflineMapManager.getInstance(activity).getCityInfo(record.cityID);
        // Only a city with no element, or a finished one with an update pending, gets past this
        // check. A download at 30% or a finished map without an update returns here silently.
        if (element != null && (element.status != KartorOfflineMapManager.STATUS_FINISHED || !element.update)) {
            return;
        }
        // Storage is checked before the network, so a device short of space gets a toast and is
        // never asked about mobile data.
        if (!MemoryUtils.isDownloadBaiduDataEnough(record.size)) {
            ToastUtils.show(activity, activity.getString(R.string.out_of_memory));
            return;
        }
        // On Wi-Fi the start is posted at once. On other networks it is posted only from the
        // dialog's callback, so if the user backs out nothing is posted.
        if (NetworkUtils.getInstance().getNetworkType() == ConnectivityManager.TYPE_WIFI) {
            postStart(record);
        } else {
            NetworkUtils.showBaiduDataFlowDialog(activity, new NetworkUtils.DealDialogCallback() {
                @Override
                public void dealBtnClick() {
                    postStart(record);
                }
            });
        }
    }

    private static void postStart(KartorOfflineMapSearchRecord record) {
        StartOfflineMapEvent event = new StartOfflineMapEvent(record.cityID);
        // The event's size field is an int, so the record's long size is cast down.
        event.size = (int) record.size;
        EventBusManager.global().post(event);
    }

    /**
     * The categories of the city list (my position, car positions, hot cities, all cities), each
     * a header row followed by its cities; the list of a category may grow later (refresh then).
     */
    public static class BigItemListAdapter extends BaseAdapter {

        /** A titled group of cities. */
        public static class CategoryData {
            public String name;
            public List<KartorOfflineMapSearchRecord> records;
        }

        /**
         * The values double as the view-type indices returned by getItemViewType and must stay
         * below getViewTypeCount, which is 2.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_CITY = 1;

        private final List<CategoryData> mCategories;
        private final Activity mActivity;
        /** Provinces opened to show their cities. */
        private final Set<Integer> mExpanded = new HashSet<>();
        /**
         * mRows and mRowIsChild are parallel lists: index i of each describes list position i.
         * buildRows clears and fills both together.
         */
        private final List<Object> mRows = new ArrayList<>();
        private final List<Boolean> mRowIsChild = new ArrayList<>();

        public BigItemListAdapter(List<CategoryData> categories, Activity activity) {
            mCategories = categories;
            mActivity = activity;
            buildRows();
        }

        /**
         * Example: a category with records A and P, where P is expanded with children c1 and c2,
         * yields the rows header, A, P, c1, c2. Their child flags are false, false, false, true,
         * true. Null records are skipped, and a category whose records are null yields only its
         * header.
         */
        private void buildRows() {
            mRows.clear();
            mRowIsChild.clear();
            for (CategoryData category : mCategories) {
                mRows.add(category);
                mRowIsChild.add(false);
                if (category.records == null) {
                    continue;
                }
                for (KartorOfflineMapSearchRecord record : category.records) {
                    if (record == null) {
                        continue;
                    }
                    mRows.add(record);
                    mRowIsChild.add(false);
                    if (record.childCities != null && mExpanded.contains(record.cityID)) {
                        for (KartorOfflineMapSearchRecord child : record.childCities) {
                            mRows.add(child);
                            mRowIsChild.add(true);
                        }
                    }
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Rows are rebuilt before the superclass notifies the list. The ListView then reads
            // the new getCount, which also picks up cities added later to a category's records.
            buildRows();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids shift whenever a province opens or closes.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof CategoryData ? TYPE_HEADER : TYPE_CITY;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabled header rows take no clicks or selection; only city rows respond.
            return getItemViewType(position) == TYPE_CITY;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = mRows.get(position);
            if (row instanceof CategoryData) {
                // A header reuses convertView only when it is already a TextView; otherwise a new
                // one is created.
                TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        mActivity.getResources().getDisplayMetrics());
                header.setPadding(padding, padding, padding, padding);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setText(((CategoryData) row).name);
                return header;
            }
            final KartorOfflineMapSearchRecord record = (KartorOfflineMapSearchRecord) row;
            CityPageItemView itemView = convertView instanceof CityPageItemView ? (CityPageItemView) convertView
                    : new CityPageItemView(mActivity);
            itemView.bind(record, mRowIsChild.get(position));
            // A new listener is set on every bind, so a reused row always acts on the record it
            // currently shows.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (record.childCities != null && !record.childCities.isEmpty()) {
                        // Toggles the province: remove returns false when the id is absent, and
                        // then it is added. The first tap opens the province and the second closes
                        // it.
                        if (!mExpanded.remove(record.cityID)) {
                            mExpanded.add(record.cityID);
                        }
                        notifyDataSetChanged();
                    } else {
                        // A row without children is a city, so it goes to startDownload, which
                        // applies the state, storage and network checks.
                        startDownload(mActivity, record);
                    }
                }
            });
            return itemView;
        }
    }
}
