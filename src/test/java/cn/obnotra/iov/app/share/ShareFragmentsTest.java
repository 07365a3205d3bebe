package cn.obnotra.iov.app.share;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.model.GroupChatItem;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * The share target chooser shows its search pane, and its new-chat pane, when the user taps them.
 */
@RunWith(AppProcessTestRunner.class)
public class ShareFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void shareChooserShowsTheSearchAndTheNewChat() {
        SelectSharingPlatformActivity screen = (SelectSharingPlatformActivity) mScreens.open(a -> ActivityNav.common().startSelectSharingPlatfrom(a, null, "text"));
        withText(screen.getWindow().getDecorView(), SelectSharingPlatformActivity.TEXT_SEARCH).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, SelectSharePlatformSearchListFragment.class);
        screen.removeFragment();
        mScreens.idle(200);
        withText(screen.getWindow().getDecorView(), SelectSharingPlatformActivity.TEXT_NEW_CHAT).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, NewChatFragment.class);
    }

    /**
     * A user whose only recent chat is a circle's (no chat with a person) finds it by its name.
     */
    @Test
    public void theSearchFindsACircleChatWithoutAnyPersonChat() {
        ContentValues chat = new ContentValues();
        chat.put("group_id", "g7");
        chat.put("group_type", "6");
        DbHelperGroupChat.saveGroupChat("1", "g7", chat);
        ContentValues group = new ContentValues();
        group.put("group_id", "g7");
        group.put("group_name", "Road Club");
        AppHelper.getInstance().getGroupData().saveGroupInfoAndMembers("1", group, Collections.<ContentValues>emptyList());
        SelectSharingPlatformActivity screen = (SelectSharingPlatformActivity) mScreens.open(a -> ActivityNav.common().startSelectSharingPlatfrom(a, null, "text"));
        withText(screen.getWindow().getDecorView(), SelectSharingPlatformActivity.TEXT_SEARCH).performClick();
        mScreens.idle(500);
        View search = HeldFragments.assertShown(screen, SelectSharePlatformSearchListFragment.class).getView();
        ((TextView) search.findViewById(R.id.search_input)).setText("Road");
        mScreens.idle(500);
        ListView found = search.findViewById(R.id.recent_chat_person_search_list);
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("Road Club", ((GroupChatItem) found.getAdapter().getItem(1)).name);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
