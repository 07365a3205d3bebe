/*
 * Robolectric tests that run the app's car screens against the in-process server sServer, which
 * the class inherits. Each test seeds the server with putContent answers and cars posted through
 * account.send, logs in to get an AppStartRunner, and opens its first screen with assertOpens.
 * Later screens are not run on their own. The test takes the recorded intent from the starting
 * screen's shadow, builds the target with Robolectric.buildActivity, and hands results back with
 * receiveResult. Each getNext… call removes one intent from that record, so the calls must follow
 * the order in which the app started screens. Outcomes are checked through runner.idleUntil polls
 * on the UI, or through sent, which searches the requests sServer recorded.
 */
package cn.obnotra.iov.app.car;

import static cn.obnotra.iov.app.start.StandInAccount.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.zxing.client.android.CaptureCodeActivity;
import com.google.zxing.client.android.data.DecodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.haibison.android.lockpattern.widget.LockPatternView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.car.events.MedalListActivity;
import cn.obnotra.iov.app.car.libao.LiBaoBindCarDeviceActivity;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.car.track.DeleteTrackActivity;
import cn.obnotra.iov.app.car.track.EditTrackNameActivity;
import cn.obnotra.iov.app.car.track.LockPatternActivity;
import cn.obnotra.iov.app.car.track.SearchResultActivity;
import cn.obnotra.iov.app.car.track.TrackDetailActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.chat.CircleCarPermissionActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.insure.InsureInfoPerfectActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;

/**
 * The car jobs run from where the app starts them, against the stand-in server: adding a car,
 * binding a device (from the car editor and on the LiBao screen) and unbinding it, the track
 * gesture password, tracks (renamed, deleted, collected, searched), the dynamic map's live journey,
 * medal share, insurance dates, the driving licence's pictures and circle rights.
 */
@RunWith(AppProcessTestRunner.class)
public class CarJobsTest extends WithStandInServer {

    /**
     * Confirming the completed car info sends the car; the car list the app loads then holds it.
     * A ticked break-rule check without its city sends nothing.
     */
    @Test
    public void confirmingANewCarSendsItAndTheCarListShowsIt() throws Exception {
        // The cars read back below are looked up by this account's uid, so the check sees only
        // cars this account added.
        StandInAccount account = StandInAccount.create(sServer);
        AppStartRunner runner = account.logInApp();
        CarEntity car = new CarEntity();
        car.setPlate("渝B55555");
        // The car handed to the setting screen carries only its plate; 3, false and 1009 pass
        // unchanged to the navigation call.
        Activity complete = assertOpens(runner, CompleteCarInfoSettingActivity.class,
                a -> ActivityNav.car().startCompleteCarinfoSettingForResult(a, 3, false, 1009, car, null));

        // The first click ticks the break-rule check without any city being chosen, so confirming
        // must be refused.
        complete.findViewById(R.id.check_btn_breakRule).performClick();
        complete.findViewById(R.id.confirm_btn).performClick();
        // Idling lets any request the confirm would make reach sServer first. Without it, the
        // absence check would pass even for a screen that does send.
        runner.idle(1000);
        // A predicate of r -> true matches any recorded request whose path ends with the add-car
        // route.
        assertFalse("a car without its break-rule city was sent", sent(AppServerStandIn.PATH_ADD_CAR, r -> true));

        // Clicking the check a second time clears the tick, so this confirm carries only the plate
        // and goes through.
        complete.findViewById(R.id.check_btn_breakRule).performClick();
        complete.findViewById(R.id.confirm_btn).performClick();
        // Success is judged by the app's own car data for account.uid, not by the request. The
        // loop returns true at the first car with the plate and false until one arrives.
        assertTrue("the car list never showed the new car", runner.idleUntil(() -> {
            for (CarInfo info : AppHelper.getInstance().getCarData().getMyCarList(account.uid)) {
                if ("渝B55555".equals(info.plateNum)) {
                    return true;
                }
            }
            return false;
        }, 30000));
    }

