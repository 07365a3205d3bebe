package cn.obnotra.iov.app.messages.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUnderstander;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.navi.NavigationActivity;
import cn.obnotra.iov.app.navi.inputloc.InputLocActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInCarOwner;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.messages.voice.msc.result.Scenes;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;

/**
 * Voice commands in the car chat, in drive mode and in the navigation's voice panel: the user
 * presses the voice button, the recogniser (a device) delivers what it heard through the listener
 * the app registered, and the app does what the command names: a way to a place starts navigation
 * there, a car command of the server's voice scenes goes to the car as an instruct, anything else
 * gets the assistant's default answer.
 */
@RunWith(AppProcessTestRunner.class)
public class VoiceCommandsTest extends WithStandInServer {

    private static final String GROUP = "g-car1";
    private static final String CAR = "car1";

    @Test
    public void aSpokenWayToAPlaceStartsNavigationThere() throws Exception {
        Activity chat = openCarChat();
        speak(chat, "{\"service\":\"map\",\"operation\":\"ROUTE\",\"text\":\"导航到解放碑\","
                + "\"semantic\":{\"slots\":{\"endLoc\":{\"type\":\"LOC_POI\",\"poi\":\"解放碑\"}}}}");

        // The answer is read out; when it is done, navigation opens for the place.
        waitFor(() -> StartedScreens.lastStartedIs(InputLocActivity.class));
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(InputLocActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString(), started.getExtras().toString().contains("解放碑"));
        Robolectric.buildActivity(InputLocActivity.class, started).setup();
        idle(200);
    }

    @Test
    public void aWayToAPlaceSpokenInDriveModeStartsNavigationThere() throws Exception {
        Activity host = loginWithCar();
        ActivityNav.car().startCarDynamicForResult(host, CAR, null, 7);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CarDynamicMapActivity.class.getName(), opened.getComponent().getClassName());
        Activity drive = Robolectric.buildActivity(CarDynamicMapActivity.class, opened).setup().get();
        idle(500);

        speak(drive.findViewById(R.id.voice_btn), "{\"service\":\"map\",\"operation\":\"ROUTE\",\"text\":\"导航到解放碑\","
                + "\"semantic\":{\"slots\":{\"endLoc\":{\"type\":\"LOC_POI\",\"poi\":\"解放碑\"}}}}");

