/*
 * Holds the server's search results together with the query. The constructor fills them without
 * notifying, and setData replaces both and redraws. Each row shows the item's picture as avatar
 * and its name with the query marked by SearchContactsUtils.highlight.
 */
package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Public accounts found on the server; the searched text is marked in their names.
 */
public class PublicAccountSearchListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter's own list, cleared and refilled by setList, so the caller's list is not held.
     */
    private List<PublicColumResJo> mList = new ArrayList<>();
    /**
     * Query used for marking; it is replaced together with the list so the marks match the
     * results.
     */
    private String mSearchContent;

    public PublicAccountSearchListAdapter(Context context, List<PublicColumResJo> list, String searchContent) {
        mContext = context;
        setList(list, searchContent);
    }

    private void setList(List<PublicColumResJo> list, String searchContent) {
        // A null list leaves the adapter empty rather than failing.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSearchContent = searchContent;
    }

    public void setData(List<PublicColumResJo> list, String searchContent) {
        setList(list, searchContent);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PublicColumResJo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.public_account_list_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.public_avatar_iv);
        TextView name = (TextView) convertView.findViewById(R.id.public_name_tv);
        PublicColumResJo item = getItem(position);
        // The default goes on first so a reused row does not keep the previous result's picture.
        avatar.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
        if (item != null) {
            ImageLoaderHelper.displayAvatar(item.pic, avatar);
            name.setText(SearchContactsUtils.highlight(mContext, item.name, mSearchContent));
        } else {
            // A null entry shows a blank name, which also clears the text of a reused row.
            name.setText("");
        }
        return convertView;
    }
}
