/*
 * Binds each downloading element to a row showing name, size, percent and a progress bar. The
 * row's button pauses or resumes depending on whether the status is STATUS_DOWNLOADING. A tap
 * calls the map manager, sets the element's status locally to match, and refreshes, so the label
 * flips without waiting for the manager.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;
import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.obnotra.iov.app.util.MemoryUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The city maps being downloaded: name, size, progress and a button that pauses a running
 * download or starts a paused or waiting one again.
 */
public class DownloadingAdapter extends ItemListAdapter<KartorOfflineMapUpdateElement> {

    public DownloadingAdapter(Activity activity, List<KartorOfflineMapUpdateElement> list) {
        // A null list becomes an empty one, so getCount, getList and deleteData work before any
        // data arrives.
        super(activity, list != null ? list : new ArrayList<KartorOfflineMapUpdateElement>());
    }

    public List<KartorOfflineMapUpdateElement> getList() {
        // Returns the adapter's own list, so changes made through it appear after
        // notifyDataSetChanged.
        return mList;
    }

    public void deleteData(KartorOfflineMapUpdateElement element) {
        // The element class does not override equals, so only that same instance is removed. An
        // element not in the list leaves it unchanged, but the list still refreshes.
        mList.remove(element);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.downloading_list_item, parent, false);
        }
        final KartorOfflineMapUpdateElement element = getItem(position);
        ((TextView) convertView.findViewById(R.id.downloading_city_name_tv)).setText(element.cityName);
        // The server's size is preferred when it is positive. With serversize 0 and size 5 MB, the
        // row shows 5 MB.
        long size = element.serversize > 0 ? element.serversize : element.size;
        ((TextView) convertView.findViewById(R.id.downloading_size_tv)).setText(MemoryUtils.formatDataSize(size));
        ((TextView) convertView.findViewById(R.id.downloading_ratio_tv)).setText(element.ratio + "%");
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.downloading_progress);
        progressBar.setMax(100);
        progressBar.setProgress(element.ratio);
        Button button = (Button) convertView.findViewById(R.id.downloading_btn);
        // Captured at bind time. Any status other than downloading, such as suspended or waiting,
        // shows "continue", and a tap starts the download.
        final boolean running = element.status == KartorOfflineMapManager.STATUS_DOWNLOADING;
        button.setText(running ? R.string.offline_map_pause : R.string.offline_map_continue);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartorOfflineMapManager manager = KartorOfflineMapManager.getInstance(mContext);
                if (running) {
                    manager.pause(element.cityID);
                    element.status = KartorOfflineMapManager.STATUS_SUSPENDED;
                } else {
                    manager.start(element.cityID);
                    element.status = KartorOfflineMapManager.STATUS_DOWNLOADING;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
