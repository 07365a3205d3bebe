/*
 * Shows car park lists in a ListView. Both data callbacks go through show(), which replaces mList,
 * sets the update-time text and notifies the adapter. The adapter reads mList directly. A tap
 * passes the tapped ParkingInfo to ParkingMainActivity.onListItemClick. show() may run before the
 * view exists, in which case only mList changes and the adapter created in onCreateView picks it
 * up.
 */
package cn.obnotra.iov.app.home.parking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The car parks as a list: name, address and free places of all places, with the time of the
 * data; a tap shows the car park on the map.
 */
public class ParkingListFragment extends BaseFragment {

    /**
     * Owned list that the adapter reads; show() refills it in place rather than replacing the
     * reference.
     */
    private final List<ParkingInfo> mList = new ArrayList<>();
    private ListView mListView;
    private TextView mUpdateTimeTv;
    private ParkingAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parking_list_fragment, container, false);
        mListView = (ListView) view.findViewById(R.id.parking_list);
        mUpdateTimeTv = (TextView) view.findViewById(R.id.parking_update_time_tv);
        mAdapter = new ParkingAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The type checks skip the tap if the row is not a ParkingInfo or the host is a
                // different activity.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ParkingInfo && mActivity instanceof ParkingMainActivity) {
                    ((ParkingMainActivity) mActivity).onListItemClick((ParkingInfo) item);
                }
            }
        });
        return view;
    }

    public void onGetParkingData(List<ParkingInfo> data, String updateTime) {
        show(data, updateTime);
    }

    public void onParkingInfoUpdate(List<ParkingInfo> data, String updateTime) {
        show(data, updateTime);
    }

    public void setListToTop() {
        if (mListView != null) {
            // Scrolls to the first row; does nothing before the view is created.
            mListView.setSelection(0);
        }
    }

    /**
     * Null data empties the list, and a null time shows empty text.
     */
    private void show(List<ParkingInfo> data, String updateTime) {
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        if (mUpdateTimeTv != null) {
            mUpdateTimeTv.setText(updateTime == null ? "" : updateTime);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ParkingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ParkingInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as is; otherwise a new one is inflated from the
                // platform's two-line layout.
                convertView = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            // text1 gets the name, and text2 gets the address plus free and total places; with
            // left 3 and total 20 it reads "<address>  3/20".
            ParkingInfo info = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(info == null ? "" : info.name);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(info == null ? ""
                    : info.adress + "  " + info.left + "/" + info.total);
            return convertView;
        }
    }
}