        waitFor(() -> StartedScreens.lastStartedIs(InputLocActivity.class));
        Intent started = shadowOf(drive).getNextStartedActivity();
        assertEquals(InputLocActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString(), started.getExtras().toString().contains("解放碑"));
    }

    @Test
    public void aPlaceSpokenToTheNavigationVoicePanelOpensTheWayThere() throws Exception {
        Activity host = loginWithCar();
        ActivityNav.car().starNavigation(host, null, CAR);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), opened.getComponent().getClassName());
        Activity navigation = Robolectric.buildActivity(NavigationActivity.class, opened).setup().get();
        idle(200);

        navigation.findViewById(R.id.recording_btn).performClick();
        idle(1500);
        SpeechUnderstander.setHeardResult("{\"service\":\"map\",\"operation\":\"ROUTE\",\"text\":\"去解放碑\","
                + "\"semantic\":{\"slots\":{\"endLoc\":{\"type\":\"LOC_POI\",\"poi\":\"解放碑\"}}}}");

        waitFor(() -> StartedScreens.lastStartedIs(InputLocActivity.class));
        Intent started = shadowOf(navigation).getNextStartedActivity();
        assertEquals(InputLocActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString(), started.getExtras().toString().contains("解放碑"));
    }

    @Test
    public void aSpokenCarCommandGoesToTheCarAsAnInstruct() throws Exception {
        sServer.putContent("/speech_scene_config",
                JsonParser.parseString("[{\"type\":7,\"keys\":[\"打开空调\",\"开空调\"]}]"));
        Activity chat = openCarChat();
        // the scenes the app fetched after the login are stored before the user speaks
        waitFor(() -> {
            List<Scenes> stored = SharedPreferencesUtils.getCarChatVoiceScene(chat);
            return stored != null && !stored.isEmpty() && stored.get(0).type == 7;
        });
        speak(chat, "{\"rc\":4,\"text\":\"打开空调\"}");

        Message sent = lastMessage(true);
        assertEquals("打开空调", JsonParser.parseString(sent.msgBody).getAsJsonObject().get("txt").getAsString());
        assertTrue(sent.msgBody, sent.msgBody.contains("\"scene\":\"7\"") && sent.msgBody.contains("\"key\":\"打开空调\""));
    }

    @Test
    public void aCarCommandOfScenesFetchedAfterTheFirstPhraseGoesToTheCar() throws Exception {
        Activity chat = openCarChat();
        speak(chat, "{\"rc\":4,\"text\":\"打开天窗\"}");
        // The server publishes a new scene; the app fetches the scenes again, as the home screen does.
        sServer.putContent("/speech_scene_config", JsonParser.parseString("[{\"type\":5,\"keys\":[\"打开天窗\"]}]"));
        CommonDataWebService.getInstance().getSpeechRecognitionSceneConfig();
        waitFor(() -> {
            List<Scenes> stored = SharedPreferencesUtils.getCarChatVoiceScene(chat);
            return stored != null && !stored.isEmpty() && stored.get(0).type == 5;
        });
        speak(chat, "{\"rc\":4,\"text\":\"打开天窗\"}");

        Message sent = lastMessage(true);
        assertTrue(sent.msgBody, sent.msgBody.contains("\"scene\":\"5\"") && sent.msgBody.contains("\"key\":\"打开天窗\""));
    }

    @Test
    public void aPhraseThatNamesNoCommandGetsTheDefaultAnswer() throws Exception {
        Activity chat = openCarChat();
        speak(chat, "{\"rc\":4,\"text\":\"唱首歌\"}");

        Message answer = lastMessage(false);
        assertTrue(answer.msgBody, answer.msgBody.contains(chat.getString(R.string.chat_voice_no_try)));
    }

    @Test
    public void aWeatherAnswerWithoutDataGetsTheDefaultAnswer() throws Exception {
        Activity chat = openCarChat();
        speak(chat, "{\"service\":\"weather\",\"text\":\"重庆天气\",\"semantic\":{\"slots\":{"
                + "\"datetime\":{\"date\":\"CURRENT_DAY\"},\"location\":{\"city\":\"重庆\"}}}}");

        Message answer = lastMessage(false);
        assertTrue(answer.msgBody, answer.msgBody.contains(chat.getString(R.string.chat_voice_no_try)));
    }

    // ---- the user, the car and the recogniser ----

    /** The car chat of the user's car, opened from its navigator. */
    private static Activity openCarChat() throws Exception {
        Activity host = loginWithCar();
        ActivityNav.chat().startCarChat(host, GROUP, CAR, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CarChatActivity.class.getName(), started.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(CarChatActivity.class, started).setup().get();
        idle(500);
        return chat;
    }

    /**
     * A user whose server account holds a car (with its chat group) is logged in; the app has its
     * cars and the server's voice scenes (as the home screen fetches them).
     */
    private static Activity loginWithCar() throws Exception {
        Activity host = StandInCarOwner.logIn(sServer, CAR, GROUP);
        CommonDataWebService.getInstance().getSpeechRecognitionSceneConfig();
        waitFor(() -> sServer.getRequestedPaths().stream().anyMatch(p -> p.endsWith("/speech_scene_config")));
        idle(500);
        return host;
    }

    /** Holds the voice button; the recogniser hears the phrase (the SDK's result JSON). */
    private static void speak(Activity chat, String heard) {
        speak(chat.findViewById(R.id.car_chat_voice_input_btn), heard);
    }

    private static void speak(View button, String heard) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(200);
        SpeechRecognizer.setHeardResult(heard);
        idle(500);
    }

    /** The last message of the car chat, sent by the user (true) or received (false). */
    private static Message lastMessage(boolean outgoing) {
        final Message[] found = new Message[1];
        waitFor(() -> {
            List<Message> list = AppHelper.getInstance().getMessageData()
                    .getGroupMessageList(AppHelper.getInstance().getUserId(), GROUP, 40);
            for (Message message : list) {
                if (message.isOutgoingMsg() == outgoing) {
                    found[0] = message;
                }
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out; requests: " + sServer.getRequestedPaths(),
                new AppStartRunner(sServer).idleUntil(condition, 60000));
    }

    private static void idle(long ms) {
        new AppStartRunner(sServer).idle(ms);
    }
}
