package cn.obnotra.iov.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import java.util.List;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.chat.holder.instruct.CommonReceivedInstructButtonClickProcesser;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * The setting screens that no navigator test reaches, each opened from the screen or the call
 * that opens it in the app: the settings screen's own rows, the about screen's recommend row, the
 * privacy screen's invisibility row, and the instruct buttons of a received chat message.
 */
@RunWith(AppProcessTestRunner.class)
public class SettingScreensTest extends WithStandInServer {

    @Test
    public void theAboutRowOpensAboutAndItsRecommendRow() {
        logInOffline();
        Activity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Activity about = clickAndOpen(setting, R.id.about);
        assertTrue(about instanceof AboutActivity);
        assertTrue(clickAndOpen(about, R.id.mainmenu_about_recommend) instanceof RecommendActivity);
    }

    /**
     * The settings screen's message row opens the notification screen, which lists the cars the
     * server holds for the user and each car's message switch as the server reports it.
     */
    @Test
    public void theNotificationScreenListsTheServersCars() throws Exception {
        AppStartRunner runner = logInWithCar("{\"cid\":\"71\",\"plate\":\"A12345\",\"bind\":\"1\",\"din\":\"D71\",\"overallright\":\"1\"}");
        Activity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        final Activity screen = clickAndOpen(setting, R.id.setting_message);
        assertTrue(screen instanceof NewsNotificationActivity);
        final ListView cars = screen.findViewById(R.id.car_list_view);
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("A12345", ((NewsNotificationActivity.CarDataEntity) cars.getAdapter().getItem(0)).mCarInfo.getDisplayName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.car_message_manager_layout).getVisibility());
        assertTrue(runner.idleUntil(() -> screen.getString(R.string.already_open).equals(
                ((NewsNotificationActivity.CarDataEntity) cars.getAdapter().getItem(0)).mStatusStr), 30000));
    }

    /**
     * The do-not-disturb switch shows the time row at once and is kept once the server took it:
     * the screen opened again shows it on.
     */
    @Test
    public void theDoNotDisturbSwitchIsKeptOnceTheServerTookIt() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        AppStartRunner runner = account.logInApp();
        Activity screen = StandInAccount.assertOpens(runner, NewsNotificationActivity.class,
                host -> ActivityNav.user().starNewsNotificationActivity(host, null));
        CheckBox disturb = screen.findViewById(R.id.setting_news_notification_disturb);
        assertFalse(disturb.isChecked());
        assertTrue(disturb.performClick());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_news_notification_disturb_time).getVisibility());
        assertTrue("the switch was not kept", runner.idleUntil(
                () -> SharedPreferencesUtils.getNotificationSetting(screen, account.uid).parserSwitch(4), 30000));
        Activity again = StandInAccount.assertOpens(runner, NewsNotificationActivity.class,
                host -> ActivityNav.user().starNewsNotificationActivity(host, null));
        assertTrue(((CheckBox) again.findViewById(R.id.setting_news_notification_disturb)).isChecked());
    }

    /**
     * The settings screen's privacy row opens the privacy screen. With one bound car its
     * invisibility row opens the time screen for that car; its start button sends the invisibility
     * to the server and goes back to the privacy screen.
     */
    @Test
    public void aBoundCarIsMadeInvisibleFromThePrivacyScreen() throws Exception {
        AppStartRunner runner = logInWithCar("{\"cid\":\"72\",\"plate\":\"B12345\",\"bind\":\"1\",\"din\":\"D72\"}");
        Activity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Activity privacy = clickAndOpen(setting, R.id.setting_privacy);
        assertTrue(privacy instanceof PrivacyActivity);
        final Activity time = clickAndOpen(privacy, R.id.setting_invisibility_layout);
        assertTrue(time instanceof InvisibilitySelectTimeActivity);
        final int before = sServer.getRequestedPaths().size();
        time.findViewById(R.id.track_share_time_star_btn).performClick();
        assertTrue("the screen did not go back to the privacy screen",
                runner.idleUntil(() -> StartedScreens.lastStartedIs(PrivacyActivity.class), 30000));
        Intent back = shadowOf(time).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(sServer.getRequestedPaths().size() > before);
    }

    /**
     * With more than one car the invisibility row asks for the car first: an enterprise device is
     * told it is not supported and opens nothing; a bound car opens the time screen for that car.
     */
    @Test
    public void withTwoCarsTheInvisibilityRowAsksForTheCar() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"74\",\"plate\":\"E74\",\"bind\":\"1\",\"din\":\"D74\",\"dtype\":\"2\"}");
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"75\",\"plate\":\"E75\",\"bind\":\"1\",\"din\":\"D75\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity privacy = open(new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class));
        Activity select = clickAndOpen(privacy, R.id.setting_invisibility_layout);
        assertTrue(select instanceof SelectCarActivity);
        ListView cars = select.findViewById(R.id.select_car_list);
        assertEquals(2, cars.getAdapter().getCount());
        cars.performItemClick(null, positionOf(cars, "74"), 0);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(shows(dialog.getWindow().getDecorView(), select.getString(R.string.car_bind_company_no_support)));
        assertNull(shadowOf(select).getNextStartedActivity());
        cars.performItemClick(null, positionOf(cars, "75"), 0);
        Activity time = openStarted(select);
        assertTrue(time instanceof InvisibilitySelectTimeActivity);
        assertEquals("75", IntentExtra.getCarId(time.getIntent()));
    }

    /**
     * The mileage and insurance instruct buttons of a car's message open the completion screens
     * for the car that sent it, with the car's mileage and insurer from the server.
     */
    @Test
    public void instructButtonsOpenTheCompletionScreens() throws Exception {
        AppStartRunner runner = logInWithCar("{\"cid\":\"73\",\"plate\":\"C12345\",\"mile\":\"12300\",\"insurance\":\"Insurer73\"}");
        Activity chat = open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        CommonReceivedInstructButtonClickProcesser processer = new CommonReceivedInstructButtonClickProcesser(chat);
        Message msg = new Message();
        msg.senderId = "73";
        assertTrue(processer.onInstructButtonClick(msg, new MessageBody.ReceivedInstruct(), button("40010010")));
        final Activity mileage = openStarted(chat);
        assertTrue(mileage instanceof CompleteMileageInfoActivity);
        TextView total = mileage.findViewById(R.id.complete_info_total_mileage_edit);
        assertTrue(runner.idleUntil(() -> "12300".equals(total.getText().toString()), 30000));
        assertTrue(processer.onInstructButtonClick(msg, new MessageBody.ReceivedInstruct(), button("40010011")));
        final Activity insurance = openStarted(chat);
        assertTrue(insurance instanceof CompleteInsuranceInfoActivity);
        TextView insurer = insurance.findViewById(R.id.complete_info_insurance);
        assertTrue(runner.idleUntil(() -> "Insurer73".equals(insurer.getText().toString()), 30000));
    }

    /**
     * The mileage screen refuses a last service mileage above the total before any request; a
     * valid entry goes to the server and closes the screen.
     */
    @Test
    public void theMileageScreenChecksTheMileagesBeforeSaving() throws Exception {
        AppStartRunner runner = logInWithCar("{\"cid\":\"76\",\"plate\":\"F76\",\"mile\":\"12300\",\"mlast\":\"1000\"}");
        final Activity mileage = StandInAccount.assertOpens(runner, CompleteMileageInfoActivity.class,
                host -> ActivityNav.car().starCompleteMileageInfoActivity(host, "76", null));
        final TextView total = mileage.findViewById(R.id.complete_info_total_mileage_edit);
        assertTrue(runner.idleUntil(() -> "12300".equals(total.getText().toString()), 30000));
        TextView last = mileage.findViewById(R.id.complete_info_last_maintain_mileage);
        last.setText("20000");
        int before = sServer.getRequestedPaths().size();
        assertTrue(mileage.findViewById(R.id.header_right_title).performClick());
        runner.idle(500);
        assertEquals(mileage.getString(R.string.last_unable_grater_total_mil), ShadowToast.getTextOfLatestToast());
        assertEquals(before, sServer.getRequestedPaths().size());
        assertFalse(mileage.isFinishing());
        last.setText("5000");
        assertTrue(mileage.findViewById(R.id.header_right_title).performClick());
        assertTrue("the screen did not close", runner.idleUntil(mileage::isFinishing, 30000));
        assertTrue(sentSince(before, "/owner/car/edit_v49"));
    }

    /**
     * The insurance screen shows the server's register and insurance dates as days and saves them
     * back to the server, then closes.
     */
    @Test
    public void theInsuranceScreenShowsTheServersDatesAndSaves() throws Exception {
        AppStartRunner runner = logInWithCar("{\"cid\":\"77\",\"plate\":\"H77\",\"insurance\":\"Insurer77\","
                + "\"register\":\"2019-03-15\",\"insure\":\"2020-05-01\"}");
        Activity insurance = StandInAccount.assertOpens(runner, CompleteInsuranceInfoActivity.class,
                host -> ActivityNav.car().starCompleteInsuranceInfoActivity(host, "77", null));
        TextView register = insurance.findViewById(R.id.complete_info_car_register_time);
        TextView insure = insurance.findViewById(R.id.complete_info_insure_first_time);
        assertTrue(runner.idleUntil(() -> "2019-03-15".equals(register.getText().toString()), 30000));
        assertEquals("2020-05-01", insure.getText().toString());
        int before = sServer.getRequestedPaths().size();
        assertTrue(insurance.findViewById(R.id.header_right_title).performClick());
        assertTrue("the screen did not close", runner.idleUntil(insurance::isFinishing, 30000));
        assertTrue(sentSince(before, "/owner/car/edit_v49"));
    }

    /**
     * The car message screen shows the server's overall switch on without sending it back.
     */
    @Test
    public void theCarMessageSwitchLoadedOnIsNotSentBack() throws Exception {
        AppStartRunner runner = logInWithCar("{\"cid\":\"78\",\"plate\":\"G78\"}");
        sServer.putContent("/car_message_config_v32", JsonParser.parseString("{\"overall\":{\"mid\":\"m78\",\"status\":1}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarNewsNotificationSettingActivity.class);
        IntentExtra.setCarId(intent, "78");
        int before = sServer.getRequestedPaths().size();
        Activity screen = open(intent);
        CheckBox overall = screen.findViewById(R.id.setting_news_notification_switch_notification);
        assertTrue(runner.idleUntil(overall::isChecked, 30000));
        runner.idle(500);
        assertFalse(sentSince(before, "/set_car_message_config"));
    }

    /** Whether the server got a request of that route after the first requests it had counted. */
    private static boolean sentSince(int before, String route) {
        List<String> paths = sServer.getRequestedPaths();
        return paths.subList(before, paths.size()).stream().anyMatch(p -> p.endsWith(route));
    }

    private static MessageBody.CommonButton button(String instruct) {
        MessageBody.CommonButton button = new MessageBody.CommonButton();
        button.instruct = instruct;
        return button;
    }

    private static void logInOffline() {
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1", "13800000000");
    }

    /**
     * A new user at the stand-in server with one car stored there; the app is logged in with the
     * server's reply and loads the user's car list, as it does after a login.
     */
    private static AppStartRunner logInWithCar(String carJson) throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, carJson);
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        return runner;
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            assertFalse(cls.getName() + " finished itself", activity.isFinishing());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity clickAndOpen(Activity from, int viewId) {
        assertTrue("nothing handles the click", from.findViewById(viewId).performClick());
        return openStarted(from);
    }

    private static Activity openStarted(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", started);
        return open(started);
    }

    private static int positionOf(ListView cars, String carId) {
        for (int i = 0; i < cars.getAdapter().getCount(); i++) {
            if (carId.equals(((CarInfo) cars.getAdapter().getItem(i)).carId)) {
                return i;
            }
        }
        throw new AssertionError("no car " + carId + " in the list");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
