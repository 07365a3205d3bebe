/*
 * Drives the K-play player end to end against the test server. loginWithCatalogue publishes a
 * catalogue of two channels, registers playable media with Robolectric's media player shadow, logs
 * a user in, and waits until the app has learned the server's hosts. Most tests then open screens
 * through the navigator from the shared host sHost, follow each recorded start intent into a built
 * activity, click rows found by their text, and wait on the state of the KMusicPlayer singleton.
 * The tests for hand-on and for errors call KMSourceUtil and KMusicPlayer directly instead.
 * Because sHost is static, every test first calls loginWithCatalogue, which replaces sHost and the
 * server's catalogue.
 */
package cn.obnotra.iov.app.kplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.drive.KplayActivity;
import cn.obnotra.iov.app.kplay.normal.KPlayChannelListActivity;
import cn.obnotra.iov.app.kplay.normal.KPlayCollectListActivity;
import cn.obnotra.iov.app.kplay.normal.KplayMusicActivity;
import cn.obnotra.iov.app.kplay.normal.KplayMyFavouriteActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;

/**
 * The K-play player as the app starts it: the channel list plays a channel of the catalogue the
 * server sends, a program channel opens its collections and plays a track of one, the favourites
 * screen plays a favourite, the drive-mode panel plays its channel
 * with next, previous and pause; then the rules the player rests on (streaming over mobile data
 * shows the traffic tip, an audio that ends hands on to the next, an audio that cannot be opened
 * is reported as an error).
 */
@RunWith(AppProcessTestRunner.class)
public class KPlayTest extends WithStandInServer {

    @Test
    public void theChannelListPlaysAChannelOfTheServersCatalogue() {
        loginWithCatalogue();
        Activity list = open(KPlayChannelListActivity.class, host -> ActivityNav.kPlay().startKplayChannelform(host));
        // The channel list fills only after the catalogue reply, so the test waits for the Drive
        // FM row before clicking it.
        waitFor(() -> findText(list.getWindow().getDecorView(), "Drive FM") != null);

        click(findText(list.getWindow().getDecorView(), "Drive FM"));
        // Playback goes through the media player shadow asynchronously, so the test waits instead
        // of checking at once.
        waitFor(() -> KMusicPlayer.getInstance().isPlaying());

        // a1 is the first audio of c1, so clicking the channel starts at its first track.
        assertEquals("a1", KMusicPlayer.getInstance().getCurrentPlay().adid);
        // Song One is a1's adname; it must appear inside channel_bar_layout.
        assertNotNull("the player bar names the audio", findText(list.findViewById(R.id.channel_bar_layout), "Song One"));
    }

    @Test
    public void aProgramChannelOpensItsCollectionsAndATrackOfOnePlays() {
        loginWithCatalogue();
        Activity list = open(KPlayChannelListActivity.class, host -> ActivityNav.kPlay().startKplayChannelform(host));
        waitFor(() -> findText(list.getWindow().getDecorView(), "Talk") != null);

        // Talk is c2, which has type 1 and collections, so clicking it opens the collection list
        // instead of playing.
        click(findText(list.getWindow().getDecorView(), "Talk"));
        Activity collections = follow(list, KPlayCollectListActivity.class);
        click(findText(collections.getWindow().getDecorView(), "Morning Show"));
        Activity tracks = follow(collections, KplayMusicActivity.class);
        // The search stays inside the frequency list, so a view with the same text elsewhere
        // cannot match.
        click(findText(tracks.findViewById(R.id.frequencyset_list), "Episode One"));

        waitFor(() -> KMusicPlayer.getInstance().isPlaying());
        // a3 is the only audio of collection p1 in channel c2.
        assertEquals("a3", KMusicPlayer.getInstance().getCurrentPlay().adid);
    }

