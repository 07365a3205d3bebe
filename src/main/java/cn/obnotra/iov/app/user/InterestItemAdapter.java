package cn.obnotra.iov.app.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.group.Label;
import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest tags of the grid, checked or not, followed by one add entry (always the last
 * position, a label with no name).
 */
public class InterestItemAdapter extends ItemListAdapter<Label> {

    private final Label mAddEntry = new Label();

    public InterestItemAdapter(Context context) {
        super(context, new ArrayList<Label>());
        mList.add(mAddEntry);
    }

    /** The tags and, last, the add entry. */
    public List<Label> getList() {
        return mList;
    }

    public void setData(List<Label> list) {
        copyIn(list);
        mList.add(mAddEntry);
        notifyDataSetChanged();
    }

    /** Adds a tag just before the add entry. */
    public void addLabel(Label label) {
        mList.add(mList.size() - 1, label);
        notifyDataSetChanged();
    }

    /** Checks or unchecks the tag at position. */
    public void clickPositionLabel(int position) {
        if (position < 0 || position >= mList.size() - 1) {
            return;
        }
        Label label = mList.get(position);
        label.check = !label.check;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.interest_item, parent, false);
        }
        TextView tagTv = (TextView) convertView.findViewById(R.id.interest_item_tv);
        if (position == mList.size() - 1) {
            tagTv.setText("+");
            tagTv.setSelected(false);
        } else {
            Label label = mList.get(position);
            tagTv.setText(label.labelname);
            tagTv.setSelected(label.check);
        }
        return convertView;
    }
}
