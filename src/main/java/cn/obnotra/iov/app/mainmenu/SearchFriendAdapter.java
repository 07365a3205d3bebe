package cn.obnotra.iov.app.mainmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends matching a search, with the searched text marked; a tap opens the friend's page.
 */
public class SearchFriendAdapter extends RecyclerView.Adapter<SearchFriendAdapter.Holder> {

    private Context mContext;
    private List<ContactForSearch> mList = new ArrayList<>();
    private String mSearchContent;

    public SearchFriendAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ContactForSearch> list, String searchContent) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSearchContent = searchContent;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ContactForSearch contact = mList.get(position);
        holder.avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
        if (contact == null) {
            holder.name.setText("");
            return;
        }
        ImageLoaderHelper.displayAvatar(contact.avatarPath, holder.avatar);
        holder.name.setText(SearchContactsUtils.highlight(mContext, contact.getDisplayName(), mSearchContent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNav.user().startFriendHomeNotFromPublic(mContext, contact.contactId, contact.getDisplayName(),
                        mContext instanceof BaseActivity ? ((BaseActivity) mContext).getPageInfo() : null, -1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.contact_avatar_iv);
            name = (TextView) itemView.findViewById(R.id.contact_name_tv);
        }
    }
}