    @Test
    public void streamingOverMobileDataShowsTheTrafficTip() {
        loginWithCatalogue();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one, so playback counts as streaming over
        // mobile data.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity list = open(KPlayChannelListActivity.class, host -> ActivityNav.kPlay().startKplayChannelform(host));
        waitFor(() -> findText(list.getWindow().getDecorView(), "Drive FM") != null);
        // findText ignores visibility, so it finds the tip while the tip is still gone.
        TextView tip = findText(list.getWindow().getDecorView(), TRAFFIC_TIP);
        assertEquals(View.GONE, tip.getVisibility());

        click(findText(list.getWindow().getDecorView(), "Drive FM"));
        waitFor(() -> KMusicPlayer.getInstance().isPlaying());
        // The same tip view turns visible once playback starts on the mobile network.
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void aFavouriteFromTheServerPlaysFromTheFavouritesScreen() {
        loginWithCatalogue();
        // Replaces the empty favourites that loginWithCatalogue put, so the user has one
        // favourite, a2.
        sServer.putContent("/kplay_favorite_list", JsonParser.parseString("[" + audio("a2", "Song Two") + "]"));
        Activity list = open(KPlayChannelListActivity.class, host -> ActivityNav.kPlay().startKplayChannelform(host));
        // The favourites load into KMSourceUtil after the list opens; the menu path below needs
        // them present.
        waitFor(() -> !KMSourceUtil.getInstance().getFavoriteList().isEmpty());

        list.findViewById(R.id.header_right_title).performClick();
        // The header's right title opens a popup, and the first ListView in the popup's content
        // holds the menu entries.
        ListView mine = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Row 0 is inflated straight from the adapter and its label is searched; click() then
        // climbs to the view that takes the click.
        click(findText(mine.getAdapter().getView(0, null, mine), list.getString(R.string.kplay_my_favourite)));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(KplayMyFavouriteActivity.class.getName(), started.getComponent().getClassName());
        // Builds the favourites screen from the recorded intent, like follow does, but started
        // from the list rather than from sHost.
        Activity favourites = Robolectric.buildActivity(KplayMyFavouriteActivity.class, started).setup().get();
        idle(200);

        click(findText(favourites.findViewById(R.id.my_favourite_list_view), "Song Two"));
        waitFor(() -> KMusicPlayer.getInstance().isPlaying());
        assertEquals("a2", KMusicPlayer.getInstance().getCurrentPlay().adid);
    }

    @Test
    public void theDrivePanelPlaysItsChannelWithNextPreviousAndPause() {
        loginWithCatalogue();
        // Loads the catalogue for user 1 directly, so the channel list exists before the panel
        // opens; the panel then plays with no click.
        KMSourceUtil.getInstance().getKPlayListFromServer("1", null);
        waitFor(() -> !KMSourceUtil.getInstance().getChannelList().isEmpty());
        Activity panel = open(KplayActivity.class, host -> ActivityNav.car().startKplayActivity(host, null));

        // With no choice stored, the panel plays the drive channel by itself.
        waitFor(() -> KMusicPlayer.getInstance().isPlaying());
        assertEquals("a1", KMusicPlayer.getInstance().getCurrentPlay().adid);

        panel.findViewById(R.id.kplay_right_arrow).performClick();
        // Waiting on both playing and the adid keeps the gap between tracks from passing as a
        // success.
        waitFor(() -> KMusicPlayer.getInstance().isPlaying() && "a2".equals(KMusicPlayer.getInstance().getCurrentPlay().adid));
        idle(1000);
        panel.findViewById(R.id.kplay_left_arrow).performClick();
        waitFor(() -> KMusicPlayer.getInstance().isPlaying() && "a1".equals(KMusicPlayer.getInstance().getCurrentPlay().adid));

        // A tap on the channel pager pauses; the next tap goes on.
        idle(1600);
        // Sends a raw down and up rather than a click, so the pager's touch handling receives it.
        tap(panel.findViewById(R.id.channel_pager));
        // Pause is checked without a wait, so it must take effect within the 100 ms idle inside
        // tap.
        assertTrue(KMusicPlayer.getInstance().isPause());
        idle(1600);
        tap(panel.findViewById(R.id.channel_pager));
        waitFor(() -> KMusicPlayer.getInstance().isPlaying());
        // Resuming must keep a1 rather than move on.
        assertEquals("a1", KMusicPlayer.getInstance().getCurrentPlay().adid);
    }

    @Test
    public void anAudioThatEndsHandsOnToTheNextAndTheLastToTheFirst() {
        loginWithCatalogue();
        KMSourceUtil.getInstance().getKPlayListFromServer("1", null);
        waitFor(() -> !KMSourceUtil.getInstance().getChannelList().isEmpty());
        // Starts channel c1 with no screen; each of its two audios lasts AUDIO_MS, as registered
        // with the shadow.
        KMusicPlayer.getInstance().playChannel("c1", RuntimeEnvironment.getApplication());
        waitFor(() -> KMusicPlayer.getInstance().isPlaying());

        // Idling 3500 ms runs past a1's 3000 ms length, so the shadow reports completion and a2
        // must follow; the second run past a2's end wraps around to a1.
        idle(AUDIO_MS + 500);
        waitFor(() -> "a2".equals(KMusicPlayer.getInstance().getCurrentPlay().adid) && KMusicPlayer.getInstance().isPlaying());
        idle(AUDIO_MS + 500);
        waitFor(() -> "a1".equals(KMusicPlayer.getInstance().getCurrentPlay().adid) && KMusicPlayer.getInstance().isPlaying());
    }

    @Test
    public void anAudioThatCannotBeOpenedIsReportedAsAnError() {
        loginWithCatalogue();
        // Registering an IOException for a1's data source makes the shadow fail when that source
        // is set, so the first audio of c1 cannot be opened.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url("a1")), new IOException("unreachable"));
        KMSourceUtil.getInstance().getKPlayListFromServer("1", null);
        waitFor(() -> !KMSourceUtil.getInstance().getChannelList().isEmpty());
        StateWatcher watcher = new StateWatcher();
        // Registered on the global bus, so the watcher sees each KplayStateEvent the player posts.
        EventBusManager.global().register(watcher);

        KMusicPlayer.getInstance().playChannel("c1", RuntimeEnvironment.getApplication());
        waitFor(() -> watcher.state == KplayStateEvent.STATE_ERROR);

        assertEquals(KplayStateEvent.STATE_ERROR, watcher.state);
        // After the error, the player must not report playing.
        assertFalse(KMusicPlayer.getInstance().isPlaying());
    }

    /**
     * state keeps only the latest posted play state, overwritten on each event, and the test's
     * wait condition reads it.
     */
    public static class StateWatcher {
        int state;

        public void onEventMainThread(KplayStateEvent event) {
            state = event.getPlayState();
        }
    }

    // ---- the catalogue the server publishes, and the device's player ----

    private static final int AUDIO_MS = 3000;
    /**
     * findText matches this text exactly, so any change to the app's wording makes the traffic-tip
     * test fail.
     */
    private static final String TRAFFIC_TIP = "正在使用移动网络播放，将消耗流量";

    private static String url(String adid) {
        // The same URL keys both the media info and the exception in the shadow, so both must be
        // built through url().
        return sServer.getAddress() + "/kplay/audio/" + adid + ".mp3";
    }

    private static String audio(String adid, String name) {
        return audio(adid, name, "c1");
    }

    private static String audio(String adid, String name, String channelId) {
        // Example: audio("a1", "Song One") gives adid a1, adname Song One, adurl url("a1"),
        // fileTime "3000", download "1" and channelid c1, the default of the two-argument form.
        return "{\"adid\":\"" + adid + "\",\"adname\":\"" + name + "\",\"adurl\":\"" + url(adid)
                + "\",\"fileTime\":\"" + AUDIO_MS + "\",\"download\":\"1\",\"channelid\":\"" + channelId + "\"}";
    }

    /** A user is logged in; the server publishes one drive channel of two audios, the device can play them. */
    private static void loginWithCatalogue() {
        // c1 is a drive channel holding a1 and a2; c2 is a program channel with collection p1
        // holding a3; the ad list is empty.
        sServer.putContent("/kplay_list", JsonParser.parseString("{\"lst\":[{\"channelid\":\"c1\",\"cname\":\"Drive FM\","
                + "\"drive\":\"1\",\"bg\":\"137,150,61\",\"audioes\":[" + audio("a1", "Song One") + ","
                + audio("a2", "Song Two") + "]},{\"channelid\":\"c2\",\"cname\":\"Talk\",\"type\":\"1\","
                + "\"collections\":[{\"playid\":\"p1\",\"playname\":\"Morning Show\",\"audioes\":["
                + audio("a3", "Episode One", "c2") + "]}]}],\"ad\":[]}"));
        // Favourites are empty by default, so a test that needs one must put it after this call.
        sServer.putContent("/kplay_favorite_list", new JsonArray());
        for (String adid : new String[]{"a1", "a2", "a3"}) {
            // Each URL gets a duration of AUDIO_MS and a preparation delay of 10 ms, so the shadow
            // can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(adid)), new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 10));
        }
        // Stores the login for user 1, as the app does after a successful login.
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1", "13800000000");
        // A screen of the app comes to the front: the app asks for its server hosts.
        sHost = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The prefix check makes sure the K-play list URL points at this server before any screen
        // asks for it.
        waitFor(() -> DiscoveryServerUrl.KPLAY_LIST != null && DiscoveryServerUrl.KPLAY_LIST.startsWith(sServer.getAddress()));
        idle(500);
    }

    /**
     * The host that every screen is started from; each loginWithCatalogue replaces it.
     */
    private static Activity sHost;

    /**
     * Lets a navigator call be passed as a lambda that takes the host.
     */
    private interface Starter {
        void start(Activity host);
    }

    /** Starts the screen the way the app does, from a screen of the app, and brings it up. */
    private static <T extends Activity> T open(Class<T> screen, Starter starter) {
        starter.start(sHost);
        // The starter queues an intent on sHost; follow builds the activity from that intent, and
        // cast checks its type.
        return screen.cast(follow(sHost, screen));
    }

    /** The screen that the given one started, brought up as the host does. */
    private static Activity follow(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent off the queue, so each start can be followed
        // only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " was not started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        // The 300 ms idle lets the new screen's first loads run before the caller looks at it.
        idle(300);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Waits up to 60000 ms; on failure, the message lists the paths the server received, to
        // show which request never came.
        assertTrue("timed out; requests: " + sServer.getRequestedPaths(), new AppStartRunner(sServer).idleUntil(condition, 60000));
    }

    private static void idle(long ms) {
        new AppStartRunner(sServer).idle(ms);
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView it finds, or null.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares against any CharSequence, such as a styled text, and the first
        // match in depth-first order wins, whether or not it is visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the row around it that takes the click. */
    private static void click(View view) {
        assertNotNull(view);
        View target = view;
        // Climbs until a view has a click listener, so a label inside a list row clicks the row;
        // if none has one, the root gets the click.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle(100);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share downTime now, and the up comes 50 ms later at the same point (5, 5),
        // so it reads as a tap rather than a move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
    }
}
