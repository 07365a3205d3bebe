/*
 * Reuses ContactSearchAdapter's row drawing with the public-account row layout, view ids and
 * default avatar, and adds only the show-all flag and the tap handling. The flag changes only
 * through the three-argument setData; calling the two-argument one keeps the previous value.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.content.Context;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.mainmenu.search.ContactSearchAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The followed public accounts matching a search; a tap opens the account's chat and, unless all
 * accounts are shown, closes the list.
 */
public class PublicAccountListSearchAdapter extends ContactSearchAdapter {

    /**
     * False until setData sets it; while false, a tap closes the hosting activity after opening
     * the chat.
     */
    private boolean mIsShowAllKartor;

    public PublicAccountListSearchAdapter(Context context) {
        super(context, R.layout.public_account_list_item, R.id.public_avatar_iv, R.id.public_name_tv,
                R.drawable.icon_def_ring_avatar_public_account);
    }

    public void setData(List<ContactForSearch> list, String searchContent, boolean isShowAllKartor) {
        mIsShowAllKartor = isShowAllKartor;
        setData(list, searchContent);
    }

    @Override
    protected void onTap(ContactForSearch item) {
        // Without a group id there is no chat to open, so the tap is ignored and the list stays
        // open.
        if (MyTextUtils.isEmpty(item.groupId)) {
            return;
        }
        // The page info is passed only when the context is a BaseActivity, otherwise null.
        ActivityNav.publicAccount().startPublicChatActivity(mContext, item.contactId, item.groupId, item.getDisplayName(),
                mContext instanceof BaseActivity ? ((BaseActivity) mContext).getPageInfo() : null);
        // Only an Activity context can be finished; with any other context the list stays.
        if (!mIsShowAllKartor && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
