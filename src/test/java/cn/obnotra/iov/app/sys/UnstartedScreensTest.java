package cn.obnotra.iov.app.sys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;

/**
 * The screens that the manifest declares but that nothing in the program starts (no navigator
 * method, no caller, no link): each opens from its manifest entry with a plain intent, as the
 * system would open it, and reaches resumed. (The fragment tests open ParkingMainActivity,
 * RankingShareActivity and SnapshootRankDetailActivity the same way. Four more such screens stay out, see the README: three
 * read extras that no caller gives, TeamMapActivity binds a view of TeamMapFragment's layout as
 * another type.)
 */
@RunWith(AppProcessTestRunner.class)
public class UnstartedScreensTest {

    private static final List<String> SCREENS = Arrays.asList(
            "AdvertisingActivity", "car.CarRealTimeDynamicShareActivity", "car.events.ModifyTotalMilesActivity",
            "car.events.SetCarEventsActivity", "car.track.TrackShareTimeSelectActivity", "chat.EditCarModelActivity", "chat.ui.PreViewPhotoActivity",
            "chat.ui.ViewPhotoActivity", "discovery.activity.ChooseCCityActivity",
            "discovery.activity.SearchActivity", "discovery.topic.quote.QuoteBreakRuleActivity",
            "discovery.activity.ChooseCityActivity", "discovery.carloopers.CarlooperFilterActivity",
            "discovery.carloopers.search.SearchAllActivity", "home.team.TeamShareTimeSelectActivity", "mainmenu.ChooseFriendActivity",
            "publics.AddressForMapActivity", "publics.PublicAccountSearchActivity", "ranking.PKDetailActivity",
            "setting.CarNewsNotificationSettingActivity", "setting.CompleteBreakRuleInfoActivity",
            "user.ClearPatternActivity", "webview.ShareWebViewActivity");

    @Test
    public void screensNothingStartsOpenFromTheManifest() throws Exception {
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1", "13800000000");
        List<String> failures = new ArrayList<>();
        for (String name : SCREENS) {
            try {
                Class<? extends Activity> screen = Class.forName("cn.obnotra.iov.app." + name).asSubclass(Activity.class);
                Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
                ShadowLooper.idleMainLooper();
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
