/*
 * Thin ItemListAdapter over service tags that starts empty. setList copies the tags in with copyIn
 * and redraws, and each row is a text row showing the tag's name.
 */
package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.publics.model.PublicServiceInfo;
import cn.obnotra.iov.app.ui.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a public account's service in the service popup.
 */
public class PublicServiceMoreAdapter extends ItemListAdapter<PublicServiceInfo.ServiceTag> {

    public PublicServiceMoreAdapter(Context context) {
        super(context, new ArrayList<PublicServiceInfo.ServiceTag>());
    }

    public void setList(List<PublicServiceInfo.ServiceTag> list) {
        copyIn(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicServiceInfo.ServiceTag tag = getItem(position);
        // A null tag gives a row with empty text.
        return textRow(convertView, parent, tag == null ? "" : tag.tagname);
    }
}