    /**
     * The car editor's device row leads through the bind guide (which tells the scanner whether the
     * server finds the car's model fits the device) and the scanner to the bind screen with the
     * scanned code; the editor shows the car bound once the server bound the device. An empty
     * device password is refused before anything is sent.
     */
    @Test
    public void aScannedDeviceIsBoundToTheCar() throws Exception {
        // The model-fit answer is keyed by "m91", the kid given to the car below. The guide passes
        // it to the scanner as the fit flag checked further down.
        sServer.putContent("/car_model_suit", JsonParser.parseString("{\"match\":0}"), "m91");
        StandInAccount account = StandInAccount.create(sServer);
        // The car is posted straight to the server, and loadCarList then makes the app fetch it,
        // so the editor can find cid 91.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"91\",\"plate\":\"渝A91000\",\"kid\":\"m91\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        // The editor is ready once its device row shows the unbound text. That text is also the
        // starting point the final assertion moves away from.
        Activity editor = openEditor(runner, "91", R.string.mycar_info_machine_binding_default);
        TextView device = editor.findViewById(R.id.edit_car_car_device_text);

        editor.findViewById(R.id.edit_car_bind_device_ll).performClick();
        // The row's click only records the start. Taking the intent off the editor's record is
        // what lets the guide be built from it by hand.
        ShadowActivity.IntentForResult toGuide = shadowOf(editor).getNextStartedActivityForResult();
        // setup() takes the guide through create, start and resume, so its views and click
        // listeners exist before the bind button is pressed.
        Activity guide = Robolectric.buildActivity(BindCarDeviceGuideActivity.class, toGuide.intent).setup().get();
        guide.findViewById(R.id.bind_btn).performClick();
        // the editor's own start is on record too: wait for the scanner's
        assertTrue("the scanner was not started", runner.idleUntil(() -> shadowOf(guide).peekNextStartedActivityForResult() != null
                && CaptureCodeActivity.class.getName().equals(shadowOf(guide).peekNextStartedActivityForResult().intent.getComponent().getClassName()), 30000));
        // The scanner intent was only peeked while waiting, so it is taken off the record here.
        ShadowActivity.IntentForResult toScanner = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(CaptureCodeActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        assertTrue("the scanner was not told the model fits", IntentExtra.isCarTypeAndBoxMatch(toScanner.intent));
        // The scanner is never run. Its answer is a result intent carrying a DecodeResult for
        // "KT9100", delivered to the guide as RESULT_OK.
        Intent scanned = new Intent();
        IntentExtra.setDecodeResult(scanned, new DecodeResult("KT9100"));
        shadowOf(guide).receiveResult(toScanner.intent, Activity.RESULT_OK, scanned);

        // The guide starts the bind screen while handling the scanner's result, so the intent is
        // on record without idling.
        ShadowActivity.IntentForResult toBind = shadowOf(guide).getNextStartedActivityForResult();
        assertNotNull("the scanned code went to no bind screen", toBind);
        Activity bind = Robolectric.buildActivity(BindCarDeviceActivity.class, toBind.intent).setup().get();
        // The bind screen fills its device field from the code the guide passed along.
        assertEquals("KT9100", ((EditText) bind.findViewById(R.id.car_device_id)).getText().toString());
        // The first attempt leaves the password field empty. The 500 ms idle gives a request time
        // to appear before asserting that none did and the screen stayed open.
        bind.findViewById(R.id.add_car_next_step_btn).performClick();
        runner.idle(500);
        assertFalse("a device without its password was sent", sent("/device_bind_v331", r -> true));
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.car_device_sn)).setText("PW9100");
        bind.findViewById(R.id.add_car_next_step_btn).performClick();
        assertTrue("the bind screen did not close", runner.idleUntil(bind::isFinishing, 30000));
        // The body is checked by substring, so each field must appear with exactly this quoting:
        // cid from the car, din from the scan, dsn from the typed password.
        assertTrue(sent("/device_bind_v331", r -> r.body.contains("\"cid\":\"91\"") && r.body.contains("\"din\":\"KT9100\"")
                && r.body.contains("\"dsn\":\"PW9100\"")));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Results travel back by hand, one screen at a time: bind to guide, then guide to editor.
        // The editor changes its row only on receiving the guide's result.
        shadowOf(guide).receiveResult(toBind.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(guide.isFinishing());
        shadowOf(editor).receiveResult(toGuide.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        // The row moving from the unbound text to the bound text is the visible sign that the
        // device was bound.
        assertEquals(editor.getString(R.string.mycar_info_machine_binded_default), device.getText().toString());
    }

    /**
     * The car editor's device row of a bound car leads to the unbind screen, which has a code sent
     * to the user's phone: a wrong code is refused, the code sent unbinds the device and the car
     * list then shows the car unbound.
     */
    @Test
    public void theCodeSentToThePhoneUnbindsTheDevice() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        // Posting the car with bind "1" and a din makes the editor show it bound. Its device row
        // then leads to the unbind screen instead of the guide.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"90\",\"plate\":\"渝A90000\",\"bind\":\"1\",\"din\":\"KT9000\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity editor = openEditor(runner, "90", R.string.mycar_info_machine_binded_default);
        editor.findViewById(R.id.edit_car_bind_device_ll).performClick();
        Activity unbind = Robolectric.buildActivity(UnBindCarDeviceActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // sServer records the code it issues per mobile number, so a non-null getIssuedCode shows
        // the code request arrived.
        unbind.findViewById(R.id.get_verify_code_btn).performClick();
        assertTrue("no code was sent to the phone", runner.idleUntil(() -> sServer.getIssuedCode(account.mobile) != null, 30000));
        EditText code = unbind.findViewById(R.id.verify_code_edit);
        // A fixed code typed in place of the issued one. Refusal is recognised by the server's
        // MSG_WRONG_VERIFY text appearing as the latest toast.
        code.setText("000000");
        unbind.findViewById(R.id.unbind_car_device_btn).performClick();
        assertTrue("a wrong code was not refused", runner.idleUntil(
                () -> AppServerStandIn.MSG_WRONG_VERIFY.equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(unbind.isFinishing());

        // The code sServer actually issued for this mobile is typed, and this time the unbind goes
        // through.
        code.setText(sServer.getIssuedCode(account.mobile));
        unbind.findViewById(R.id.unbind_car_device_btn).performClick();
        assertTrue("the unbind screen did not close", runner.idleUntil(unbind::isFinishing, 30000));
        // The car must still be listed, exactly once, and marked as having no bound device.
        assertTrue("the car list does not show the car unbound", runner.idleUntil(() -> {
            List<CarInfo> cars = AppHelper.getInstance().getCarData().getMyCarList(account.uid);
            return cars.size() == 1 && !cars.get(0).isCarDeviceBound();
        }, 30000));
    }

    /**
     * A gesture set from the track list's create screen reaches the server and opens the track
     * list; the track list then asks for it: a wrong one is refused with the tries left, the right
     * one opens the track list.
     */
    @Test
    public void theTrackGestureIsSetThenChecked() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        // The create screen is opened directly for cid 92, with the same start type that later
        // opens the track list.
        Activity create = assertOpens(runner, LockPatternActivity.class, a -> ActivityNav.common().startCreatePattern(
                a, "92", 0L, TrackListActivity.StartType.CHAT_CAR, null));
        // Cells are (row, column) pairs on the 3×3 grid: the top row left to right, the centre,
        // then the bottom row left to right, which draws a Z.
        LockPatternView.Cell[] zed = {cell(0, 0), cell(0, 1), cell(0, 2), cell(1, 1), cell(2, 0), cell(2, 1), cell(2, 2)};
        // The same gesture is drawn twice on the create screen. Only after the second drawing is
        // the send awaited.
        draw(runner, create, zed);
        draw(runner, create, zed);
        assertTrue("the gesture was not sent", runner.idleUntil(() -> sent("/user/gesture/edit", r -> true), 30000));

        // Each poll of opened removes one started intent. If another screen was on top, that
        // intent is dropped and the next poll looks at the following one.
        assertTrue("the set gesture did not open the track list",
                runner.idleUntil(() -> opened(create, TrackListActivity.class), 30000));

        // With a gesture now set, the same navigation call that opens the track list in
        // openTrackList lands on the pattern screen.
        Activity check = assertOpens(runner, LockPatternActivity.class, a -> ActivityNav.car().startTrackListActivity(
                a, "92", "", 0L, TrackListActivity.StartType.CHAT_CAR, null));
        TextView tip = check.findViewById(R.id.lock_pattern_tip_text);
        // A wrong gesture: down the left column, then along the bottom row, five cells in an L.
        draw(runner, check, cell(0, 0), cell(1, 0), cell(2, 0), cell(2, 1), cell(2, 2));
        // After one wrong try, the tip must read the try-count text formatted with 4.
        assertTrue("a wrong gesture was not refused", runner.idleUntil(
                () -> check.getString(R.string.setting_gesture_try_count, 4).equals(tip.getText().toString()), 30000));
        draw(runner, check, zed);
        assertTrue("the right gesture did not open the track list",
                runner.idleUntil(() -> opened(check, TrackListActivity.class), 30000));
    }

    /**
     * The track list shows the car's journeys the server sends; a journey opens its detail with
     * the server's statistics and drive events, whose share offers the share platforms.
     */
    @Test
    public void aTrackOfTheListOpensItsDetailAndShares() throws Exception {
        // One journey t93. Its start time string is the key the points and events answers below
        // are stored under, together with cid 93.
        sServer.putContent("/journey_list_page", JsonParser.parseString("[{\"traceid\":\"t93\",\"trackname\":\"Morning\","
                + "\"sti\":\"1765000000\",\"eti\":\"1765003600\",\"saddress\":\"North gate\",\"eaddress\":\"Harbour\","
                + "\"mile\":\"12.5\",\"duration\":\"3600\"}]"));
        // The points answer is stored under the car id and the journey's start time. The detail's
        // query is later checked for exactly these two values.
        sServer.putContent("/journey_points", JsonParser.parseString("[{\"lat\":29.56,\"lng\":106.55,\"time\":1765000000},"
                + "{\"lat\":29.60,\"lng\":106.50,\"time\":1765003600}]"), "93", "1765000000");
        // Statistics are keyed by the trace id, and the detail's mileage text must show the mile
        // value 12.5 as given.
        sServer.putContent("/journey_statistics", JsonParser.parseString("{\"cid\":\"93\",\"mile\":12.5,\"speed\":40.0,\"mspeed\":80.0,\"duration\":3600}"), "t93");
        // Stored without a key, this geocoder answer serves every lookup. Both place fields
        // therefore show "North gate", even though the journey's end address differs.
        sServer.putContent("/geocoder_v2", JsonParser.parseString("{\"items\":[\"North gate\"]}"));
        sServer.putContent("/journey_event_v350", JsonParser.parseString("{\"total\":\"2 hard brakes\",\"eventlist\":[]}"), "93", "1765000000");
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"93\",\"plate\":\"渝A93000\",\"bind\":\"1\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity list = openTrackList(runner, "93");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.track_rule_list)).getRefreshableView();
        // Besides the journeys, the list adapter holds two other rows (two journeys count 4 in the
        // next test). A count above 2 means the single journey has arrived.
        assertTrue("the track list showed no journey", runner.idleUntil(() -> rows.getAdapter().getCount() > 2, 30000));
        // Position 0 is a non-journey row, so position 1 is the first journey.
        rows.performItemClick(null, 1, 1);
        // The detail is started without a result request, so it is read with
        // getNextStartedActivity.
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(TrackDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(TrackDetailActivity.class, toDetail).setup().get();
        TextView mile = detail.findViewById(R.id.track_mile_tv);
        assertTrue("the detail showed no statistics", runner.idleUntil(() -> "12.5".equals(mile.getText().toString()), 30000));
        // Checked by query parameters rather than body: cid 93 and the journey's start time.
        assertTrue(runner.idleUntil(() -> sent("/journey_points", r -> "93".equals(r.query.get("cid"))
                && "1765000000".equals(r.query.get("starttime"))), 30000));
        // the share needs both places, each the answer of a request of its own
        assertTrue(runner.idleUntil(() -> "North gate".equals(((TextView) detail.findViewById(R.id.begin_place_tv)).getText().toString())
                && "North gate".equals(((TextView) detail.findViewById(R.id.end_place_tv)).getText().toString()), 30000));
        TextView events = detail.findViewById(R.id.drive_action_des);
        assertTrue("the detail showed no drive events", runner.idleUntil(
                () -> events.isShown() && "2 hard brakes".equals(events.getText().toString()), 30000));
        // The sub icon is clicked first and the UI idled before the title's click, which is what
        // brings up the share dialog.
        detail.findViewById(R.id.header_right_sub_icon).performClick();
        runner.idle(100);
        detail.findViewById(R.id.header_right_title).performClick();
        assertTrue("no share platforms were offered", runner.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
    }

    /**
     * A track renamed from its row's edit (an empty name is refused there) and another deleted
     * from the list menu's delete screen: the list, reloaded from the server, shows the new name
     * and not the deleted track.
     */
    @Test
    public void aTrackIsRenamedAndAnotherDeleted() throws Exception {
        // Two journeys, t88 "Morning" then t89 "Evening". With the list's two other rows, the
        // adapter counts 4.
        sServer.putContent("/journey_list_page", JsonParser.parseString("[{\"traceid\":\"t88\",\"trackname\":\"Morning\","
                + "\"sti\":\"1765000000\",\"eti\":\"1765003600\"},{\"traceid\":\"t89\",\"trackname\":\"Evening\","
                + "\"sti\":\"1764900000\",\"eti\":\"1764903600\"}]"));
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"88\",\"plate\":\"渝A88000\",\"bind\":\"1\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity list = openTrackList(runner, "88");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.track_rule_list)).getRefreshableView();
        assertTrue("the track list showed no journey", runner.idleUntil(() -> rows.getAdapter().getCount() == 4, 30000));

        // getView builds a detached row for position 1, the first journey. Clicking its edit
        // button runs the row's listener without laying out or scrolling the list.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.track_item_edit_btn).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(EditTrackNameActivity.class, toEdit.intent).setup().get();
        EditText name = edit.findViewById(R.id.edt_track_name);
        // A name made only of spaces counts as empty. The refusal toast is checked at once,
        // without idling.
        name.setText("  ");
        edit.findViewById(R.id.header_right_title).performClick();
        assertEquals(edit.getString(R.string.tips_please_input_track_name), ShadowToast.getTextOfLatestToast());
        // Draining the main looper runs the tasks left by the refused attempt before the valid
        // name is typed.
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("Harbour run");
        edit.findViewById(R.id.header_right_title).performClick();
        assertTrue("the name screen did not close", runner.idleUntil(edit::isFinishing, 30000));
        // The name screen's result goes back to the list as the list's own request would receive
        // it.
        shadowOf(list).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // The header icon opens a menu dialog. clickText clicks the view showing the delete text
        // and returns false until that view exists, so it is retried inside idleUntil.
        list.findViewById(R.id.header_right_icon).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("the menu offers no delete", runner.idleUntil(() -> AppStartRunner.clickText(menu, list.getString(R.string.delete_track)), 30000));
        ShadowActivity.IntentForResult toDelete = shadowOf(list).getNextStartedActivityForResult();
        Activity delete = Robolectric.buildActivity(DeleteTrackActivity.class, toDelete.intent).setup().get();
        RecyclerView deletable = ((PullToRefreshRecyclerView) delete.findViewById(R.id.track_rule_list)).getRefreshableView();
        // Unlike the ListView, the delete screen's RecyclerView holds only tracks, so two tracks
        // count 2.
        assertTrue("the delete screen showed no track", runner.idleUntil(() -> deletable.getAdapter().getItemCount() == 2, 30000));
        // A holder is created and bound for position 1, the second track, by hand, because the
        // RecyclerView is never laid out here.
        RecyclerView.ViewHolder second = deletable.getAdapter().onCreateViewHolder(deletable, 0);
        deletable.getAdapter().onBindViewHolder(second, 1);
        second.itemView.findViewById(R.id.track_item_delete_btn).performClick();
        // The count dropping to 1 shows the delete was carried out on the screen.
        assertTrue("the track was not deleted", runner.idleUntil(() -> deletable.getAdapter().getItemCount() == 1, 30000));
        delete.findViewById(R.id.header_right_title).performClick();
        // The delete screen's result returned to the list makes the list reload from the server.
        shadowOf(list).receiveResult(toDelete.intent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        // 3 is one remaining track plus the two other rows. Position 1 must now carry the new
        // name.
        assertTrue("the reloaded list still shows the deleted track", runner.idleUntil(() -> rows.getAdapter().getCount() == 3, 30000));
        assertEquals("Harbour run", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.track_item_name_tv)).getText().toString());
    }

    /**
     * A track collected from its detail shows in the track list's collected tab. The list's search
     * around the place chosen on its keyword screen finds the track whose name holds the place's
     * word, and none for a word of neither track.
     */
    @Test
    public void aCollectedTrackShowsInItsTabAndASearchFindsItByName() throws Exception {
        // Two tracks: t86 "Harbour run" and t87 "Hill climb". The search below finds a track by a
        // word of its name.
        sServer.putContent("/journey_list_page", JsonParser.parseString("[{\"traceid\":\"t86\",\"trackname\":\"Harbour run\","
                + "\"sti\":\"1765000000\",\"eti\":\"1765003600\"},{\"traceid\":\"t87\",\"trackname\":\"Hill climb\","
                + "\"sti\":\"1764900000\",\"eti\":\"1764903600\"}]"));
        // Stored without a key, these points answer the detail of either track.
        sServer.putContent("/journey_points", JsonParser.parseString("[{\"lat\":29.56,\"lng\":106.55,\"time\":1764900000},"
                + "{\"lat\":29.60,\"lng\":106.50,\"time\":1764903600}]"));
        sServer.putContent("/journey_statistics", JsonParser.parseString("{\"cid\":\"86\",\"mile\":9.5,\"duration\":3600}"));
        // the detail also asks for the track's drive events: published, their answer shows no
        // failure toast over the star's
        sServer.putContent("/journey_event_v350", JsonParser.parseString("{\"total\":\"1 hard brake\",\"eventlist\":[]}"), "86", "1764900000");
        // a user's taps put the screens in touch mode, where a list's selection does not skip its
        // header row
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"86\",\"plate\":\"渝A86000\",\"bind\":\"1\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity list = openTrackList(runner, "86");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.track_rule_list)).getRefreshableView();
        assertTrue("the track list showed no journey", runner.idleUntil(() -> rows.getAdapter().getCount() == 4, 30000));
        // Position 2 is the second journey, t87. Its start time, with cid 86, matches the key the
        // events answer was stored under.
        rows.performItemClick(null, 2, 2);
        // The controller is kept so that this detail can be paused, stopped and destroyed before
        // the row is opened again.
        ActivityController<TrackDetailActivity> shown = Robolectric.buildActivity(TrackDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        Activity detail = shown.get();
        TextView mile = detail.findViewById(R.id.track_mile_tv);
        assertTrue("the detail showed no statistics", runner.idleUntil(() -> "9.5".equals(mile.getText().toString()), 30000));
        // The header icon acts as the star. Its success is read from the latest toast.
        detail.findViewById(R.id.header_right_icon).performClick();
        assertTrue("the track was not collected", runner.idleUntil(
                () -> detail.getString(R.string.favorite_success).equals(ShadowToast.getTextOfLatestToast()), 30000));
        // back in the list and opened again, the detail knows the track collected: its star takes
        // it out of the collection
        shown.pause().stop().destroy();
        rows.performItemClick(null, 2, 2);
        Activity again = Robolectric.buildActivity(TrackDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView mileAgain = again.findViewById(R.id.track_mile_tv);
        assertTrue(runner.idleUntil(() -> "9.5".equals(mileAgain.getText().toString()), 30000));
        // On the reopened detail, the first star click must take the track out, shown by the
        // cancel toast.
        again.findViewById(R.id.header_right_icon).performClick();
        assertTrue("the detail opened again did not know the track collected", runner.idleUntil(
                () -> again.getString(R.string.trace_collect_cancel_success).equals(ShadowToast.getTextOfLatestToast()), 30000));
        // A second click collects the track again, so it is in the collection when the collected
        // tab is checked.
        again.findViewById(R.id.header_right_icon).performClick();
        assertTrue(runner.idleUntil(() -> again.getString(R.string.favorite_success).equals(ShadowToast.getTextOfLatestToast()), 30000));

        list.findViewById(R.id.car_track_collect).performClick();
        // The collected tab's list lives in the collect_fragment, found through the activity's
        // FragmentManager.
        ListView collected = ((PullToRefreshListView) list.getFragmentManager().findFragmentById(R.id.collect_fragment)
                .getView().findViewById(R.id.track_rule_list)).getRefreshableView();
        // 3 is one collected track plus the two other rows, and position 1 must be t87, the one
        // starred.
        assertTrue("the collected tab showed no track", runner.idleUntil(() -> collected.getCount() == 3, 30000));
        assertEquals("t87", ((TrackListData) collected.getItemAtPosition(1)).traceid);

        // "Harbour" is a word of t86's name only, so one track is expected.
        Activity found = searchAround(runner, list, "Harbour");
        ListView foundRows = ((PullToRefreshListView) found.findViewById(R.id.track_rule_list)).getRefreshableView();
        assertTrue("the search found no track", runner.idleUntil(() -> foundRows.getCount() == 3, 30000));
        assertEquals("t86", ((TrackListData) foundRows.getItemAtPosition(1)).traceid);
        // "Quarry" is in neither name. The result screen must then show its empty-search text
        // somewhere in its window.
        Activity none = searchAround(runner, list, "Quarry");
        assertTrue("a search for a word of neither track found one", runner.idleUntil(() -> AppStartRunner.shows(
                none.getWindow().getDecorView(), none.getString(R.string.empty_data_no_search_result)), 30000));
    }

    /**
     * The licence's two pictures, taken for each side on the insurance info screen, are uploaded
     * and their addresses sent for the car; the screen shows its upload dialog. With one side
     * only, it names the missing one and sends nothing.
     */
    @Test
    public void theLicencesTwoPicturesAreSentForTheCar() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"87\",\"plate\":\"渝A87000\"}");
        AppStartRunner runner = account.logInApp();
        Activity perfect = assertOpens(runner, InsureInfoPerfectActivity.class, a -> ActivityNav.car().startInsuranceInfoPerfect(a, "87", null));
        // Only the original side gets a picture, so saving must name the copy side as missing.
        takePicture(runner, perfect, R.id.original_upload_btn);
        perfect.findViewById(R.id.header_right_title).performClick();
        // The expected message is the resource text formatted with the name of the missing side.
        String missing = perfect.getString(R.string.chose_drive_license_for_premium_contnet, perfect.getString(R.string.car_info_licence_minus));
        assertTrue("the missing side was not named", runner.idleUntil(() -> AppStartRunner.shows(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), missing), 30000));
        // The dialog is dismissed so that the next getLatestDialog check refers to the dialog
        // opened by the next save.
        ShadowDialog.getLatestDialog().dismiss();
        // Not even the file upload may have been requested while a side was missing.
        assertFalse(sent(AppServerStandIn.PATH_UPLOAD, r -> true));

        takePicture(runner, perfect, R.id.copy_upload_btn);
        perfect.findViewById(R.id.header_right_title).performClick();
        assertTrue("the upload dialog did not show", runner.idleUntil(() -> AppStartRunner.shows(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), perfect.getString(R.string.car_info_licence_upload)), 30000));
        // Uploaded files are served under sServer's address plus PATH_FILES. Both sides' fields
        // must therefore start with that prefix.
        String files = sServer.getAddress() + AppServerStandIn.PATH_FILES;
        assertTrue(sent("/upload_personal_lisence", r -> r.body.contains("\"cid\":\"87\"")
                && r.body.contains("\"original\":\"" + files) && r.body.contains("\"copy\":\"" + files)));
    }

    /**
     * The insurance editor shows the company and dates the server holds for the car; a new expiry
     * date picked and saved is what the server then holds and the editor shows when opened again.
     */
    @Test
    public void aPickedInsuranceDateIsSavedForTheCar() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        // The car carries an insurance company and two insurance dates. The editor must show the
        // stored expiry and company as given.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"94\",\"plate\":\"渝A94000\",\"insurance\":\"Harbour Mutual\","
                + "\"bxexpiretime\":\"2027-05-20\",\"bxlasttime\":\"2026-05-20\"}");
        AppStartRunner runner = account.logInApp();
        Activity editor = assertOpens(runner, EditCarInsuranceInfoActivity.class,
                a -> ActivityNav.car().startCarInsuranceActivity(a, "94", 2058, null));
        TextView expiry = editor.findViewById(R.id.edit_car_end_insure_time_text);
        assertTrue("the editor did not load the car", runner.idleUntil(() -> "2027-05-20".equals(expiry.getText().toString()), 30000));
        assertEquals("Harbour Mutual", ((TextView) editor.findViewById(R.id.edit_car_insurance_company_text)).getText().toString());

