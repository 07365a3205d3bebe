package cn.obnotra.iov.app.car;

import static cn.obnotra.iov.app.start.StandInAccount.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.condition.CarBreakdownActivity;
import cn.obnotra.iov.app.car.condition.CarConditionBreakRulesLicenseActivity;
import cn.obnotra.iov.app.car.condition.CarConditionBreakRulesNoticeActivity;
import cn.obnotra.iov.app.car.condition.CarConditionDealNeverOnline;
import cn.obnotra.iov.app.car.condition.CarConditionFaultWebviewActivity;
import cn.obnotra.iov.app.car.condition.CarConditionIllegalFireTowActivity;
import cn.obnotra.iov.app.car.condition.CarDetectionResultActivity;
import cn.obnotra.iov.app.car.condition.DetailInCarConditionActivity;
import cn.obnotra.iov.app.car.condition.faultRevert.CarConditionCrashActivity;
import cn.obnotra.iov.app.car.events.CarEventMapActivity;
import cn.obnotra.iov.app.car.events.MemorabiliaActivity;
import cn.obnotra.iov.app.chat.CarMsgSettingActivity;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webapi.task.GetCarMessageConfigTask;

/**
 * The car check screens, each family opened from its navigator method with what its callers hand
 * it: the item screens, a check part's result list, the violation items, the web pages, the car's
 * great events and an event, a car message switch, a crash reported as wrong and the car's
 * condition detail.
 */
@RunWith(AppProcessTestRunner.class)
public class CarCheckScreensTest extends HeldFragments.WithServer {

