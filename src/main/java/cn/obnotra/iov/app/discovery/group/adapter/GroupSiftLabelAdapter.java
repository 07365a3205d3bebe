/*
 * Supplies the filter screen's label blocks to a RecyclerView, one GroupSiftLabelHolder per block.
 * Every holder gets the same click listener when created and gets the chosen label id on each
 * bind, so it can show which label is chosen.
 */
package cn.obnotra.iov.app.discovery.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.obnotra.iov.app.discovery.group.bean.GroupSiftLabel;
import cn.obnotra.iov.app.discovery.group.widjet.GroupSiftLabelHolder;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The blocks of labels of the group filter screen, with the chosen label id.
 */
public class GroupSiftLabelAdapter extends RecyclerView.Adapter<GroupSiftLabelHolder> {

    private final Context mContext;
    private final GroupSiftLabelHolder.OnSiftLabelClickListener mListener;
    private ArrayList<GroupSiftLabel> mList = new ArrayList<>();
    /**
     * Passed as is to every holder. It may be null.
     */
    private String mSiftId;

    public GroupSiftLabelAdapter(Context context, GroupSiftLabelHolder.OnSiftLabelClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The list and the chosen id change together, and one notify rebinds every block with the new
     * id.
     */
    public void setData(ArrayList<GroupSiftLabel> list, String siftId) {
        mList = list == null ? new ArrayList<GroupSiftLabel>() : list;
        mSiftId = siftId;
        notifyDataSetChanged();
    }

    @Override
    public GroupSiftLabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is fixed when the holder is made. Only data and the chosen id change on
        // rebind.
        return new GroupSiftLabelHolder(LayoutInflater.from(mContext).inflate(R.layout.group_sift_label_item, parent, false),
                mListener);
    }

    @Override
    public void onBindViewHolder(GroupSiftLabelHolder holder, int position) {
        holder.bindData(mList.get(position), mSiftId);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
