/*
 * Lists report reasons as rows of text, with a check mark only on the selected row. setSelectID
 * stores a row position and redraws, and getView shows the mark where the row's position equals
 * it.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The reasons a report can give, one per row; the selected row shows a check mark.
 */
public class PublicInformAdapter extends BaseAdapter {

    /** One report reason: its id for the server and its text. */
    public static class Inform {
        /**
         * Carried for the caller; this adapter only displays InformString.
         */
        public int InformId;
        public String InformString;
    }

    private final Activity mActivity;
    private final ArrayList<Inform> mList;
    /**
     * A row position, not InformId. -1 matches no row, so nothing is checked at first.
     */
    private int mSelectId = -1;

    public PublicInformAdapter(Activity activity, ArrayList<Inform> list) {
        mActivity = activity;
        // The caller's list is kept by reference, so changes to it show after the next
        // notifyDataSetChanged.
        mList = list == null ? new ArrayList<Inform>() : list;
    }

    public void setSelectID(int position) {
        mSelectId = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Inform getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the id is the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.public_inform_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.inform_text_tv)).setText(getItem(position).InformString);
        ImageView check = (ImageView) convertView.findViewById(R.id.inform_check_iv);
        // INVISIBLE rather than GONE keeps the mark's space on unchecked rows, so texts do not
        // shift when the selection moves.
        check.setVisibility(position == mSelectId ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
