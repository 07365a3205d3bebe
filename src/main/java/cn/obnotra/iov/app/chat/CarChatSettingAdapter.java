/*
 * Shows message-switch rows with icon, name and description, split into groups by two index lists.
 * setFirstItemIndexs marks the rows that get the gap above them, and setLastItemIndexs marks the
 * rows that lose their divider.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.ViewUtils;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The car message switches, in groups: icon, name and description per row; the first row of a
 * group has the gap above it, the last row of a group has no divider below it.
 */
public class CarChatSettingAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<Item> mList;
    /**
     * Positions whose divider is hidden. For groups of 3 and 2 rows this is [2, 4], and the first
     * indexes are [0, 3].
     */
    private List<Integer> mLastItemIndexs = new ArrayList<>();
    private List<Integer> mFirstItemIndexs = new ArrayList<>();

    public CarChatSettingAdapter(Activity activity, List<Item> list) {
        mActivity = activity;
        mList = list;
    }

    public void setLastItemIndexs(List<Integer> lastItemIndexs) {
        // A null list becomes empty, so every row keeps its divider. Neither setter refreshes the
        // list; new indexes show on rows bound after the call.
        mLastItemIndexs = lastItemIndexs == null ? new ArrayList<Integer>() : lastItemIndexs;
    }

    public void setFirstItemIndexs(List<Integer> firstItemIndexs) {
        mFirstItemIndexs = firstItemIndexs == null ? new ArrayList<Integer>() : firstItemIndexs;
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Item getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.car_chat_setting_item, parent, false);
        }
        Item item = getItem(position);
        ImageLoaderHelper.displayAvatar(item.path, (ImageView) convertView.findViewById(R.id.car_chat_setting_icon_iv));
        ((TextView) convertView.findViewById(R.id.car_chat_setting_name_tv)).setText(item.msgName);
        ((TextView) convertView.findViewById(R.id.car_chat_setting_desc_tv)).setText(item.msgDesc);
        View gap = convertView.findViewById(R.id.car_chat_setting_top_gap);
        View divider = convertView.findViewById(R.id.car_chat_setting_divider);
        // Both branches are needed because rows are recycled: a reused row must have its gap and
        // divider reset rather than keep them from its old position.
        if (mFirstItemIndexs.contains(position)) {
            ViewUtils.visible(gap);
        } else {
            ViewUtils.gone(gap);
        }
        if (mLastItemIndexs.contains(position)) {
            ViewUtils.gone(divider);
        } else {
            ViewUtils.visible(divider);
        }
        return convertView;
    }

    /**
     * One message switch row.
     */
    public static class Item {
        public String msgName;
        public String msgDesc;
        public String path;
    }
}
