package cn.obnotra.iov.app.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;

import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;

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
