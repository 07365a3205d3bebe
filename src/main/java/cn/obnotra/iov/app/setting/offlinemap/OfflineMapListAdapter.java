/*
 * Lists update elements, each with a download button. The adapter downloads nothing itself: it
 * hands the tapped element to the DownloadCallback set by its owner. setList swaps the whole list
 * and refreshes.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.obnotra.iov.app.util.MemoryUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City maps offered for download (name, size and a download button); a tap on the button goes to
 * the download callback.
 */
public class OfflineMapListAdapter extends ItemListAdapter<KartorOfflineMapUpdateElement> {

    /**
     * Implemented by the screen that owns the list, which decides what a download tap does.
     */
    public interface DownloadCallback {
        void downloadClick(KartorOfflineMapUpdateElement data);
    }

    /**
     * Null until setDownloadClickListener is called; taps before that do nothing.
     */
    private DownloadCallback mDownloadCallback;

    public OfflineMapListAdapter(Activity activity, List<KartorOfflineMapUpdateElement> list) {
        // A null list becomes an empty one, as it also does in setList.
        super(activity, list != null ? list : new ArrayList<KartorOfflineMapUpdateElement>());
    }

    public void setList(List<KartorOfflineMapUpdateElement> list) {
        mList = list != null ? list : new ArrayList<KartorOfflineMapUpdateElement>();
        notifyDataSetChanged();
    }

    public void setDownloadClickListener(DownloadCallback callback) {
        mDownloadCallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.download_list_item_without_arrow, parent, false);
        }
        final KartorOfflineMapUpdateElement element = getItem(position);
        ((TextView) convertView.findViewById(R.id.download_city_name_without_arrow)).setText(element.cityName);
        ((TextView) convertView.findViewById(R.id.city_map_size_without_arrow)).setText(MemoryUtils.formatDataSize(element.size));
        Button button = (Button) convertView.findViewById(R.id.download_right_btn_without_arrow);
        // The button is made visible and given its label on every bind, so the row never depends
        // on the layout's default.
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.download);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDownloadCallback != null) {
                    // The element captured at bind time is passed, so a reused row reports the
                    // element it currently shows.
                    mDownloadCallback.downloadClick(element);
                }
            }
        });
        return convertView;
    }
}
