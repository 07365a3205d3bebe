package cn.obnotra.iov.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.ApplicationInitService;
import cn.obnotra.iov.app.LaunchActivity;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.data.database.DbHelperPushMessage;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.kplay.normal.KPlayChannelListActivity;
import cn.obnotra.iov.app.service.AddSaPromptMessageService;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.service.SynchronizeContactService;
import cn.obnotra.iov.app.service.UpdateGroupInfoService;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.setting.offlinemap.OfflineMapActivity;
import cn.obnotra.iov.app.share.ShareSelectTimeActivity;
import cn.obnotra.iov.app.share.util.ShareUtils;
import appserver.stub.AppServerStandIn;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.config.CmdChannelConfigs;
import cn.obnotra.iov.app.webapi.tcpchannel.CmdChannelManager;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.data.CommonTextPrompt;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.statistics.KartorStatsTest;
import cn.obnotra.iov.statistics.KartorStatsUploadService;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.cqsijian.android.carter.service.CmdChannelWatchService;
import com.cqsijian.android.carter.service.PullNewChatMsgService;
import com.cqsijian.android.carter.service.PullNewPopupMsgService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * The services run on the intents their own starters send; each push receiver runs on the broadcast
 * the manifest registers it for and notifies the message it carries; a click on the notification
 * opens the link the message names; the receivers the app registers in code run on their broadcasts.
 */
@RunWith(AppProcessTestRunner.class)
public class ServicesAndReceiversTest {

    /**
     * Every payload carries this url, so each click intent is compared against it;
     * eachNotificationOpensItsOwnLink gives each message its own link by appending a suffix
     * through a string replace.
     */
    private static final String LINK = "http://localhost/page";
    /**
     * showsText compares with equals, so this text must match the tip the K-play screen shows
     * exactly.
     */
    private static final String TRAFFIC_TIP = "正在使用移动网络播放，将消耗流量";

