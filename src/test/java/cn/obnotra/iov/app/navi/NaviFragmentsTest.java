/*
 * Opens navigation screens and checks that tapping each one's recording button shows a
 * NavVoiceFragment; the K-play screen is only checked for its KplayFragment. Screens are opened
 * and idled through mScreens, inherited from HeldFragments.WithServer. Most screens go through
 * assertVoiceInput with a navigator call that passes car id c1 and, where asked, a city, a keyword
 * or an address. The share-location screen is instead built by ShareSetLocationActivity.newIntent
 * and opened with mScreens.open(Intent).
 */
package cn.obnotra.iov.app.navi;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.drivekplay.KplayFragment;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;

/**
 * The navigation screens show the voice input when the user taps their recording button, and the
 * K-play screen shows its player.
 */
@RunWith(AppProcessTestRunner.class)
public class NaviFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void navigationShowsTheVoiceInput() {
        assertVoiceInput(a -> ActivityNav.car().starNavigation(a, null, "c1"));
    }

    @Test
    public void confirmDestinationShowsTheVoiceInput() {
        assertVoiceInput(a -> ActivityNav.car().startNaviConfirmDest(a, "c1", null));
    }

    @Test
    public void inputDestinationShowsTheVoiceInput() {
        assertVoiceInput(a -> ActivityNav.car().startNaviInputDest(a, "c1", "重庆", "", 1, null));
    }

    @Test
    public void inputLocationShowsTheVoiceInput() {
        assertVoiceInput(a -> ActivityNav.car().startNaviInputLoc(a, 1, -1, "c1", "重庆", "加油站", null, null));
    }

    @Test
    public void setAddressShowsTheVoiceInput() {
        assertVoiceInput(a -> ActivityNav.car().startNaviSetAddr(a, "c1", 1, null));
    }

    @Test
    public void addressDetailShowsTheVoiceInput() {
        // The detail screen gets an address with both text and coordinates set.
        NaviAddrInfo addr = new NaviAddrInfo();
        addr.address = "解放碑";
        addr.lat = 29.56;
        addr.lng = 106.57;
        assertVoiceInput(a -> ActivityNav.car().startNaviAddrDetail(a, 1, -1, addr, "c1", false, null));
    }

    @Test
    public void shareSetLocationShowsTheVoiceInput() {
        PassPointResJo point = new PassPointResJo();
        point.address = "解放碑";
        point.lat = 29.56;
        point.lng = 106.57;
        // The intent is built from the screen's own factory, with the point above as its location
        // and the choose-destination use type.
        Intent intent = ShareSetLocationActivity.newIntent(RuntimeEnvironment.getApplication(), null, point,
                ShareSetLocationActivity.USE_TYPE_FOR_CHOOSE_DESTINATION, R.drawable.set_destination_down_btn, 0);
        Activity screen = mScreens.open(intent);
        screen.findViewById(R.id.recording_btn).performClick();
        // Idling half a second lets the click's fragment transaction run before the fragment is
        // looked up.
        mScreens.idle(500);
        HeldFragments.assertShown(screen, NavVoiceFragment.class);
    }

    @Test
    public void kPlayShowsItsPlayer() {
        Activity screen = mScreens.open(a -> ActivityNav.car().startKplayActivity(a, null));
        // No button is tapped here: the player fragment must be present as soon as the screen is
        // open.
        HeldFragments.assertShown(screen, KplayFragment.class);
    }

    /**
     * mScreens.open hands a host activity to navigatorCall, which starts the screen from it. The
     * returned screen must have a recording_btn, or findViewById returns null and the click
     * throws. After the click, the same half-second idle runs as in the share-location test,
     * before the lookup.
     */
    private void assertVoiceInput(Consumer<Activity> navigatorCall) {
        Activity screen = mScreens.open(navigatorCall);
        screen.findViewById(R.id.recording_btn).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, NavVoiceFragment.class);
    }
}
