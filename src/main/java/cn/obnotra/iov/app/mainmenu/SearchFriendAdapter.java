/*
 * Friend search list: it gives ContactSearchAdapter the contact row layout, its avatar and name
 * views and the default avatar, and handles a tap by opening that friend's home page.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Context;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.mainmenu.search.ContactSearchAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.cstonline.kartor3.R;

/**
 * Friends matching a search, with the searched text marked; a tap opens the friend's page.
 */
public class SearchFriendAdapter extends ContactSearchAdapter {

    public SearchFriendAdapter(Context context) {
        super(context, R.layout.contact_list_item, R.id.contact_avatar_iv, R.id.contact_name_tv,
                R.drawable.icon_def_ring_avatar_user);
    }

    @Override
    protected void onTap(ContactForSearch contact) {
        // The friend's id and shown name go along, with page info only when the context is a
        // BaseActivity, otherwise null.
        ActivityNav.user().startFriendHomeNotFromPublic(mContext, contact.contactId, contact.getDisplayName(),
                mContext instanceof BaseActivity ? ((BaseActivity) mContext).getPageInfo() : null, -1);
    }
}
