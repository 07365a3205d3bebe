/*
 * Shows finished downloads as an expandable list whose groups and children are RecordDataPool's
 * province list. Group rows show the province name and the summed size of its maps. Child rows
 * show the city with a delete button. A delete updates the map manager and the pool first, then
 * rereads the pool's list and refreshes, and posts the event last.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ElementChangeEvent;
import cn.obnotra.iov.app.util.MemoryUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished downloads by province: a group row per province (name, size of its downloaded
 * maps) and a row per downloaded city with a delete button. A delete removes the map and is
 * posted as an ElementChangeEvent with status 0.
 */
public class FinishDownloadAdatper extends BaseExpandableListAdapter {

    private Activity mActivity;
    private List<KartorOfflineMapSearchRecord> mGroupList;

    public FinishDownloadAdatper(Activity activity, List<KartorOfflineMapSearchRecord> groupList) {
        mActivity = activity;
        // A null list becomes an empty one, so the group count is 0 instead of failing.
        mGroupList = groupList != null ? groupList : new ArrayList<KartorOfflineMapSearchRecord>();
    }

    public void setGroupList(List<KartorOfflineMapSearchRecord> groupList) {
        mGroupList = groupList != null ? groupList : new ArrayList<KartorOfflineMapSearchRecord>();
        notifyDataSetChanged();
    }

    /** Adds a city whose download just finished to its province. */
    public void addMKOLUpdateElement(KartorOfflineMapUpdateElement element) {
        // The pool skips excluded city ids and cities already present, so repeated calls add
        // nothing. The list is then reread, but nothing is refreshed here; the view shows the city
        // only after the caller calls notifyDataSetChanged.
        RecordDataPool.getInstance(mActivity).addElement(element);
        mGroupList = RecordDataPool.getInstance(mActivity).getDownloadProvinceList();
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<KartorOfflineMapSearchRecord> children = mGroupList.get(groupPosition).childCities;
        // A group with null children counts as having none, so it shows but cannot expand to
        // anything.
        return children == null ? 0 : children.size();
    }

    @Override
    public KartorOfflineMapSearchRecord getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public KartorOfflineMapSearchRecord getChild(int groupPosition, int childPosition) {
        // Only called for positions below getChildrenCount, so childCities is non-null here.
        return mGroupList.get(groupPosition).childCities.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which hasStableIds reports as not stable, because deletes shift them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.download_list_item_without_arrow, parent, false);
        }
        KartorOfflineMapSearchRecord group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.download_city_name_without_arrow)).setText(group.cityName);
        ((TextView) convertView.findViewById(R.id.city_map_size_without_arrow)).setText(MemoryUtils.formatDataSize(group.size));
        // Groups and children share one layout. The group hides the button, and getChildView sets
        // it visible again on every bind.
        ViewUtils.gone(convertView.findViewById(R.id.download_right_btn_without_arrow));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.download_list_item_without_arrow, parent, false);
        }
        final KartorOfflineMapSearchRecord city = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.download_city_name_without_arrow)).setText(city.cityName);
        ((TextView) convertView.findViewById(R.id.city_map_size_without_arrow)).setText(MemoryUtils.formatDataSize(city.size));
        Button deleteBtn = (Button) convertView.findViewById(R.id.download_right_btn_without_arrow);
        ViewUtils.visible(deleteBtn);
        deleteBtn.setText(R.string.delete);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is removed first, then the city is dropped from the pool, which also
                // drops a group left empty. The list is reread after that, so positions match the
                // pool before the refresh.
                KartorOfflineMapManager.getInstance(mActivity).remove(city.cityID);
                RecordDataPool.getInstance(mActivity).removeCity(city.cityID);
                mGroupList = RecordDataPool.getInstance(mActivity).getDownloadProvinceList();
                notifyDataSetChanged();
                // Status 0 is posted after the list has refreshed.
                EventBusManager.global().post(new ElementChangeEvent(city.cityID, 0));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not select; the delete button handles its own clicks.
        return false;
    }
}