        editor.findViewById(R.id.edit_car_end_insure_layout).performClick();
        // Clicking the expiry row opens a date picker dialog, which the test drives through its
        // views.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Of the pickers found, only the year picker has a maximum above 1000, since month and day
        // stay well below. It is set to 2028.
        List<View> found = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), found);
        Button done = null;
        for (View view : found) {
            if (view instanceof NumberPicker && ((NumberPicker) view).getMaxValue() > 1000) {
                ((NumberPicker) view).setValue(2028);
            } else if (view instanceof Button) {
                // done ends up as the last Button in view order, and pressing it accepts the
                // picked date.
                done = (Button) view;
            }
        }
        done.performClick();
        // Only the year was changed, so the expiry keeps its month and day and moves one year on,
        // from 2027 to 2028.
        assertEquals("2028-05-20", expiry.getText().toString());
        // A short idle lets the picker's changes settle before the header title saves the car.
        runner.idle(100);
        editor.findViewById(R.id.header_right_title).performClick();
        assertTrue("the editor did not close", runner.idleUntil(editor::isFinishing, 30000));

        // The reopened editor loads the car from the server, so seeing the new date there shows it
        // was saved.
        Activity again = assertOpens(runner, EditCarInsuranceInfoActivity.class,
                a -> ActivityNav.car().startCarInsuranceActivity(a, "94", 2058, null));
        TextView saved = again.findViewById(R.id.edit_car_end_insure_time_text);
        assertTrue("the saved date did not come back", runner.idleUntil(() -> "2028-05-20".equals(saved.getText().toString()), 30000));
    }

    /**
     * The last inspection picked on the annual check screen and saved is what the screen shows
     * when opened again.
     */
    @Test
    public void aPickedInspectionDateShowsAgainOnReopening() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        // The register date is what the screen shows once the car has loaded, which is why it
        // serves as the ready signal.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"95\",\"plate\":\"渝A95000\",\"register\":\"2020-03-04\"}");
        AppStartRunner runner = account.logInApp();
        Activity annual = assertOpens(runner, EditCarAnnualInfoActivity.class, a -> ActivityNav.car().startAnnualInfoActivity(a, "95", 2059, null));
        TextView register = annual.findViewById(R.id.events_examination_register_time_tv);
        assertTrue("the screen did not load the car", runner.idleUntil(() -> "2020-03-04".equals(register.getText().toString()), 30000));

        annual.findViewById(R.id.examination_expire_last_time_layout).performClick();
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        Button done = null;
        for (View view : found) {
            // Same picker walk as the insurance test: the picker with a maximum above 1000 is the
            // year, and the last Button in view order is done.
            if (view instanceof NumberPicker && ((NumberPicker) view).getMaxValue() > 1000) {
                ((NumberPicker) view).setValue(2024);
            } else if (view instanceof Button) {
                done = (Button) view;
            }
        }
        done.performClick();
        String picked = ((TextView) annual.findViewById(R.id.examination_expire_last_time_tv)).getText().toString();
        // Only the year is fixed, so just the "2024-" prefix is asserted. The full text is kept to
        // compare on reopening.
        assertTrue(picked, picked.startsWith("2024-"));
        runner.idle(100);
        annual.findViewById(R.id.header_right_title).performClick();
        assertTrue("the screen did not close", runner.idleUntil(annual::isFinishing, 30000));

        Activity again = assertOpens(runner, EditCarAnnualInfoActivity.class, a -> ActivityNav.car().startAnnualInfoActivity(a, "95", 2059, null));
        TextView last = again.findViewById(R.id.examination_expire_last_time_tv);
        // The reopened screen must show exactly the text that was picked, month and day included.
        assertTrue("the picked date did not come back", runner.idleUntil(() -> picked.equals(last.getText().toString()), 30000));
    }

    /** The car editor's row that reads the annual word opens the car's annual check screen. */
    @Test
    public void theEditorsAnnualRowOpensTheAnnualScreen() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"93\",\"plate\":\"渝A93000\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity editor = openEditor(runner, "93", R.string.mycar_info_machine_binding_default);
        // The row is found by its shown text, "Annual info", and clickText returns whether such a
        // view was found and clicked.
        assertTrue("no row reads the annual word", AppStartRunner.clickText(editor.getWindow().getDecorView(), "Annual info"));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditCarAnnualInfoActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the editor's car id, 93.
        assertEquals("93", IntentExtra.getCarId(next));
    }

    /**
     * The LiBao bind screen shows the car the server holds with the device it is handed, and
     * sends the car's model and the device with the password typed, closing once the server bound
     * it.
     */
    @Test
    public void theLiBaoBindScreenBindsTheHandedDevice() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        // Model, model id and gasno are stored with the car. The bind screen shows the model and
        // sends the gasno with its edit-car request.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"96\",\"plate\":\"渝A96000\",\"model\":\"Harbour 1.6L\","
                + "\"modelid\":\"m96\",\"gasno\":\"93\"}");
        AppStartRunner runner = account.logInApp();
        // The device id KT9600 is handed in through the navigation call, not scanned.
        Activity bind = assertOpens(runner, LiBaoBindCarDeviceActivity.class,
                a -> ActivityNav.car().startLiBaoBindCarDevice(a, "96", "KT9600", null));
        TextView model = bind.findViewById(R.id.edit_car_car_type_text);
        assertTrue("the car did not load", runner.idleUntil(() -> "Harbour 1.6L".equals(model.getText().toString()), 30000));
        assertEquals("KT9600", ((EditText) bind.findViewById(R.id.car_device_id)).getText().toString());
        ((EditText) bind.findViewById(R.id.car_device_sn)).setText("PW9600");
        bind.findViewById(R.id.confirm_btn).performClick();
        assertTrue("the bind screen did not close", runner.idleUntil(bind::isFinishing, 30000));
        // Both requests must be on record once the screen has finished: the car edit carrying
        // gasno 93, and the bind carrying the handed din and the typed dsn.
        assertTrue(sent(AppServerStandIn.PATH_EDIT_CAR, r -> r.body.contains("\"gasno\":\"93\"")));
        assertTrue(sent("/device_bind_v331", r -> r.body.contains("\"din\":\"KT9600\"") && r.body.contains("\"dsn\":\"PW9600\"")));
    }

    /**
     * A car's rights in a circle show as the server holds them; a right ticked and confirmed is
     * what the server then holds, and the car leaves the circle.
     */
    @Test
    public void aCarsCircleRightsChangeAndTheCarLeaves() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"95\",\"plate\":\"渝A95000\"}");
        // createCircle returns the new circle's gid, which both the car's rights and the screen
        // are tied to.
        String gid = account.createCircle("Harbour drivers");
        // The car joins the circle with gps granted "1" and fuel "0". The screen must show gps
        // ticked and fuel unticked.
        account.send(AppServerStandIn.PATH_ADD_CARS_TO_CIRCLE, "{\"gid\":\"" + gid + "\",\"cids\":[{\"mid\":\"95\","
                + "\"rights\":{\"gps\":\"1\",\"fuel\":\"0\"}}]}");
        AppStartRunner runner = account.logInApp();
        Activity rights = assertOpens(runner, CircleCarPermissionActivity.class,
                a -> ActivityNav.chat().startCircleCarPermission(a, "95", gid, null, 1, null));
        CheckBox gps = rights.findViewById(R.id.car_permission_gps_check);
        CheckBox fuel = rights.findViewById(R.id.car_permission_fuel_check);
        // gps being ticked is the sign that the rights arrived, and only then does the fuel check
        // mean anything.
        assertTrue("the rights did not load", runner.idleUntil(gps::isChecked, 30000));
        assertFalse(fuel.isChecked());
        fuel.setChecked(true);
        // The header title saves the changed rights, and the screen closes once the server has
        // them.
        rights.findViewById(R.id.header_right_title).performClick();
        assertTrue("the rights screen did not close", runner.idleUntil(rights::isFinishing, 30000));

        Activity again = assertOpens(runner, CircleCarPermissionActivity.class,
                a -> ActivityNav.chat().startCircleCarPermission(a, "95", gid, null, 1, null));
        CheckBox fuelAgain = again.findViewById(R.id.car_permission_fuel_check);
        assertTrue("the changed right did not come back", runner.idleUntil(fuelAgain::isChecked, 30000));
        // The quit row makes the car leave the circle. The request must name the circle's gid as
        // circleId.
        again.findViewById(R.id.circle_car_quit_layout).performClick();
        assertTrue("the rights screen did not close", runner.idleUntil(again::isFinishing, 30000));
        assertTrue(sent(AppServerStandIn.PATH_CAR_LEAVES_CIRCLE, r -> r.body.contains("\"circleId\":\"" + gid + "\"")));
    }

    /**
     * The dynamic map of a car in a circle shows the live journey the server sends for the car.
     */
    @Test
    public void theDynamicMapShowsTheCarsLiveJourney() throws Exception {
        // Stored without a key, this live-journey answer is given for any car. The check below
        // confirms it was asked for with cid 97.
        sServer.putContent("/journey_by_starttime", JsonParser.parseString("{\"current\":{\"lat\":29.56,\"lng\":106.55,"
                + "\"time\":1765000000},\"mile\":\"8.2\",\"duration\":600,\"hfuel\":\"7.1\",\"acc\":\"1\",\"gprs\":\"1\","
                + "\"gpsvalid\":\"1\",\"speed\":\"45\"}"));
        StandInAccount account = StandInAccount.create(sServer);
        // Posting the car with bind "1" and a gid gives it a bound device and a circle, which the
        // dynamic map is opened for.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"97\",\"plate\":\"渝A97000\",\"bind\":\"1\",\"gid\":\"g97\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        Activity map = assertOpens(runner, CarDynamicMapActivity.class, a -> ActivityNav.car().startCarDynamicActivity(a, "97", null));
        TextView mile = map.findViewById(R.id.track_mile_tv);
        // startsWith lets text follow the 8.2 mileage on the screen.
        assertTrue("the live journey did not show", runner.idleUntil(() -> mile.getText().toString().startsWith("8.2"), 30000));
        assertTrue(sent("/journey_by_starttime", r -> "97".equals(r.query.get("cid"))));
    }

    /**
     * The medal wall of a car shares through the share the server makes for the car.
     */
    @Test
    public void theMedalWallOfACarShares() throws Exception {
        // The medal configuration published here is what the app stores as the report's medal
        // part.
        sServer.putContent("/events/cfg/get", JsonParser.parseString(
                "{\"medal\":{\"data\":[{\"id\":7,\"desc\":\"Smooth\",\"url\":\"\",\"condition\":\"no hard braking\"}]}}"));
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"98\",\"plate\":\"渝A98000\"}");
        AppStartRunner runner = account.logInApp();
        // Loading the report configuration is started by hand. The medal screen is opened only
        // after the medal part is in the stored preferences.
        CommonDataWebService.getInstance().getKartorReportConfigData(true, null);
        assertTrue("the report configuration did not load", runner.idleUntil(() -> SharedPreferencesUtils.getKartorReportData(
                RuntimeEnvironment.getApplication(), ReportConfigData.ReportMedal.class) != null, 30000));
        Activity medals = assertOpens(runner, MedalListActivity.class,
                a -> ActivityNav.car().startMedalListActivity(a, "98", 1, null));
        // The idle lets the medal screen finish loading before its share icon is pressed.
        runner.idle(500);
        medals.findViewById(R.id.header_right_sub_icon).performClick();
        // Both must hold in the same poll: a share dialog showing, and a /medal/share request sent
        // for cid 98.
        assertTrue("no share platforms were offered", runner.idleUntil(() -> {
            android.app.Dialog share = ShadowDialog.getLatestDialog();
            return share != null && share.isShowing() && sent("/medal/share", r -> r.body.contains("\"cid\":\"98\""));
        }, 30000));
    }

    /** The number pickers and buttons within the view, in order. */
    private static void collect(View view, List<View> found) {
        // A NumberPicker is itself a ViewGroup, so matching it first keeps its inner views out of
        // the list. The search runs depth-first in child order.
        if (view instanceof NumberPicker || view instanceof Button) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Whether the next screen the app started is the one named (it is taken off the list). */
    /** The car editor of the car, once its device row shows the text. */
    private static Activity openEditor(AppStartRunner runner, String cid, int deviceText) {
        // deviceText is the resource id of the device-row text that shows the car has loaded: the
        // bound or the unbound wording.
        Activity editor = assertOpens(runner, EditCarActivity.class, a -> ActivityNav.car().startEditCar(a, cid, null, null));
        TextView device = editor.findViewById(R.id.edit_car_car_device_text);
        assertTrue("the editor did not load the car", runner.idleUntil(
                () -> editor.getString(deviceText).equals(device.getText().toString()), 30000));
        return editor;
    }

    /**
     * Opens the track list's search, takes the place as the keyword screen returns the one chosen,
     * submits and opens the results.
     */
    private static Activity searchAround(AppStartRunner runner, Activity list, String place) {
        // The sub icon opens the search panel, and the short idle lets it show before the keyword
        // field is clicked.
        list.findViewById(R.id.header_right_sub_icon).performClick();
        runner.idle(100);
        list.findViewById(R.id.track_search_key).performClick();
        // The keyword screen is not run. A SuggestionResult whose name and key are both the place
        // is returned to the list as RESULT_OK.
        ShadowActivity.IntentForResult toKeyword = shadowOf(list).getNextStartedActivityForResult();
        SuggestionResult chosen = new SuggestionResult();
        chosen.setName(place);
        chosen.setKey(place);
        Intent result = new Intent();
        IntentExtra.setSearchSuggestion(result, chosen);
        shadowOf(list).receiveResult(toKeyword.intent, Activity.RESULT_OK, result);
        runner.idle(100);
        // Submitting starts SearchResultActivity without a result request. It is built by hand and
        // returned to the caller.
        list.findViewById(R.id.submit).performClick();
        Intent toResults = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), toResults.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultActivity.class, toResults).setup().get();
    }

    /** Takes a picture with the camera for the side's button, as the screen asks for it. */
    private static void takePicture(AppStartRunner runner, Activity screen, int side) throws Exception {
        screen.findViewById(side).performClick();
        // The side's button opens a dialog. Its take-photo entry is clicked once the dialog shows
        // it.
        assertTrue(runner.idleUntil(() -> AppStartRunner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.takephoto)), 30000));
        // Four bytes are written to the temp file path TempFileProvider gives for 101 on this
        // screen, where the photo is expected.
        FileOutputStream photo = new FileOutputStream(new File(TempFileProvider.getTempFilePath(screen, 101)));
        photo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        photo.close();
        // The camera's request is answered with RESULT_OK and no data, leaving the screen to use
        // the file written above.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        runner.idle(100);
    }

    /** The car's track list as the car's chat opens it, its gesture check passed. */
    static Activity openTrackList(AppStartRunner runner, String cid) {
        // With this preference set to true, the same navigation call that opens the pattern check
        // in the gesture test lands on the track list itself.
        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_IS_SHOW_TRACK_PASSWORD_ACTIVITY", true);
        return assertOpens(runner, TrackListActivity.class, a -> ActivityNav.car().startTrackListActivity(
                a, cid, "", 0L, TrackListActivity.StartType.CHAT_CAR, null));
    }

    /**
     * Removes one intent from the screen's record per call. It returns false when none is on
     * record or when the intent is for another screen, and that intent is then gone.
     */
    private static boolean opened(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    /**
     * Searches every request sServer has recorded. The path matches by suffix, and the predicate
     * can inspect the request's body or query.
     */
    private static boolean sent(String route, Predicate<AppServerStandIn.Request> test) {
        for (AppServerStandIn.Request request : sServer.getRequests()) {
            if (request.path.endsWith(route) && test.test(request)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cell.of takes the row first, then the column, on the 3×3 grid.
     */
    private static LockPatternView.Cell cell(int row, int column) {
        return LockPatternView.Cell.of(row, column);
    }

    /** Draws the cells on the screen's pattern view with one finger, as a user does. */
    private static void draw(AppStartRunner runner, Activity screen, LockPatternView.Cell... cells) {
        LockPatternView view = screen.findViewById(R.id.alp_42447968_view_lock_pattern);
        // Touch coordinates are worked out from the view's size, so a view that has not been laid
        // out would place every touch on the padding.
        assertTrue("the pattern view has no size", view.getWidth() > 0 && view.getHeight() > 0);
        long down = SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times: DOWN on the first cell, MOVE for each later cell,
        // and UP on the last cell, whose index the Math.min clamps. Seven cells give eight events.
        for (int i = 0; i <= cells.length; i++) {
            LockPatternView.Cell c = cells[Math.min(i, cells.length - 1)];
            // The point is the centre of the cell's third of the area inside the padding. With
            // width 300 and no padding, column 2 gives 2.5 × 100 = 250.
            float x = view.getPaddingLeft() + (c.getColumn() + 0.5f) * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
            float y = view.getPaddingTop() + (c.getRow() + 0.5f) * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event of one gesture shares the same down time, and the event times are spaced
            // 20 ms apart, so seven cells end at down + 140.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // The 1500 ms idle gives the screen time to handle the finished pattern, including any
        // delayed reaction, before the caller checks the result.
        runner.idle(1500);
    }
}
