/*
 * Shows search results among the user's groups in a RecyclerView. setDate stores the result list
 * and the search key together. onBindViewHolder colours the key in each row's name and number and
 * sets a tap that opens the group chat. Holder finds the row's three views once so binding does
 * not search for them again.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The user's groups whose name or number matches the search key, the key coloured. A tap opens
 * the group chat, as a tap in the full list does.
 */
public class SearchMyGroupAdapter extends RecyclerView.Adapter<SearchMyGroupAdapter.Holder> {

    private final Activity mActivity;
    private ArrayList<GetGroupListTask.ResJO.Items> mList = new ArrayList<>();
    private String mKey = "";

    public SearchMyGroupAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The list and key are replaced together, then one notify redraws all rows with the new key. A
     * null key becomes "", and a null list becomes empty.
     */
    public void setDate(ArrayList<GetGroupListTask.ResJO.Items> list, String key) {
        mList = list == null ? new ArrayList<GetGroupListTask.ResJO.Items>() : list;
        mKey = key == null ? "" : key;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the row layout of the full group list, so the Holder ids match MyGroupsAdapter.
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.my_groups_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GetGroupListTask.ResJO.Items item = mList.get(position);
        ImageLoaderHelper.displayGroupAvatar(item.gid, null, holder.mAvatar);
        int color = mActivity.getResources().getColor(R.color.search_keywords_match_result);
        // When highlightString returns null the plain name is shown, and the number is handled the
        // same way.
        CharSequence name = ViewUtils.highlightString(mKey, item.gname, color);
        holder.mName.setText(name == null ? item.gname : name);
        CharSequence number = ViewUtils.highlightString(mKey, item.gnumber, color);
        holder.mNumber.setText(number == null ? item.gnumber : number);
        // A new listener is set on every bind, so a recycled row opens its current group and not
        // the one it showed before. The final item is what the listener captures.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose group id is blank does nothing on tap.
                if (!MyTextUtils.isBlank(item.gid)) {
                    ActivityNav.chat().startCircleChat(mActivity, item.gid, "6", null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final TextView mName;
        final TextView mNumber;

        Holder(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.my_groups_avatar_iv);
            mName = (TextView) itemView.findViewById(R.id.my_groups_name_tv);
            mNumber = (TextView) itemView.findViewById(R.id.my_groups_number_tv);
        }
    }
}