    /**
     * Set in startServer and stopped in stopServer, so all tests of the class share one instance.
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

    /**
     * Each starter is run only after clearStartedServices, so getNextStartedService returns the
     * intent that starter just queued and not one left over from login or from the previous
     * starter; handle() then checks the target class and runs the service's intent handling on the
     * test thread.
     */
    @Test
    public void intentServicesHandleWhatTheirStartersSend() {
        Application app = RuntimeEnvironment.getApplication();
        login();
        shadowOf(app).clearStartedServices();
        ApplicationInitService.startAction(app);
        handle(ApplicationInitService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        KartorStatsUploadService.actionDo(app);
        handle(KartorStatsUploadService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        AddSaPromptMessageService.actionDo(app, AddSaPromptMessageService.MessageType.UPGRADE);
        handle(AddSaPromptMessageService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        SynchronizeContactService.syncContact(app, true, false);
        handle(SynchronizeContactService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        UpdateGroupInfoService.putGroupIds(app, "1", Arrays.asList("g1"));
        handle(UpdateGroupInfoService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        CheckAppUpdateService.doCheck(app);
        handle(CheckAppUpdateService.class, shadowOf(app).getNextStartedService());
    }

    @Test
    public void watchServicesStartOnTheirReschedule() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        CmdChannelWatchService.actionReschedule(app);
        start(CmdChannelWatchService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        PullNewChatMsgService.actionReschedule(app);
        start(PullNewChatMsgService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        PullNewPopupMsgService.actionReschedule(app);
        start(PullNewPopupMsgService.class, shadowOf(app).getNextStartedService());
    }

    /**
     * Cancelling the command channel's watch leaves the channel disconnected, so a later keep-alive
     * connects it again.
     */
    @Test
    public void aCancelledCommandChannelIsDisconnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 binds a free ephemeral port on loopback with a backlog of 5; a TCP connect
        // completes once it is queued in the backlog, so the channel can connect even though the
        // test never calls accept.
        try (ServerSocket cmdServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The channel reads its target from these static config fields, so they must be set
            // before the watch service starts the connection.
            CmdChannelConfigs.cmdHost = InetAddress.getLoopbackAddress().getHostAddress();
            CmdChannelConfigs.cmdPort = cmdServer.getLocalPort();
            CmdChannelManager channel = CmdChannelManager.getInstance(app);
            shadowOf(app).clearStartedServices();
            CmdChannelWatchService.actionReschedule(app);
            start(CmdChannelWatchService.class, shadowOf(app).getNextStartedService());
            // Waits in real time for up to 100 rounds of 100 ms, about 10 s, and stops as soon as
            // the status reads connected; the assertion after it reports a timeout.
            for (int i = 0; i < 100 && channel.getStatus() != CmdChannelManager.STATUS_CONNECTED; i++) {
                Thread.sleep(100);
            }
            assertEquals(CmdChannelManager.STATUS_CONNECTED, channel.getStatus());
            // actionCancel queues one more start intent for the same service; the status is
            // checked straight after delivering it, with no wait, so the disconnect has to happen
            // within that start command or the looper idle that follows it.
            CmdChannelWatchService.actionCancel(app);
            start(CmdChannelWatchService.class, shadowOf(app).getNextStartedService());
            assertEquals(CmdChannelManager.STATUS_DISCONNECTED, channel.getStatus());
        }
    }

    @Test
    public void aJPushMessageIsNotified() {
        inBackgroundLoggedIn();
        // The category must equal the app's package for the JPush receiver's manifest filter to
        // match.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory("cn.cstonline.kartor3");
        // The JSON extra has no text field, and assertNotified expects "jpush text", so the
        // notification text comes from the separate MESSAGE extra while the id and url come from
        // this JSON.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"id\":\"jg1\",\"url\":\"" + LINK + "\",\"msg_type\":1,"
                + "\"send_time\":\"" + System.currentTimeMillis() + "\"}");
        intent.putExtra("cn.jpush.android.TITLE", "title");
        intent.putExtra("cn.jpush.android.MESSAGE", "jpush text");
        broadcast(intent);
        assertNotified("jg1", "jpush text", NotifyManager.PushChannel.JG_PASS_THROUGH);
    }

    @Test
    public void aXiaomiPassThroughMessageIsNotified() {
        inBackgroundLoggedIn();
        MiPushMessage message = new MiPushMessage();
        message.setContent(payload("xm1", "xiaomi text", 1));
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        // The Xiaomi receiver takes the whole MiPushMessage from the KEY_MESSAGE extra; the
        // payload JSON is its content.
        intent.putExtra(PushMessageReceiver.KEY_MESSAGE, message);
        broadcast(intent);
        assertNotified("xm1", "xiaomi text", NotifyManager.PushChannel.XM_PASS_THROUGH);
    }

    @Test
    public void aHuaweiPassThroughMessageIsNotified() {
        inBackgroundLoggedIn();
        Intent intent = new Intent("com.huawei.android.push.intent.RECEIVE");
        // The Huawei receiver gets the payload as raw UTF-8 bytes in the "pushMsg" extra, not as a
        // string.
        intent.putExtra("pushMsg", payload("hw1", "huawei text", 1).getBytes(StandardCharsets.UTF_8));
        broadcast(intent);
        assertNotified("hw1", "huawei text", NotifyManager.PushChannel.HW_PASS_THROUGH);
    }

    @Test
    public void anUmengMessageIsNotified() throws Exception {
        inBackgroundLoggedIn();
        Intent intent = new Intent();
        // Two levels of nesting: {"body":{"custom":"<payload>"}}, with the payload as a JSON
        // string inside custom and the whole object itself stored as a string extra named "body".
        intent.putExtra("body", new org.json.JSONObject().put("body",
                new org.json.JSONObject().put("custom", payload("um1", "umeng text", 1))).toString());
        // The Umeng path is a service, not a receiver, so it is built and its intent handled
        // directly instead of being broadcast.
        Robolectric.buildIntentService(UmengPushService.class, intent).create().handleIntent();
        assertNotified("um1", "umeng text", NotifyManager.PushChannel.UM_PASS_THROUGH);
    }

    @Test
    public void aPushClickOpensTheLinkItNames() {
        Application app = RuntimeEnvironment.getApplication();
        login();
        // Clears earlier starts so getNextStartedActivity returns only what the click receiver
        // opened.
        shadowOf(app).clearNextStartedActivities();
        Intent click = new Intent(PushMessageIdReceiver.ACTION_PUSH_MESSAGE_ID);
        click.putExtra(PushMessageIdReceiver.KEY_MESSAGE_ID, "m1");
        click.putExtra(PushMessageIdReceiver.KEY_KARTOR_URL, LINK);
        broadcast(click);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull("the click opened nothing", launch);
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // The click is also counted as statistics event 19980001010.
        assertTrue(hasEvent("19980001010"));

        // Only onCreate is run; the launch screen already starts MainActivity there, and the link
        // must arrive as the web-view url extra.
        Activity launchScreen = Robolectric.buildActivity(LaunchActivity.class, launch).create().get();
        Intent home = shadowOf(launchScreen).getNextStartedActivity();
        assertNotNull("the launch screen went nowhere", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(LINK, cn.obnotra.iov.app.sys.IntentExtra.getWebViewUrl(home));
    }

    @Test
    public void aClickOnAXiaomiNotificationOpensTheLinkItNames() {
        login();
        MiPushMessage message = new MiPushMessage();
        message.setContent(payload("xm3", "clicked", 1));
        Intent click = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        click.putExtra(PushMessageReceiver.KEY_MESSAGE, message);
        Activity launchScreen = Robolectric.buildActivity(LaunchActivity.class, click).create().get();
        Intent home = shadowOf(launchScreen).getNextStartedActivity();
        assertNotNull("the launch screen went nowhere", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(LINK, cn.obnotra.iov.app.sys.IntentExtra.getWebViewUrl(home));
        assertTrue(hasEvent("19980001010"));
    }

    @Test
    public void aXiaomiNotificationArrivalIsRecorded() {
        login();
        MiPushMessage message = new MiPushMessage();
        message.setContent(payload("xm2", "arrived", 1));
        Intent intent = new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED");
        intent.putExtra(PushMessageReceiver.KEY_MESSAGE, message);
        intent.putExtra(PushMessageReceiver.KEY_ARRIVED, true);
        broadcast(intent);
        assertNotNull(DbHelperPushMessage.getMessage("1", "xm2"));
        assertTrue(hasEvent("19980001009"));
    }

    @Test
    public void pushRegistrationsAreSaved() {
        Context app = RuntimeEnvironment.getApplication();
        MiPushCommandMessage command = new MiPushCommandMessage();
        // A set-alias command with result code 0 is saved as a successful Xiaomi registration.
        command.setCommand(MiPushClient.COMMAND_SET_ALIAS);
        command.setResultCode(0);
        Intent alias = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        alias.putExtra(PushMessageReceiver.KEY_COMMAND, command);
        broadcast(alias);
        assertTrue(SharedPreferencesUtils.getPushInfo(app).xiaomi.success);
        // A failed alias keeps the reason the push service gave.
        command.setResultCode(70000001);
        command.setReason("no alias");
        alias.putExtra(PushMessageReceiver.KEY_COMMAND, command);
        broadcast(alias);
        assertFalse(SharedPreferencesUtils.getPushInfo(app).xiaomi.success);
        assertEquals("no alias", SharedPreferencesUtils.getPushInfo(app).xiaomi.error);

        Intent token = new Intent("com.huawei.android.push.intent.REGISTRATION");
        // A Huawei registration broadcast stores the device token in two places: the plain token
        // preference and the huawei entry of the push info.
        token.putExtra("device_token", "hw-token");
        broadcast(token);
        assertEquals("hw-token", SharedPreferencesUtils.getHwPushToken(app));
        assertEquals("hw-token", SharedPreferencesUtils.getPushInfo(app).huawei.token);
    }

    // Rules of the notification the push jobs rest on.

    @Test
    public void aMessageWhileTheAppIsInFrontIsOnlyCounted() {
        // Without inBackgroundLoggedIn the screen is left interactive, and notifyMsg posts nothing
        // but still counts the arrival as event 19980001009.
        login();
        NotifyManager.getInstance().notifyMsg(RuntimeEnvironment.getApplication(),
                NotifyManager.PushChannel.JG_PASS_THROUGH, payload("f1", "front", 1));
        assertEquals(0, notifications().size());
        assertTrue(hasEvent("19980001009"));
    }

    @Test
    public void aTestMessageOrOneShownBeforeIsNotShown() {
        inBackgroundLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // is_test set to 1 suppresses the notification even though the app is in the background.
        NotifyManager.getInstance().notifyMsg(app, NotifyManager.PushChannel.JG_PASS_THROUGH,
                "{\"id\":\"t1\",\"text\":\"x\",\"is_test\":1,\"send_time\":\"" + System.currentTimeMillis() + "\"}");
        assertEquals(0, notifications().size());
        // The same id "s1" arriving on two channels gives one notification: a message id already
        // shown is skipped whichever channel brings it again.
        NotifyManager.getInstance().notifyMsg(app, NotifyManager.PushChannel.JG_PASS_THROUGH, payload("s1", "once", 1));
        NotifyManager.getInstance().notifyMsg(app, NotifyManager.PushChannel.XM_PASS_THROUGH, payload("s1", "once", 1));
        assertEquals(1, notifications().size());
    }

    @Test
    public void eachNotificationOpensItsOwnLink() {
        inBackgroundLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // Only the url differs between the two messages; sorting "text url" pairs makes the check
        // independent of the order the notification manager lists them in.
        NotifyManager.getInstance().notifyMsg(app, NotifyManager.PushChannel.JG_PASS_THROUGH,
                payload("l1", "first", 1).replace(LINK, LINK + "/first"));
        NotifyManager.getInstance().notifyMsg(app, NotifyManager.PushChannel.JG_PASS_THROUGH,
                payload("l2", "second", 1).replace(LINK, LINK + "/second"));
        List<String> opened = new ArrayList<>();
        for (Notification notification : notifications()) {
            // The content PendingIntent's saved intent is the one a tap would broadcast, so each
            // notification must keep its own link rather than share the last one.
            Intent click = shadowOf(notification.contentIntent).getSavedIntent();
            opened.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " "
                    + click.getStringExtra(PushMessageIdReceiver.KEY_KARTOR_URL));
        }
        Collections.sort(opened);
        assertEquals("[first " + LINK + "/first, second " + LINK + "/second]", opened.toString());
    }

    @Test
    public void chatMessagesOfOneConversationShareOneNotificationWithTheirCount() {
        inBackgroundLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // payload() has exactly one "}", at its end, so the replace inserts chat_id 42 as a last
        // field; msg_type 17 is the type these chat messages use.
        NotifyManager.getInstance().notifyMsg(app, NotifyManager.PushChannel.JG_PASS_THROUGH,
                payload("c1", "hi", 17).replace("}", ",\"chat_id\":\"42\"}"));
        NotifyManager.getInstance().notifyMsg(app, NotifyManager.PushChannel.JG_PASS_THROUGH,
                payload("c2", "hi", 17).replace("}", ",\"chat_id\":\"42\"}"));
        List<Notification> all = notifications();
        // Two messages with the same chat_id collapse into one notification whose text is the
        // latest text prefixed with the bracketed count, here 2.
        assertEquals(1, all.size());
        assertEquals("【2条】hi", String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    // Receivers the app registers in code.

    @Test
    public void theApplicationsConnectionAndScreenReceiversRun() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        // The app's own connectivity receiver reacts by starting CmdChannelWatchService; only the
        // first started service is checked.
        broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("a connection change started no network service", started);
        assertEquals(CmdChannelWatchService.class.getName(), started.getComponent().getClassName());

        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Turning the screen off is counted as event 19990002.
        assertTrue(hasEvent("19990002"));
    }

    @Test
    public void aScreensPromptReceiverShowsTheServersPrompt() {
        login();
        // A set-up, resumed AboutActivity is needed so a screen is there to receive TARGET_SETTING
        // and show the dialog.
        Robolectric.buildActivity(AboutActivity.class).setup();
        CommonTextPrompt prompt = new CommonTextPrompt();
        prompt.setPop("target reached");
        Intent intent = new Intent("cn.cstonline.kartor3.Intent.TARGET_SETTING");
        // The prompt object travels in the intent; its pop text is what the dialog must show.
        intent.putExtra("intent_key_target_setting", prompt);
        broadcast(intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no prompt shown", dialog);
        assertTrue(dialog.isShowing());
        // The text is searched in the dialog window's whole view tree, since the layout that holds
        // it is not known here.
        assertTrue("the prompt's text is not shown", showsText(dialog.getWindow().getDecorView(), "target reached"));
    }

    /**
     * The drive screen's connection receiver stops asking for the car's journey when the network
     * goes and asks again as soon as it comes back.
     */
    @Test
    public void theDriveScreenAsksForTheCarAgainWhenTheNetworkComesBack() throws Exception {
        final AppServerStandIn server = sServer;
        StandInAccount account = StandInAccount.create(server);
        AppStartRunner runner = account.logInApp();
        ContentValues car = new ContentValues();
        car.put("car_id", "c1");
        car.put("car_group_id", "g2");
        // The car list is saved under the logged-in uid so the drive screen finds car c1.
        AppHelper.getInstance().getCarData().saveMyCarList(account.uid, Arrays.asList(car));
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.car().startCarDynamicActivity(host, "c1", null);
        // The screen is built from the intent that ActivityNav started from the host, so it gets
        // the same extras as in the app.
        Robolectric.buildActivity(CarDynamicMapActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // 30000 ms is the upper bound; idleUntil returns as soon as one journey request is
        // recorded.
        assertTrue("the drive screen asked nothing", runner.idleUntil(() -> journeyRequests(server) > 0, 30000));

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the outage.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The first second lets any request already under way land before the baseline count is
        // taken.
        runner.idle(1000);
        final int asked = journeyRequests(server);
        // Longer than the screen's 3 s polling: no request while the network is gone.
        runner.idle(4000);
        assertEquals("asked while the network was gone", asked, journeyRequests(server));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("no new request after the network came back",
                runner.idleUntil(() -> journeyRequests(server) > asked, 30000));
    }

    /**
     * The K-play screens' network receiver: audio streaming on Wi-Fi shows no traffic tip; when the
     * network turns to mobile data, the tip shows.
     */
    @Test
    public void theKPlayNetworkReceiverShowsTheTrafficTipOnMobileData() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set before the screens open so the player starts without the traffic tip.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.kPlay().startKplayChannelform(host);
        Activity list = Robolectric.buildActivity(KPlayChannelListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MusicInfo audio = new MusicInfo();
        audio.adid = "a1";
        audio.adurl = sServer.getAddress() + "/kplay/audio/a1.mp3";
        // Registers a 60000 ms duration and a 10 ms preparation delay for this url with the shadow
        // media player; without it the shadow player cannot prepare the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.adurl), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // The list activity is passed as the context, so the tip has to appear in that activity's
        // window.
        KMusicPlayer.getInstance().playMusic(audio, list, 0);
        assertTrue("the audio did not play", runner.idleUntil(() -> KMusicPlayer.getInstance().isPlaying(), 30000));
        // On Wi-Fi the tip must not be visible, which makes the later check show a change caused
        // by the broadcast.
        assertFalse(showsText(list.getWindow().getDecorView(), TRAFFIC_TIP));

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("no traffic tip on mobile data", showsText(list.getWindow().getDecorView(), TRAFFIC_TIP));
    }

    /**
     * The network receiver that every screen registers for the offline maps: when the network turns
     * to mobile data, the city downloading is paused and the offline map page shows it paused.
     */
    @Test
    @Config(shadows = OfflineMapWithADownload.class, instrumentedPackages = "com.baidu.mapapi.map.offline")
    public void theOfflineMapNetworkReceiverPausesTheDownloadsOnMobileData() {
        login();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.user().startOfflineMapActivity(host, null);
        Activity page = Robolectric.buildActivity(OfflineMapActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // Lets the page's posted work run so the download list holds the shadow's one city before
        // the button is read.
        ShadowLooper.idleMainLooper();
        // While the city's status is DOWNLOADING, the button offers pause.
        assertEquals(page.getString(R.string.offline_map_pause), downloadButton(page));

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver must have called pause on the map SDK, which the shadow records by changing
        // sCity's status.
        assertEquals(MKOLUpdateElement.SUSPENDED, OfflineMapWithADownload.sCity.status);
        // After the pause the redrawn row offers continue instead of pause.
        assertEquals(page.getString(R.string.offline_map_continue), downloadButton(page));
    }

    /** The map SDK's offline maps with one city downloading (the stand-in holds none). */
    @Implements(MKOfflineMap.class)
    public static class OfflineMapWithADownload {
        /**
         * One shared element: pause changes the same object that getAllUpdateInfo hands out, so
         * the page's next read sees the new status.
         */
        static final MKOLUpdateElement sCity = new MKOLUpdateElement();

        static {
            sCity.cityID = 132;
            sCity.cityName = "city";
            sCity.ratio = 40;
            sCity.status = MKOLUpdateElement.DOWNLOADING;
        }

        @Implementation
        protected ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
            // Returns a new list on each call, but always around the same sCity.
            return new ArrayList<>(Collections.singletonList(sCity));
        }

        @Implementation
        protected boolean pause(int cityId) {
            // The city id is ignored, and pause always reports success.
            sCity.status = MKOLUpdateElement.SUSPENDED;
            return true;
        }
    }

    /** The text of the first downloading city's button, as the list draws it. */
    private static String downloadButton(Activity page) {
        // getView(0, null, list) builds a fresh row from the adapter's current data instead of
        // reading an on-screen child, so it reflects the status at the time of the call.
        ListView list = page.findViewById(R.id.downloading_list);
        View row = list.getAdapter().getView(0, null, list);
        return String.valueOf(((Button) row.findViewById(R.id.downloading_btn)).getText());
    }

    private static NetworkInfo network(int type) {
        // A connected, available network of the given type with subtype 0, used only for its type.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    /**
     * Counts every recorded path ending in "/journey_by_starttime", repeats included; e.g. three
     * polls give 3.
     */
    private static int journeyRequests(AppServerStandIn server) {
        int count = 0;
        for (String path : server.getRequestedPaths()) {
            if (path.endsWith("/journey_by_starttime")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aShareTimeScreenRefreshesItsStopTimeEachMinute() {
        login();
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ActivityNav.car().startTeamShareByTime(host, "c1", "g1", false, ShareUtils.ShareType.CIRCLE_TEAM, 2, null);
        Activity screen = Robolectric.buildActivity(ShareSelectTimeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView stop = screen.findViewById(R.id.stop_time);
        String shown = String.valueOf(stop.getText());
        stop.setText("");
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(shown, String.valueOf(stop.getText()));
    }

    /**
     * Depth-first search of the view tree; only the matching TextView's own visibility is checked,
     * not that of its parents, and the text must match in full.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String payload(String id, String text, int msgType) {
        return "{\"id\":\"" + id + "\",\"text\":\"" + text + "\",\"url\":\"" + LINK + "\",\"msg_type\":" + msgType
                + ",\"send_time\":\"" + System.currentTimeMillis() + "\"}";
    }

    private static void login() {
        // Saves the login the tests rely on; stored push messages are afterwards read under "1".
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1",
                "13800000000");
        // Runs whatever the login posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A logged-in user with the screen off: the app is not in front, so a push is shown.
     */
    private static void inBackgroundLoggedIn() {
        login();
        Context app = RuntimeEnvironment.getApplication();
        // A non-interactive screen is what makes notifyMsg post notifications in the tests that
        // call this.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling after sendBroadcast makes registered receivers, and the work they post, run
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        // All notifications posted so far, read from the notification manager's shadow.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * One notification with the message's text, whose click sends the message id and link on to
     * the click receiver.
     */
    private static void assertNotified(String id, String text, NotifyManager.PushChannel channel) {
        List<Notification> all = notifications();
        // Exactly one notification; the channel is in the message so a failure names the push
        // path.
        assertEquals(channel + ": notifications", 1, all.size());
        Notification notification = all.get(0);
        assertEquals(text, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushMessageIdReceiver.ACTION_PUSH_MESSAGE_ID, click.getAction());
        assertEquals(id, click.getStringExtra(PushMessageIdReceiver.KEY_MESSAGE_ID));
        assertEquals(LINK, click.getStringExtra(PushMessageIdReceiver.KEY_KARTOR_URL));
        // -1 is the default, so a missing channel extra fails against any real channel value.
        assertEquals(channel.getValue(), click.getIntExtra(PushMessageIdReceiver.KEY_PUSH_CHANNEL, -1));
        // The message must also have been stored under user "1".
        assertNotNull(DbHelperPushMessage.getMessage("1", id));
    }

    private static boolean hasEvent(String eventId) {
        return KartorStatsTest.hasEvent(RuntimeEnvironment.getApplication(), eventId);
    }

    private static <T extends IntentService> void handle(Class<T> service, Intent intent) {
        assertNotNull(service.getSimpleName() + " was not started", intent);
        // Checks that the started intent targets this service before running it, so a wrong or
        // missing start fails here.
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Runs the service's intent handling on the test thread, then idles the looper for what it
        // posted.
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Service> void start(Class<T> service, Intent intent) {
        assertNotNull(service.getSimpleName() + " was not started", intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Delivers the intent through onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }
}
