/*
 * Robolectric tests run under AppProcessTestRunner against one local app server, started before
 * the class and stopped after it. The launch tests log in a StandInAccount, call setFirstLaunch,
 * optionally publish an ad config at /config_ad, launch the app, and follow the activities it
 * starts through AppStartRunner. The banner test instead builds each screen directly from the
 * intent a host activity fires.
 */
package cn.obnotra.iov.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.obnotra.iov.app.car.condition.CarDetectionActivity;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.report.ReportActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.statistics.KartorStatsTest;

/**
 * The ads the app shows, against the stand-in server and the ad services' stand-ins (which have
 * no ad): the launch shows the ad the server names and then goes home; with no ad it goes on
 * through the ad splash to home; the banner placements of the screens get no ad and the screen
 * goes on.
 */
@RunWith(AppProcessTestRunner.class)
public class AdsTest {

    /**
     * Shared by every test in the class; tests publish content on it and read back the paths it
     * was asked for.
     */
    private static AppServerStandIn sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    @Test
    public void aLaunchWithNoAdGoesOnThroughTheAdSplashToHome() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        SharedPreferencesUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        runner.launch();
        // Each follow is checked by comparing the class of the activity it returns with the one
        // expected.
        assertEquals(SplashActivity2.class, runner.follow(SplashActivity2.class).getClass());
        assertEquals(MainActivity.class, runner.follow(MainActivity.class).getClass());
    }

    @Test
    public void theLaunchShowsTheAdTheServerNamesThenGoesHome() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        SharedPreferencesUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        // The ad page url points back at the same server, so the ad content is served locally as
        // well.
        sServer.putContent("/config_ad", JsonParser.parseString("{\"data\":{\"url\":\"" + sServer.getAddress()
                + "/ad/page.html\",\"dur\":1,\"ad_url\":\"http://localhost/ad\"}}"));
        final Activity launch = runner.launch();
        // idleUntil runs the app for up to 30,000 ms until the countdown view appears, the sign
        // that the ad screen is up.
        assertTrue("the ad was not shown", runner.idleUntil(() -> launch.findViewById(R.id.count_down) != null, 30000));
        assertTrue(KartorStatsTest.hasEvent(launch, "ad1001"));
        assertEquals(MainActivity.class, runner.follow(MainActivity.class).getClass());
    }

    @Test
    public void aTapOnTheLaunchAdOpensHomeWithTheAdsLink() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        SharedPreferencesUtils.setFirstLaunch(RuntimeEnvironment.getApplication());
        sServer.putContent("/config_ad", JsonParser.parseString("{\"data\":{\"url\":\"" + sServer.getAddress()
                + "/ad/page.html\",\"dur\":5,\"ad_url\":\"http://localhost/ad\"}}"));
        final Activity launch = runner.launch();
        // Waits for the ad's WebView rather than the countdown, since this test acts on the
        // WebView itself.
        assertTrue("the ad was not shown", runner.idleUntil(() -> launch.findViewById(R.id.load_web_wv) != null, 30000));
        WebView ad = launch.findViewById(R.id.load_web_wv);
        // Calls the client directly to act as a link tap; true means the client handled the URL
        // itself instead of the WebView loading it.
        assertTrue(ad.getWebViewClient().shouldOverrideUrlLoading(ad, "http://localhost/ad-target"));
        Activity home = runner.follow(MainActivity.class);
        assertEquals(MainActivity.class, home.getClass());
        // The tapped URL has to reach home as the web-view URL extra of its intent.
        assertEquals("http://localhost/ad-target", IntentExtra.getWebViewUrl(home.getIntent()));
        assertTrue(KartorStatsTest.hasEvent(home, "ad2001"));
    }

    @Test
    public void aLaunchWithoutNetworkGoesHomeWithoutAskingForAnAd() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setFirstLaunch(app);
        // A null active network makes the shadowed connectivity manager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runner.launch();
        assertEquals(MainActivity.class, runner.follow(MainActivity.class).getClass());
        // Any request path ending in /config_ad fails the test, with that path as the message.
        for (String path : sServer.getRequestedPaths()) {
            assertFalse(path, path.endsWith("/config_ad"));
        }
    }

    /**
     * The banner placements (car check screen, day report) get no ad from the ad services and the
     * screen goes on without one.
     */
    @Test
    public void theBannersGetNoAdAndTheirScreensGoOn() {
        // Saves user info directly rather than going through a launch, so the screens can be built
        // on their own.
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1",
                "13800000000");
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // AboutActivity only hosts the navigation call; getNextStartedActivity takes the intent it
        // fired, and the target screen is built from that intent.
        ActivityNav.car().startCarCondition(host, "c1", null);
        assertBannerWithoutAd(Robolectric.buildActivity(CarDetectionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());
        ActivityNav.car().startCarInform(host, "c1", null);
        assertBannerWithoutAd(Robolectric.buildActivity(ReportActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());
    }

    private static void assertBannerWithoutAd(Activity screen) {
        // Runs pending main-looper work so that posted work has finished before the view tree is
        // inspected.
        ShadowLooper.idleMainLooper();
        ADMobGenBannerView banner = AppStartRunner.find(screen.getWindow().getDecorView(), ADMobGenBannerView.class);
        assertNotNull(screen.getClass().getSimpleName() + " shows no banner placement", banner);
        // No ad came, so the banner offers nothing to close.
        assertFalse("the banner shows an ad", hasText(banner, "\u00d7"));
        // The screen must still be open after getting no ad.
        assertFalse(screen.isFinishing());
    }


    /**
     * Depth-first search that stops at the first matching TextView; String.valueOf keeps null text
     * from throwing.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
