package cn.obnotra.iov.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.obnotra.iov.app.ApplicationInitService;
import cn.obnotra.iov.app.LaunchActivity;
import cn.obnotra.iov.app.service.AddSaPromptMessageService;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.statistics.KartorStatsUploadService;

import com.cqsijian.android.carter.service.CmdChannelWatchService;
import com.cqsijian.android.carter.service.PullNewChatMsgService;
import com.cqsijian.android.carter.service.PullNewPopupMsgService;

/**
 * The services run on the intents their own starters send, and the push click receiver opens the
 * app at its launch screen.
 */
@RunWith(AppProcessTestRunner.class)
public class ServicesAndReceiversTest {

    @Test
    public void intentServicesHandleWhatTheirStartersSend() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        ApplicationInitService.startAction(app);
        handle(ApplicationInitService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        KartorStatsUploadService.actionDo(app);
        handle(KartorStatsUploadService.class, shadowOf(app).getNextStartedService());
        shadowOf(app).clearStartedServices();
        AddSaPromptMessageService.actionDo(app, AddSaPromptMessageService.MessageType.UPGRADE);
        handle(AddSaPromptMessageService.class, shadowOf(app).getNextStartedService());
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

    @Test
    public void aPushClickOpensTheLaunchScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent click = new Intent(PushMessageIdReceiver.ACTION_PUSH_MESSAGE_ID);
        click.putExtra(PushMessageIdReceiver.KEY_MESSAGE_ID, "m1");
        new PushMessageIdReceiver().onReceive(app, click);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
    }

    private static <T extends IntentService> void handle(Class<T> service, Intent intent) {
        assertNotNull(service.getSimpleName() + " was not started", intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Service> void start(Class<T> service, Intent intent) {
        assertNotNull(service.getSimpleName() + " was not started", intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }
}
