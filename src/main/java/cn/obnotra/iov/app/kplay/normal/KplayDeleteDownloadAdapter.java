/*
 * Lists the entries offered for removal in rows from KplayRows, with a CheckBox added as the first
 * child of each row. The check state lives in a static map keyed by adapter position. Each new
 * adapter clears the map, and each bind reads it back, so the state survives row recycling. Other
 * code can read or fill the map through getCheckBoxStatus. A tap on a row flips its box, stores
 * the new state and posts a CheckBoxStateChangeEvent with the entry on the global event bus.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;

import java.util.HashMap;
import java.util.List;

/**
 * The audio offered for removal, each with a check box; checking tells the screen
 * (CheckBoxStateChangeEvent). The check state by row is shared so "check all" can set it.
 */
public class KplayDeleteDownloadAdapter extends RecyclerView.Adapter<KplayRows.RowHolder> {

    /**
     * Keyed by adapter position, not by entry, and an absent key reads as unchecked. Because the
     * map is static, every instance shares it.
     */
    private static final HashMap<Integer, Boolean> sCheckBoxStatus = new HashMap<>();

    private final Activity mActivity;
    private final List<MusicInfo> mList;

    public KplayDeleteDownloadAdapter(Activity activity, List<MusicInfo> list) {
        mActivity = activity;
        mList = list;
        // Cleared so that checks made for an earlier list do not land on the same positions of
        // this list.
        sCheckBoxStatus.clear();
    }

    public static HashMap<Integer, Boolean> getCheckBoxStatus() {
        return sCheckBoxStatus;
    }

    @Override
    public KplayRows.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final KplayRows.RowHolder holder = KplayRows.create(mActivity);
        final CheckBox checkBox = new CheckBox(mActivity);
        // Not clickable, so the touch passes to the row's listener. That listener is the only
        // place that updates the map and posts the event.
        checkBox.setClickable(false);
        // Index 0 puts the box before the text column, and onBindViewHolder relies on child 0
        // being this box.
        holder.layout.addView(checkBox, 0);
        return holder;
    }

    @Override
    public void onBindViewHolder(final KplayRows.RowHolder holder, int position) {
        final MusicInfo info = mList.get(position);
        holder.title.setText(info.adname);
        holder.subtitle.setText(info.author);
        holder.end.setText(null);
        final CheckBox checkBox = (CheckBox) holder.layout.getChildAt(0);
        final Boolean checked = sCheckBoxStatus.get(position);
        // A position never toggled has no entry, and null reads as unchecked.
        checkBox.setChecked(checked != null && checked);
        holder.layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Reads the position at click time rather than the one captured at bind. A
                // negative value means the holder is no longer tied to an item, so the tap is
                // ignored.
                final int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                final boolean newChecked = !checkBox.isChecked();
                checkBox.setChecked(newChecked);
                sCheckBoxStatus.put(index, newChecked);
                EventBusManager.global().post(new CheckBoxStateChangeEvent(mList.get(index), newChecked));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
