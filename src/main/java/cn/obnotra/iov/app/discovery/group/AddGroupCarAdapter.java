package cn.obnotra.iov.app.discovery.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The user's cars to add to a group. Cars from position joinedStart on are already in the group.
 * One car can be picked at a time; picking it again clears the pick.
 */
public class AddGroupCarAdapter extends RecyclerView.Adapter<AddGroupCarHolder> {

    private final AddGroupCarHolder.OnCheckListener mListener;
    private ArrayList<KartorContactForAddMember> mList = new ArrayList<>();
    private int mJoinedStart;
    private int mSelectedPosition = -1;

    public AddGroupCarAdapter(AddGroupCarHolder.OnCheckListener listener) {
        mListener = listener;
    }

    public void setData(ArrayList<KartorContactForAddMember> list, int joinedStart) {
        mList = list == null ? new ArrayList<KartorContactForAddMember>() : list;
        mJoinedStart = joinedStart < 0 ? mList.size() : joinedStart;
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public void clickPosition(int position) {
        if (position < 0 || position >= mJoinedStart) {
            return;
        }
        mSelectedPosition = mSelectedPosition == position ? -1 : position;
        notifyDataSetChanged();
    }

    /** The id of the picked car; "" when none is picked. */
    public String getCid() {
        if (mSelectedPosition >= 0 && mSelectedPosition < mList.size()) {
            return mList.get(mSelectedPosition).contactId;
        }
        return "";
    }

    @Override
    public AddGroupCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddGroupCarHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_group_car_item, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(AddGroupCarHolder holder, int position) {
        holder.bindData(mList.get(position), position, position == mSelectedPosition, position >= mJoinedStart);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
