/*
 * Each test opens one public-account screen by handing a start call on ActivityNav.publicAccount()
 * to mScreens.open, which returns the opened Activity. HeldFragments.assertShown then checks that
 * the screen shows the expected fragment class. The four cases cover the chat input, the list
 * search, the search results and the authorisation-list detail.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;

import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The public-account screens show the fragments they hold: the chat input, the list search, the
 * search results and the authorisation list.
 */
@RunWith(AppProcessTestRunner.class)
public class PublicsFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void publicAccountChatShowsItsInput() {
        // The screen gets the ids, the title and a null last argument; the test only needs the
        // chat screen to come up with its input fragment.
        Activity screen = mScreens.open(a -> ActivityNav.publicAccount().startPublicChatActivity(a, "m1", "g1", "Shop", null));
        HeldFragments.assertShown(screen, PublicAccountChatInputFragment.class);
    }

    @Test
    public void publicAccountListShowsItsSearch() {
        // The list is opened with an empty first argument and true as its flag; only the search
        // fragment is checked.
        Activity screen = mScreens.open(a -> ActivityNav.publicAccount().startPublicAccount(a, "", null, true));
        HeldFragments.assertShown(screen, PublicAccountListSearchFragment.class);
    }

    @Test
    public void publicAccountSearchShowsTheResults() {
        Activity screen = mScreens.open(a -> ActivityNav.publicAccount().startPublicAccountSearchList(a, "car", null));
        HeldFragments.assertShown(screen, PublicConditionListFragment.class);
    }

    @Test
    public void authorizationListShowsItsDetail() {
        Activity screen = mScreens.open(a -> ActivityNav.publicAccount().startAuthorizationListActivity(a, "p1", "s1", "g1", "5", "msg", "Service", "des", null));
        HeldFragments.assertShown(screen, AuthorizationListDetailFragment.class);
    }
}
