/*
 * Shows circles in a list, one row each. setData takes the circles and the search text together.
 * getView draws each circle's avatar and its name, with that text colored through
 * SearchContactsUtils.highlight.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The circles the user follows, by name with the searched text marked.
 */
public class FocusCirclesListAdapter extends ItemListAdapter<GetGroupListTask.ResJO.Items> {

    /**
     * Text to color in each name. getView reads it, so it has to be set before the list redraws.
     */
    private String mSearchContent;

    public FocusCirclesListAdapter(Context context) {
        super(context, new ArrayList<GetGroupListTask.ResJO.Items>());
    }

    public void setData(List<GetGroupListTask.ResJO.Items> list, String searchContent) {
        copyIn(list);
        // Stored next to the new list and before notifyDataSetChanged, so the redraw uses both the
        // new items and the new search text.
        mSearchContent = searchContent;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.contact_avatar_iv);
        TextView name = (TextView) convertView.findViewById(R.id.contact_name_tv);
        GetGroupListTask.ResJO.Items item = getItem(position);
        // The default avatar goes in first, so a reused row never keeps the previous circle's
        // picture while the group avatar loads by gid.
        avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
        if (item != null) {
            ImageLoaderHelper.displayGroupAvatar(item.gid, null, avatar);
            name.setText(SearchContactsUtils.highlight(mContext, item.gname, mSearchContent));
        } else {
            // A null item blanks the name, so a reused row does not show the old name.
            name.setText("");
        }
        return convertView;
    }
}
