/*
 * Shows a mixed result list of KartorContact and CircleInfoForSearch objects in rows inflated from
 * contact_list_item, marking the searched text in each name. setData replaces the results and the
 * search text together, so the marking matches the rows shown. On tap, a public account opens its
 * chat if it carries a group id, and a car opens its car home. A friend is posted as a
 * ChooseFriendEvent when choosing mode is on, and otherwise opens the friend's home. A circle
 * opens its chat when its group id is non-empty. Items of any other type are blank and do nothing
 * on tap.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CircleInfoForSearch;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results of any kind (friends, cars, public accounts, circles), with the searched text marked.
 * A tap opens the result; while choosing friends, a tapped friend is reported as chosen instead.
 */
public class ContactSearchResultAdapter extends RecyclerView.Adapter<ContactSearchResultAdapter.Holder> {

    private Context mContext;
    /**
     * Holds its own copy of the results; Object because two unrelated result types share the list.
     */
    private List<Object> mData = new ArrayList<>();
    private String mSearchContent;
    /**
     * False by default. It is read inside the click listener, so a change applies even to rows
     * already bound, and it affects friend taps only.
     */
    private boolean mFromChooseFriendAct;

    public ContactSearchResultAdapter(Context context, List<Object> data, String searchContent) {
        mContext = context;
        // A null list leaves the results empty.
        if (data != null) {
            mData.addAll(data);
        }
        mSearchContent = searchContent;
    }

    public void setFromChooseFriendAct(boolean fromChooseFriendAct) {
        mFromChooseFriendAct = fromChooseFriendAct;
    }

    public void setData(List<Object> data, String searchContent) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSearchContent = searchContent;
        notifyDataSetChanged();
    }

    /**
     * Null when the context is not a BaseActivity; every navigation call below passes it along.
     */
    private PageInfo getPageInfo() {
        return mContext instanceof BaseActivity ? ((BaseActivity) mContext).getPageInfo() : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = mData.get(position);
        // Clears any listener left by the row's previous item, so an item of unknown type gets no
        // click action.
        holder.itemView.setOnClickListener(null);
        if (item instanceof KartorContact) {
            final KartorContact contact = (KartorContact) item;
            // A contact that is neither the public-account type nor the car type is handled as a
            // friend.
            final boolean isPublic = contact.contactType == ContactForSearch.CONTACT_TYPE_PUBLIC;
            final boolean isCar = contact.contactType == KartorContact.CONTACT_TYPE_CAR;
            // Sets a default avatar by type before displayAvatar is asked to load the contact's
            // own.
            holder.avatar.setImageResource(isPublic ? R.drawable.icon_def_ring_avatar_public_account
                    : (isCar ? R.drawable.icon_def_avatar_car : R.drawable.icon_def_ring_avatar_user));
            ImageLoaderHelper.displayAvatar(contact.avatarPath, holder.avatar);
            holder.name.setText(SearchContactsUtils.highlight(mContext, contact.getContactListDisplayName(), mSearchContent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPublic) {
                        // Only a ContactForSearch carries a group id. A plain KartorContact, or an
                        // empty group id, makes the tap do nothing.
                        String groupId = contact instanceof ContactForSearch ? ((ContactForSearch) contact).groupId : null;
                        if (MyTextUtils.isNotEmpty(groupId)) {
                            ActivityNav.publicAccount().startPublicChatActivity(mContext, contact.contactId, groupId,
                                    contact.getContactListDisplayName(), getPageInfo());
                        }
                    } else if (isCar) {
                        ActivityNav.car().startUserCarHome(mContext, contact.contactId, null, getPageInfo());
                    } else if (mFromChooseFriendAct) {
                        // Passes true, which ChooseFriendEvent documents as adding the contact to
                        // the chosen ones.
                        EventBusManager.global().post(new ChooseFriendEvent(contact.contactId, true));
                    } else {
                        ActivityNav.user().startFriendHomeNotFromPublic(mContext, contact.contactId, contact.getContactListDisplayName(),
                                getPageInfo(), -1);
                    }
                }
            });
        } else if (item instanceof CircleInfoForSearch) {
            final CircleInfoForSearch circle = (CircleInfoForSearch) item;
            holder.avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
            // The group avatar is looked up by the circle's group id as well as its avatar path.
            ImageLoaderHelper.displayGroupAvatar(circle.groupId, circle.groupAvatarPath, holder.avatar);
            holder.name.setText(SearchContactsUtils.highlight(mContext, circle.groupName, mSearchContent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A circle without a group id ignores the tap.
                    if (MyTextUtils.isNotEmpty(circle.groupId)) {
                        ActivityNav.chat().startCircleChat(mContext, circle.groupId, "6", getPageInfo());
                    }
                }
            });
        } else {
            // Any other item type clears both the avatar and the name.
            holder.avatar.setImageDrawable(null);
            holder.name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the avatar and name views once per inflated row, so binds avoid repeated
     * findViewById calls.
     */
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
