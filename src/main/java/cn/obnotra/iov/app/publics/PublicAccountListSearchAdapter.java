package cn.obnotra.iov.app.publics;

import android.app.Activity;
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
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed public accounts matching a search; a tap opens the account's chat and, unless all
 * accounts are shown, closes the list.
 */
public class PublicAccountListSearchAdapter extends RecyclerView.Adapter<PublicAccountListSearchAdapter.Holder> {

    private Context mContext;
    private List<ContactForSearch> mList = new ArrayList<>();
    private String mSearchContent;
    private boolean mIsShowAllKartor;

    public PublicAccountListSearchAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ContactForSearch> list, String searchContent, boolean isShowAllKartor) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSearchContent = searchContent;
        mIsShowAllKartor = isShowAllKartor;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.public_account_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ContactForSearch item = mList.get(position);
        holder.avatar.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
        if (item == null) {
            holder.name.setText("");
            return;
        }
        ImageLoaderHelper.displayAvatar(item.avatarPath, holder.avatar);
        holder.name.setText(SearchContactsUtils.highlight(mContext, item.getDisplayName(), mSearchContent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyTextUtils.isEmpty(item.groupId)) {
                    return;
                }
                ActivityNav.publicAccount().startPublicChatActivity(mContext, item.contactId, item.groupId, item.getDisplayName(),
                        mContext instanceof BaseActivity ? ((BaseActivity) mContext).getPageInfo() : null);
                if (!mIsShowAllKartor && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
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
            avatar = (ImageView) itemView.findViewById(R.id.public_avatar_iv);
            name = (TextView) itemView.findViewById(R.id.public_name_tv);
        }
    }
}