    /**
     * An item screen shows the item's title, what its data says and, for an event, when it happened.
     */
    @Test
    public void itemScreensShowWhatTheirDataSays() {
        GetCarConditionTask.NoticeObd obd = GetCarConditionTask.NoticeObd.parse("{\"des\":\"12.1 V at start\"}");
        Activity breakdown = StartedScreens.assertOpen(mScreens.open(
                a -> ActivityNav.car().startCarBreakdown(a, "Battery", "Voltage low", obd, null)), CarBreakdownActivity.class);
        assertEquals("Battery", text(breakdown, R.id.header_center_title));
        assertEquals("12.1 V at start", text(breakdown, R.id.detection_des_tv));
        assertTrue(shows(breakdown, "Voltage low"));

        GetCarConditionTask.IllegalFireTowCrashOpenDoorData tow = GetCarConditionTask.IllegalFireTowCrashOpenDoorData.parse(
                "{\"time\":1577930400,\"des\":\"towed away\",\"lat\":31.2,\"lng\":121.5}");
        Activity towed = StartedScreens.assertOpen(mScreens.open(a -> ActivityNav.car().startConditionDealIllegalFireTowActivity(
                a, "c1", "deal_tow", "Tow", null, tow, null)), CarConditionIllegalFireTowActivity.class);
        assertEquals("towed away", text(towed, R.id.detection_des_tv));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1577930400000L)), text(towed, R.id.detection_time_tv));
        assertMarked(towed, 31.2, 121.5);
    }

    /**
     * A check part's result lists its items to deal with and its notices; an item opens its screen.
     */
    @Test
    public void resultListsThePartsItemsAndOpensOne() {
        GetCarConditionTask.CommonItem fault = MyJsonUtils.jsonToBean("{\"deals\":[{\"des\":\"P0100 air flow\",\"type\":\"deal_fault\","
                + "\"data\":\"{}\"}],\"notices\":[{\"des\":\"OBD notice\",\"type\":\"notice_obd\",\"data\":\"{\\\"des\\\":\\\"13 V\\\"}\"}]}",
                GetCarConditionTask.CommonItem.class);
        Activity result = StartedScreens.assertOpen(mScreens.open(a -> ActivityNav.car().startCarConditionResult(a, "c1", fault, "fault", null)),
                CarDetectionResultActivity.class);
        ListView list = result.findViewById(R.id.detection_result_list);
        assertEquals(2, list.getAdapter().getCount());
        View notice = list.getAdapter().getView(1, null, list);
        assertEquals("OBD notice", ((TextView) notice.findViewById(R.id.detection_item_des_tv)).getText().toString());
        list.performItemClick(notice, 1, 1);
        Activity breakdown = StartedScreens.openStarted(mScreens, result, CarBreakdownActivity.class);
        assertEquals("13 V", text(breakdown, R.id.detection_des_tv));
    }

    /**
     * The violation items list the car's violations, under what the item's data says.
     */
    @Test
    public void violationItemsShowTheirDataOverTheCarsViolations() {
        GetCarConditionTask.LicenseAndInspectionData licence = GetCarConditionTask.LicenseAndInspectionData.parse("{\"des\":\"3 to clear\"}");
        Activity license = StartedScreens.assertOpen(mScreens.open(a -> ActivityNav.car().startConditionBreakrules(
                a, "deal_license_clear_violation", "Licence", "d", "c1", licence, null)), CarConditionBreakRulesLicenseActivity.class);
        HeldFragments.assertShown(license, BreakRuleListFragment.class);
        assertEquals("3 to clear", text(license, R.id.check_break_rule_sub_tittles));

        GetCarConditionTask.NoticeViolationUntreatedData untreated = GetCarConditionTask.NoticeViolationUntreatedData.parse(
                "{\"des\":\"2 untreated\"}");
        Activity notice = StartedScreens.assertOpen(mScreens.open(a -> ActivityNav.car().startBreakRulesNotice(
                a, "notice_violation_untreated", "Violations", "d", untreated, "c1", null)), CarConditionBreakRulesNoticeActivity.class);
        HeldFragments.assertShown(notice, BreakRuleListFragment.class);
        assertTrue(shows(notice, "2 untreated"));
    }

    /**
     * The fault page of the car for the fault handed, and the device-not-online page, load in the
     * web view.
     */
    @Test
    public void webItemsLoadTheirPages() {
        Activity fault = mScreens.open(a -> ActivityNav.car().startCondotionFaultV2(a, "c7", "deal_fault_v2", "Fault", "d", "P0100", null));
        String url = shadowOf((WebView) fault.findViewById(R.id.load_web_wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("/fault_detail?") && url.contains("cid=c7") && url.contains("data=P0100"));
        assertEquals(CarConditionFaultWebviewActivity.class, fault.getClass());

        Activity offline = mScreens.open(a -> ActivityNav.car().startCondotionDealNeverOnline(a, "deal_never_online", "Offline", "d", null));
        assertEquals(CarConditionDealNeverOnline.class, offline.getClass());
        url = shadowOf((WebView) offline.findViewById(R.id.load_web_wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("/device_notonline?"));
    }

    /**
     * The car's history lists the great events the server publishes for the car; an event opens its
     * screen, which keeps what it was handed when the server has no detail of it.
     */
    @Test
    public void historyListsTheCarsEventsAndOpensOne() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"91\",\"plate\":\"E91\"}");
        sServer.putContent("/get_great_event", JsonParser.parseString("[{\"id\":\"e1\",\"status\":1,\"time\":1577930400,"
                + "\"address\":\"Main St\",\"lat\":31.2,\"lng\":121.5,\"cnt\":\"First 10000 km\"}]"), "91");
        AppStartRunner runner = account.logInApp();
        Activity history = assertOpens(runner, MemorabiliaActivity.class, a -> ActivityNav.car().startMemorabiliaActivity(a, "91", null, 0L));
        ListView list = history.findViewById(R.id.memorabilia_list);
        assertTrue("no event listed", runner.idleUntil(() -> list.getAdapter().getCount() == 1, 30000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("First 10000 km", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(CarEventMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("e1", IntentExtra.getEventId(started));
        int toasts = ShadowToast.shownToastCount();
        Activity event = org.robolectric.Robolectric.buildActivity(CarEventMapActivity.class, started).setup().get();
        assertTrue("the event's detail was not asked for", runner.idleUntil(() -> requested("/great_event_detail", "e1"), 30000));
        // the server has no detail of the event: the screen tells so and keeps what it was handed
        assertTrue("the missing detail was not told", runner.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 30000));
        assertEquals("Main St", text(event, R.id.car_event_address_tv));
        assertEquals("First 10000 km", text(event, R.id.car_event_content_tv));
        assertMarked(event, 31.2, 121.5);
    }

    /**
     * A car message switch is sent for the car and group when turned on; for a car that is not the
     * user's the server refuses it and the switch goes back.
     */
    @Test
    public void carMessageSwitchIsSentForTheCarAndGroup() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"92\",\"plate\":\"E92\"}");
        AppStartRunner runner = account.logInApp();
        String off = "{\"root\":\"Crash\",\"des\":\"When the car crashes\",\"mid\":\"m7\",\"status\":0}";
        GetCarMessageConfigTask.ResJO.Result.Group.Switch crash = MyJsonUtils.jsonToBean(off,
                GetCarMessageConfigTask.ResJO.Result.Group.Switch.class);
        Activity setting = assertOpens(runner, CarMsgSettingActivity.class, a -> ActivityNav.car().starSetCarMsgConfig(a, crash, "92", "g9", null));
        assertEquals("When the car crashes", text(setting, R.id.car_msg_setting_desc_tv));
        CheckBox box = setting.findViewById(R.id.car_msg_setting_switch_cb);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue("the switch was not sent", runner.idleUntil(() -> requested("/set_car_message_config",
                "\"cid\":\"92\",\"gid\":\"g9\",\"setList\":[{\"mid\":\"m7\",\"status\":1}]"), 30000));
        // the screen keeps the new status in the switch it was handed once the server took it
        runner.idleUntil(() -> crash.status == 1, 30000);
        assertTrue(box.isChecked());

        // the other car's screen is handed the switch as its list has it, off
        GetCarMessageConfigTask.ResJO.Result.Group.Switch otherCrash = MyJsonUtils.jsonToBean(off,
                GetCarMessageConfigTask.ResJO.Result.Group.Switch.class);
        Activity other = assertOpens(runner, CarMsgSettingActivity.class, a -> ActivityNav.car().starSetCarMsgConfig(a, otherCrash, "99", "g9", null));
        assertFalse(((CheckBox) other.findViewById(R.id.car_msg_setting_switch_cb)).isChecked());
        CheckBox otherBox = other.findViewById(R.id.car_msg_setting_switch_cb);
        otherBox.performClick();
        assertTrue("the refused switch stayed on", runner.idleUntil(() -> !otherBox.isChecked(), 30000));
    }

    /**
     * A crash of the user's car reported as wrong from its screen's tip gets
     * the success toast and hides the head tip; opened again, the crash shows as reported.
     */
    @Test
    public void aCrashReportedAsWrongStaysReported() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"94\",\"plate\":\"E94\",\"bind\":\"1\"}");
        sServer.putContent("/fault_playback", JsonParser.parseString("{\"crashType\":0,\"din\":\"KT94\",\"items\":[{\"location\":"
                + "{\"lat\":31.2,\"lng\":121.5},\"cartime\":1577930400,\"speed\":\"42\",\"codeinteger\":\"C7\"}]}"));
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        GetCarConditionTask.IllegalFireTowCrashOpenDoorData data = GetCarConditionTask.IllegalFireTowCrashOpenDoorData.parse("{\"time\":1577930400}");
        Activity crash = assertOpens(runner, CarConditionCrashActivity.class, a -> ActivityNav.car().startConditionCrashActivity(
                a, "94", "deal_crash", 8, "Crash", "d", data, null));
        View tip = crash.findViewById(R.id.lin_crash_head_tip);
        assertTrue("the crash's tip did not show", runner.idleUntil(tip::isShown, 30000));
        crash.findViewById(R.id.button_crash_none).performClick();
        assertTrue("the report was not taken", runner.idleUntil(() -> crash.getString(R.string.req_crash_report_success)
                .equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(tip.isShown());

        Activity again = assertOpens(runner, CarConditionCrashActivity.class, a -> ActivityNav.car().startConditionCrashActivity(
                a, "94", "deal_crash", 8, "Crash", "d", data, null));
        ViewPager nodes = again.findViewById(R.id.crash_pager);
        assertTrue("the crash did not load", runner.idleUntil(() -> nodes.getAdapter().getCount() == 1, 30000));
        assertFalse(again.findViewById(R.id.lin_crash_head_tip).isShown());
    }

    /**
     * The car's condition detail asks the server for the car's OBD detail; with none published
     * the server's failure shows.
     */
    @Test
    public void conditionDetailLoadsTheCarsObdDetail() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"93\",\"plate\":\"E93\"}");
        AppStartRunner runner = account.logInApp();
        assertOpens(runner, DetailInCarConditionActivity.class, a -> ActivityNav.car().startDetailInCarCondition(a, "93", null));
        assertTrue("the OBD detail was not asked for", runner.idleUntil(() -> requested("/obd_flow", "93"), 30000));
        assertTrue("the failure did not show", runner.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .equals(AppServerStandIn.MSG_UNKNOWN_ROUTE + "/appserver/obd_flow"), 30000));
    }

    private static boolean requested(String route, String part) {
        for (AppServerStandIn.Request request : sServer.getRequests()) {
            if (request.path.endsWith(route) && (request.query.containsValue(part) || request.body.contains(part))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The screen shows its map, centred on the position, with one marker there.
     */
    private static void assertMarked(Activity screen, double lat, double lng) {
        ViewGroup place = screen.findViewById(R.id.baidu_map_fragment);
        assertTrue("the map is not shown", place.isShown() && place.getChildAt(0) instanceof MapView);
        BaiduMap map = ((MapView) place.getChildAt(0)).getMap();
        assertEquals(new LatLng(lat, lng), map.getMapStatus().target);
        assertEquals(1, map.getOverlays().size());
        assertEquals(new LatLng(lat, lng), ((Marker) map.getOverlays().get(0)).getPosition());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A text view of the screen that is shown holds the text.
     */
    private static boolean shows(Activity screen, String text) {
        return AppStartRunner.shows(screen.getWindow().getDecorView(), text);
    }
}
