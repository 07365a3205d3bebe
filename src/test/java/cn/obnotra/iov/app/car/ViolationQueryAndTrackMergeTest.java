package cn.obnotra.iov.app.car;

import static cn.obnotra.iov.app.start.StandInAccount.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import appserver.stub.AppServerStandIn;
import appserver.stub.BreakRuleRoutes;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.track.SelectTrackActivity;
import cn.obnotra.iov.app.car.track.TrackDetailActivity;
import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The violation query of any car (from the violation list, with a city of the query service's
 * list) and the merge of tracks (from the track list's menu), against the stand-in server.
 */
@RunWith(AppProcessTestRunner.class)
public class ViolationQueryAndTrackMergeTest extends WithStandInServer {

    /** The violation cities as the server publishes them: an object keyed by province code. */
    private static final String CITIES = "{\"CQ\":{\"province\":\"重庆\",\"citys\":[{\"city_name\":"
            + "\"重庆\",\"city_code\":\"CQ01\",\"abbr\":\"渝\",\"engine\":\"1\",\"engineno\":\"0\"}]},"
            + "\"BJ\":{\"province\":\"北京\",\"citys\":[{\"city_name\":\"北京\",\"city_code\":\"BJ01\",\"abbr\":\"京\"}]}}";

    /**
     * The city chooser lists the published provinces under their letters and a province's cities;
     * the chosen city's query asks for the engine number it needs (none typed: refused before
     * anything is sent) and returns the violation published for the plate in that city.
     */
    @Test
    public void aChosenCitysQueryReturnsThePublishedViolation() throws Exception {
        // Two provinces are published, CQ with city CQ01 and BJ with city BJ01. Only CQ01 carries
        // the engine fields the query later insists on.
        sServer.putContent("/wzcitys_v37", JsonParser.parseString(CITIES));
        // The violation is published for city CQ01 and plate "渝C7T215": the CQ01 city's
        // abbreviation followed by the "C7T215" typed into the form below.
        BreakRuleRoutes.publish(sServer, "CQ01", "渝C7T215", JsonParser.parseString("{\"date\":\"2026-03-02 08:30:00\","
                + "\"fen\":\"3\",\"money\":\"200\",\"area\":\"Jiefangbei\",\"act\":\"Ran a red light\",\"handled\":\"0\"}").getAsJsonObject());
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity list = assertOpens(runner, BreakRuleListActivity.class, a -> ActivityNav.car().startCarBreakRule(a, "1", null));
        list.findViewById(R.id.query_others_break_rule_btn).performClick();
        // The list's click only recorded an intent, so the query form is built from that intent.
        Activity form = Robolectric.buildActivity(BreakRulesCustomQueryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.choose_city_layout).performClick();
        // The city chooser is started for a result; its intent is kept so that the chosen city can
        // be delivered back to the form.
        ShadowActivity.IntentForResult toCities = shadowOf(form).getNextStartedActivityForResult();
        Activity cities = Robolectric.buildActivity(BreakRulesCustomQueryChooseCityActivity.class, toCities.intent).setup().get();
        ListView provinces = cities.findViewById(R.id.list_province);
        // a letter row before each province
        assertTrue("the published provinces were not listed", runner.idleUntil(() -> provinces.getCount() == 4, 30000));
        // With a letter row before each province, the rows read letter, 北京, letter, 重庆. So
        // position 3 is 重庆.
        assertEquals("重庆", ((BreakRulesProvinceBean) provinces.getItemAtPosition(3)).province);
        // Picking the province fills the city list with its single city, CQ01.
        provinces.performItemClick(null, 3, 3);
        ListView cityRows = cities.findViewById(R.id.list_city);
        assertEquals(1, cityRows.getCount());
        cityRows.performItemClick(null, 0, 0);
        // Delivers the chooser's result code and intent to the form, as the system would after the
        // chooser finished.
        shadowOf(form).receiveResult(toCities.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        ((EditText) form.findViewById(R.id.etxt_plate)).append("C7T215");
        form.findViewById(R.id.query_start).performClick();
        // Gives any request the click might send time to leave, so the check that no query was
        // sent means something.
        runner.idle(500);
        // CQ01 needs an engine number, so with none typed the form shows this toast and sends no
        // query.
        assertEquals(form.getString(R.string.input_engine_num), ShadowToast.getTextOfLatestToast());
        assertFalse("a query without the engine number was sent", sServer.getRequestedPaths().stream().anyMatch(p -> p.endsWith(BreakRuleRoutes.PATH_QUERY)));
        ((EditText) form.findViewById(R.id.etxt_engineno)).setText("E81234");
        form.findViewById(R.id.query_start).performClick();
        // The results screen is started only after the server answers. Its intent carries the
        // found violations as a serializable list under "breakRules": here the one published
        // violation.
        assertTrue("the query found nothing", runner.idleUntil(() -> StartedScreens.lastStartedIs(BreakRuleOthersListActivity.class), 30000));
        Intent results = shadowOf(form).getNextStartedActivity();
        assertEquals(BreakRuleOthersListActivity.class.getName(), results.getComponent().getClassName());
        ArrayList<?> found = (ArrayList<?>) results.getSerializableExtra("breakRules");
        assertEquals(1, found.size());
        assertEquals("Ran a red light", ((BreakRuleEntity) found.get(0)).getContent());
    }

    /**
     * The car editor's city row lists the provinces of the one published city list; the city
     * chosen is shown, saved for the car and shown again when the editor reopens.
     */
    @Test
    public void theCarEditorsCityRowSavesTheChosenCity() throws Exception {
        sServer.putContent("/wzcitys_v37", JsonParser.parseString(CITIES));
        StandInAccount account = StandInAccount.create(sServer);
        // The car's plate starts with the same abbreviation as CQ01, but the test does not depend
        // on that: the city is chosen by hand below.
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"183\",\"plate\":\"渝A18300\"}");
        AppStartRunner runner = account.logInApp();
        // openEditor returns only once the car's data is shown, so the city row acts on a loaded
        // car.
        Activity editor = openEditor(runner, "183");
        editor.findViewById(R.id.edit_car_query_city_layout).performClick();
        ShadowActivity.IntentForResult toCities = shadowOf(editor).getNextStartedActivityForResult();
        Activity cities = Robolectric.buildActivity(BreakRulesCustomQueryChooseCityActivity.class, toCities.intent).setup().get();
        ListView provinces = cities.findViewById(R.id.list_province);
        assertTrue("the published provinces were not listed", runner.idleUntil(() -> provinces.getCount() == 4, 30000));
        assertEquals("重庆", ((BreakRulesProvinceBean) provinces.getItemAtPosition(3)).province);
        provinces.performItemClick(null, 3, 3);
        ((ListView) cities.findViewById(R.id.list_city)).performItemClick(null, 0, 0);
        // Hands the chooser's result to the editor. The editor shows the city's name at once and
        // saves it to the server by itself.
        shadowOf(editor).receiveResult(toCities.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("重庆", ((TextView) editor.findViewById(R.id.edit_car_query_city_text)).getText().toString());
        // The success toast marks the end of the save. The edit request must then carry CQ01, the
        // code of the city chosen, as wzcode.
        assertTrue("the city was not saved", runner.idleUntil(() -> editor.getString(R.string.edit_success)
                .equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertTrue(sServer.getRequests().stream().anyMatch(r -> r.path.endsWith(AppServerStandIn.PATH_EDIT_CAR)
                && r.body.contains("\"wzcode\":\"CQ01\"")));
        // A fresh editor reloads the car from the server, so the city shown here comes from the
        // saved code and not from the first editor.
        TextView again = openEditor(runner, "183").findViewById(R.id.edit_car_query_city_text);
        assertTrue("the saved city did not come back", runner.idleUntil(() -> "重庆".equals(again.getText().toString()), 30000));
    }

    /**
     * Two tracks checked from the track list's merge choice open the merge preview with their
     * statistics; its Complete merges them at the server, and the list's merged tab shows the
     * merged track.
     */
    @Test
    public void twoMergedTracksShowAsOneInTheMergedList() throws Exception {
        // Two tracks of 7.5 and 4.25 km: t181 from Home to Depot, and later t182 from Depot to
        // Market.
        sServer.putContent("/journey_list_page", JsonParser.parseString("[{\"traceid\":\"t182\",\"sti\":\"1766000000\","
                + "\"eti\":\"1766001800\",\"saddress\":\"Depot\",\"eaddress\":\"Market\",\"mile\":\"7.5\",\"duration\":\"1800\"},"
                + "{\"traceid\":\"t181\",\"sti\":\"1765990000\",\"eti\":\"1765991200\",\"saddress\":\"Home\",\"eaddress\":\"Depot\","
                + "\"mile\":\"4.25\",\"duration\":\"1200\"}]"));
        // The points of both tracks, which the merge preview reads for the two selected trace ids.
        sServer.putContent("/journey_merge_points", JsonParser.parseString("{\"pointlist\":[{\"traceid\":\"t181\",\"points\":["
                + "{\"lat\":29.50,\"lng\":106.50,\"time\":1765990000},{\"lat\":29.52,\"lng\":106.52,\"time\":1765991200}]},"
                + "{\"traceid\":\"t182\",\"points\":[{\"lat\":29.52,\"lng\":106.52,\"time\":1766000000},"
                + "{\"lat\":29.55,\"lng\":106.56,\"time\":1766001800}]}]}"));
        // a user's taps put the screens in touch mode, where a list's selection does not skip its
        // header row
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"180\",\"plate\":\"渝A18000\",\"bind\":\"1\"}");
        AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        // Needs the car list loaded first, since the car was added with bind "1".
        Activity list = CarJobsTest.openTrackList(runner, "180");
        list.findViewById(R.id.header_right_icon).performClick();
        // The menu icon opens a dialog; its RecyclerView is found in the latest dialog's views,
        // and its entries appear only after layout.
        RecyclerView menu = AppStartRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertTrue(runner.idleUntil(() -> menu.getChildCount() > 0, 30000));
        menu.getChildAt(0).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(list).getNextStartedActivityForResult();
        Activity select = Robolectric.buildActivity(SelectTrackActivity.class, toSelect.intent).setup().get();
        ListView rows = ((PullToRefreshListView) select.findViewById(R.id.select_track_list)).getRefreshableView();
        // Four rows for the two published tracks. Positions 1 and 2 hold the tracks, which the
        // loop below checks.
        assertTrue("the tracks to merge were not listed", runner.idleUntil(() -> rows.getCount() == 4, 30000));
        for (int i = 1; i <= 2; i++) {
            // Builds each row afresh through the adapter and clicks it, the same as a user tapping
            // the row.
            rows.getAdapter().getView(i, null, rows).performClick();
        }
        runner.idle(100);
        // Confirming the two checked tracks starts the merge preview for a result.
        select.findViewById(R.id.header_right_title).performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(select).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(TrackDetailActivity.class, toPreview.intent).setup().get();
        // The preview's mileage is the sum of the two tracks: 7.5 + 4.25 = 11.75.
        assertTrue("the preview showed no statistics", runner.idleUntil(() ->
                "11.75".equals(((TextView) preview.findViewById(R.id.track_mile_tv)).getText().toString()), 30000));
        // Complete sends the merge to the server, and the preview finishes once the merge is done.
        preview.findViewById(R.id.header_right_title).performClick();
        assertTrue("the merge did not finish", runner.idleUntil(preview::isFinishing, 30000));
        // Results go back from the innermost screen outward: the preview's to the selector, then
        // the selector's to the track list.
        shadowOf(select).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(list).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        ListView merged = ((PullToRefreshListView) list.getFragmentManager().findFragmentById(R.id.merge_fragment)
                .getView().findViewById(R.id.track_rule_list)).getRefreshableView();
        // The merged tab counts 3 rows, and the merged track sits at position 1.
        assertTrue("the merged tab showed no merged track", runner.idleUntil(() -> merged.getCount() == 3, 30000));
        TrackListData track = (TrackListData) merged.getItemAtPosition(1);
        // The merged track starts where the earlier t181 started (Home) and ends where the later
        // t182 ended (Market).
        assertEquals("Home", track.saddress);
        assertEquals("Market", track.eaddress);
        assertTrue(track.isMergeTrack());
    }

    /** The car editor of the car, once it loaded the car. */
    private static Activity openEditor(AppStartRunner runner, String cid) {
        // The device row showing its default binding text is used as the sign that the editor has
        // loaded the car; until then its fields may not be filled.
        Activity editor = assertOpens(runner, EditCarActivity.class, a -> ActivityNav.car().startEditCar(a, cid, null, null));
        TextView device = editor.findViewById(R.id.edit_car_car_device_text);
        assertTrue("the editor did not load the car", runner.idleUntil(() -> editor.getString(
                R.string.mycar_info_machine_binding_default).equals(device.getText().toString()), 30000));
        return editor;
    }
}
