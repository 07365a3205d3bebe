package cn.obnotra.iov.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.applicationopen.AppDetailFragment;
import cn.obnotra.iov.app.applicationopen.CarAppDetailFragment;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.car.dynamic.RoutePlanFragment;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.typechoose.CarBrandChooseFragment;
import cn.obnotra.iov.app.car.typechoose.CarModelChooseFragment;
import cn.obnotra.iov.app.car.typechoose.CarSeriesChooseFragment;
import cn.obnotra.iov.app.car.typechoose.CarTypeChooseActivity;
import cn.obnotra.iov.app.drive.DriveNearFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * The car screens show the fragments they hold: the app detail (with or without a car), the
 * break-rule list of each screen that holds one, the device code of the add-car and bind screens, the walking and driving route
 * plans, the three track lists, the brand, series and model steps of the car type chooser, and the
 * nearby search of the car dynamic map.
 */
@RunWith(AppProcessTestRunner.class)
public class CarFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void appDetailShowsTheCarAppOrThePlainApp() {
        // The two calls differ in the car id ("1" or null) and the boolean flag; that pair decides
        // which detail fragment is shown.
        Activity withCar = mScreens.open(a -> ActivityNav.car().starCarAppDetailActivity(a, "1", "7", true, null));
        HeldFragments.assertShown(withCar, CarAppDetailFragment.class);
        Activity withoutCar = mScreens.open(a -> ActivityNav.car().starCarAppDetailActivity(a, null, "7", false, null));
        HeldFragments.assertShown(withoutCar, AppDetailFragment.class);
    }

    /**
     * Five navigator methods, from both car() and discovery(), are each handed minimal data such
     * as empty entity lists or default item data; every one of them must still show the break-rule
     * list fragment.
     */
    @Test
    public void breakRuleListsShowInEachScreenThatHoldsThem() {
        Activity own = mScreens.open(a -> ActivityNav.car().startCarBreakRule(a, "1", null));
        HeldFragments.assertShown(own, BreakRuleListFragment.class);
        Activity others = mScreens.open(a -> ActivityNav.car().startBreakRuleOthersList(a, new ArrayList<BreakRuleEntity>(), "渝A12345", "2", "2", null));
        HeldFragments.assertShown(others, BreakRuleListFragment.class);
        Activity quote = mScreens.open(a -> ActivityNav.discovery().startQuoteBreakRulePreview(a, "1", new ArrayList<BreakRuleEntity>(), null));
        HeldFragments.assertShown(quote, BreakRuleListFragment.class);
        Activity detection = mScreens.open(a -> ActivityNav.car().startDetectionBreakRuleNormal(a, "1", null, "Break rules"));
        HeldFragments.assertShown(detection, BreakRuleListFragment.class);
        // A default-constructed NoticeViolationUntreatedData, with no fields set, is enough to
        // open the notice screen.
        Activity notice = mScreens.open(a -> ActivityNav.car().startBreakRulesNotice(a, "1", "Break rules", "Untreated",
                new GetCarConditionTask.NoticeViolationUntreatedData(), "1", null));
        HeldFragments.assertShown(notice, BreakRuleListFragment.class);
    }

    @Test
    public void addCarAndBindScreensShowTheDeviceCode() {
        // The add-car screen is opened for a result with request code 1, while bind is given a
        // fresh CarEntity; all three show the device code fragment.
        Activity add = mScreens.open(a -> ActivityNav.car().startAddCarForResult(a, 1, null));
        HeldFragments.assertShown(add, GetDeviceCodeFragment.class);
        Activity bind = mScreens.open(a -> ActivityNav.car().startBindCarDevice(a, new CarEntity(), null, null));
        HeldFragments.assertShown(bind, GetDeviceCodeFragment.class);
        Activity liBao = mScreens.open(a -> ActivityNav.car().startLiBaoBindCarDevice(a, "1", "d1", null));
        HeldFragments.assertShown(liBao, GetDeviceCodeFragment.class);
    }

    @Test
    public void routePlanShowsWalkingOrDriving() {
        // the user was last located near the target: the walking plan comes first
        SharedPreferencesUtils.saveLastLoc(RuntimeEnvironment.getApplication(), 29.56, 106.54, 0f);
        // The target sits 0.01 degree of longitude east of the saved spot at about the same
        // latitude: roughly 111.32 km × cos(29.56°) ≈ 96.8 km per degree, so about 0.97 km apart.
        Activity screen = mScreens.open(a -> ActivityNav.car().startRoutePlan(a, new KartorMapLatLng(29.56, 106.55), null));
        // The shown fragment is kept so that it can be compared with the one shown after the
        // driving button is tapped.
        RoutePlanFragment walking = HeldFragments.assertShown(screen, RoutePlanFragment.class);
        screen.findViewById(R.id.driving_btn).performClick();
        mScreens.idle(200);
        RoutePlanFragment driving = HeldFragments.assertShown(screen, RoutePlanFragment.class);
        // Driving must put a new fragment instance in place rather than reuse the walking one.
        assertNotSame(walking, driving);
    }

    @Test
    public void trackListShowsAllMergedAndCollectedTracks() {
        Activity screen = mScreens.open(a -> ActivityNav.car().startTrackListActivity(a, "1", 0L, TrackListActivity.StartType.CHAT_CAR, null));
        // The all-tracks fragment is looked up by its container id and must show on opening,
        // before any tab is tapped.
        HeldFragments.assertShown(screen.getFragmentManager().findFragmentById(R.id.all_fragment));
        screen.findViewById(R.id.car_track_merge).performClick();
        // Each tab tap is followed by 200 ms of idling so that the switch is done before the
        // fragment is looked up by its container id.
        mScreens.idle(200);
        HeldFragments.assertShown(screen.getFragmentManager().findFragmentById(R.id.merge_fragment));
        screen.findViewById(R.id.car_track_collect).performClick();
        mScreens.idle(200);
        HeldFragments.assertShown(screen.getFragmentManager().findFragmentById(R.id.collect_fragment));
    }

    /**
     * The chooser lists the brands, then the series of the brand tapped (each brand its own, as
     * the server publishes them per brand), then the models of the series tapped.
     */
    @Test
    public void carTypeChooserShowsBrandThenSeriesThenModel() {
        sServer.putContent("/car_brands", JsonParser.parseString("[{\"id\":\"b1\",\"name\":\"Brand One\"},{\"id\":\"b2\",\"name\":\"Brand Two\"}]"));
        // The last argument keys content by a request value, brand id for series and series id for
        // models, so each tap gets its own list.
        sServer.putContent("/car_series", JsonParser.parseString("[{\"id\":\"t1\",\"name\":\"Series One\"}]"), "b1");
        sServer.putContent("/car_series", JsonParser.parseString("[{\"id\":\"t2\",\"name\":\"Series Two\"}]"), "b2");
        sServer.putContent("/car_models", JsonParser.parseString("[{\"kid\":\"k1\",\"yearName\":\"Model One\"}]"), "t1");
        sServer.putContent("/car_models", JsonParser.parseString("[{\"kid\":\"k2\",\"yearName\":\"Model Two\"}]"), "t2");
        CarTypeChooseActivity screen = (CarTypeChooseActivity) mScreens.open(a -> ActivityNav.car().startTypeChoose(a, 1, null));
        ListView brands = listOf(mScreens.awaitShown(screen, CarBrandChooseFragment.class));
        // Brand 0 (b1) leads to Series One; the back press returns to the brands list, and then
        // brand 1 (b2) leads to Series Two, which shows that the series differ per brand.
        assertEquals("Series One", tapThenFirstRow(brands, 0, screen, CarSeriesChooseFragment.class));
        screen.onBackPressed();
        assertEquals("Series Two", tapThenFirstRow(brands, 1, screen, CarSeriesChooseFragment.class));
        ListView series = listOf(HeldFragments.assertShown(screen, CarSeriesChooseFragment.class));
        // The series step shown now is b2's, so its first row is t2 and its models are Model Two.
        assertEquals("Model Two", tapThenFirstRow(series, 0, screen, CarModelChooseFragment.class));
    }

    private static ListView listOf(Fragment step) {
        // All three steps use this same list view id, so one lookup serves the brand, series and
        // model lists.
        return step.getView().findViewById(R.id.car_model_choose_list_lv);
    }

    /** Taps the row of the list, then waits for the next step to list its rows: the first row's text. */
    private String tapThenFirstRow(ListView list, int row, Activity screen, Class<? extends Fragment> next) {
        // Waits until the adapter has more than row rows; for example, row 1 needs a count of at
        // least 2.
        assertTrue("no rows to tap", mScreens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        mScreens.idle(200);
        // Waits for the next step's fragment and then for its list to fill, because each step
        // loads its rows from the server after it appears.
        ListView rows = listOf(mScreens.awaitShown(screen, next));
        assertTrue("the step listed nothing", mScreens.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        // Returns the text of the row's TextView found by AppStartRunner.find, which the caller
        // compares with the primed name.
        return AppStartRunner.find(rows.getAdapter().getView(0, null, rows), TextView.class).getText().toString();
    }

    @Test
    public void carDynamicShowsTheNearbySearchOnItsButton() {
        // the user's car with its group, as the car list stored it, and where the car is now
        ContentValues car = new ContentValues();
        // A row as the car list stores it: car c1 owned by user "1" in group g2, saved as that
        // user's only car.
        car.put("car_id", "c1");
        car.put("owner_id", "1");
        car.put("car_group_id", "g2");
        CarData.getInstance(RuntimeEnvironment.getApplication()).saveMyCarList("1", Collections.singletonList(car));
        // The car's current position is primed at longitude 106.57, so the dynamic screen has a
        // location when it opens.
        sServer.putContent("/journey_by_starttime", JsonParser.parseString("{\"current\":{\"lat\":29.56,\"lng\":106.57,\"head\":0,\"time\":1}}"));
        Activity screen = mScreens.open(a -> ActivityNav.car().startCarDynamicActivity(a, "c1", null));
        screen.findViewById(R.id.near_btn).performClick();
        // After the near button is tapped, 500 ms of idling lets the nearby search fragment be
        // added before the check.
        mScreens.idle(500);
        HeldFragments.assertShown(screen, DriveNearFragment.class);
    }
}
