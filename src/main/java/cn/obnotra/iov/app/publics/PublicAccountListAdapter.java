/*
 * Adapter over copies of the given rows and of the no-divider positions, both fixed at
 * construction with no way to change them later. Each row resets its avatar to the default and
 * then loads the remote picture only for public-account items. The divider is shown or hidden by
 * looking the row's position up in the position list.
 */
package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.content.PublicListItemData;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed public accounts and merchants, by name; the rows before a new letter section show
 * no divider.
 */
public class PublicAccountListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's rows are copied into this list, so later changes to the caller's list don't
     * reach the adapter.
     */
    private List<PublicListItemData> mList = new ArrayList<>();
    /**
     * Positions, not ids, whose divider is hidden. contains is a linear scan for every row drawn.
     */
    private List<Integer> mNoDividerPositions = new ArrayList<>();

    public PublicAccountListAdapter(Context context, List<PublicListItemData> list, List<Integer> dividerList) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
        if (dividerList != null) {
            mNoDividerPositions.addAll(dividerList);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PublicListItemData getItem(int position) {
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
        View divider = convertView.findViewById(R.id.public_divider);
        PublicListItemData item = getItem(position);
        // The default goes on first so a reused row does not keep the previous row's picture.
        // Items that are not public accounts keep the default.
        avatar.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
        if (item != null) {
            name.setText(item.getDisplayName());
            if (item.dataType == PublicListItemData.DATA_TYPE_PUBLIC) {
                PublicInfo info = item.getDataAsPublic();
                if (info != null) {
                    ImageLoaderHelper.displayAvatar(info.avatarPath, avatar);
                }
            }
        } else {
            // Clears the name left over from a reused row.
            name.setText("");
        }
        // For example, with positions [2, 5] rows 2 and 5 have no divider and every other row has
        // one.
        ViewUtils.setVisible(divider, !mNoDividerPositions.contains(position));
        return convertView;
    }
}
