/*
 * Shows matched contacts in a RecyclerView. Subclasses supply the row layout, the ids of its
 * avatar and name views, the default avatar and what a tap does. setData replaces the list and the
 * search text, and onCreateViewHolder looks up the two views once per row. onBindViewHolder fills
 * them and sends a tap to onTap with that row's contact.
 */
package cn.obnotra.iov.app.mainmenu.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts matching a search: avatar (the default one until it loads) and name with the searched text
 * marked; a tap goes to {@link #onTap}.
 */
public abstract class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.Holder> {

    protected Context mContext;
    /**
     * The adapter's own list: setData copies entries into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<ContactForSearch> mList = new ArrayList<>();
    private String mSearchContent;
    private final int mLayoutId;
    private final int mAvatarId;
    private final int mNameId;
    private final int mDefaultAvatar;

    protected ContactSearchAdapter(Context context, int layoutId, int avatarId, int nameId, int defaultAvatar) {
        mContext = context;
        mLayoutId = layoutId;
        mAvatarId = avatarId;
        mNameId = nameId;
        mDefaultAvatar = defaultAvatar;
    }

    public void setData(List<ContactForSearch> list, String searchContent) {
        mList.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            mList.addAll(list);
        }
        mSearchContent = searchContent;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        // Views are found once per row here and kept in the Holder, so binding does no lookups.
        return new Holder(itemView, (ImageView) itemView.findViewById(mAvatarId),
                (TextView) itemView.findViewById(mNameId));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ContactForSearch contact = mList.get(position);
        // The default avatar is set before loading, so a reused row never shows the previous
        // contact's picture.
        holder.avatar.setImageResource(mDefaultAvatar);
        // Null entries show a blank name and get no tap handler.
        if (contact == null) {
            holder.name.setText("");
            return;
        }
        ImageLoaderHelper.displayAvatar(contact.avatarPath, holder.avatar);
        holder.name.setText(SearchContactsUtils.highlight(mContext, contact.getDisplayName(), mSearchContent));
        // The listener captures this row's contact and replaces any listener from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(contact);
            }
        });
    }

    protected abstract void onTap(ContactForSearch contact);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View itemView, ImageView avatar, TextView name) {
            super(itemView);
            this.avatar = avatar;
            this.name = name;
        }
    }
}
