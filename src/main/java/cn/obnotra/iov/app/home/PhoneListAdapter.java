/*
 * Lists service phone numbers, one row per item showing its number. A missing item shows as an
 * empty row.
 */
package cn.obnotra.iov.app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.customized.data.ServiceTelData;
import cn.obnotra.iov.app.ui.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The service phone numbers to choose one from.
 */
public class PhoneListAdapter extends ItemListAdapter<ServiceTelData.Item> {

    public PhoneListAdapter(Context context, List<ServiceTelData.Item> items) {
        // The base adapter gets its own new empty list, and copyIn then takes the given items.
        super(context, new ArrayList<ServiceTelData.Item>());
        copyIn(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceTelData.Item item = getItem(position);
        // A null item is shown as an empty string instead of failing.
        return textRow(convertView, parent, item == null ? "" : item.tel);
    }
}
