package cn.obnotra.iov.app.car;

import static cn.obnotra.iov.app.start.StandInAccount.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.condition.CarConditionSnapshotActivity;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.car.events.MedalListActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.chat.holder.instruct.CommonReceivedInstructButtonClickProcesser;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;

/**
 * The car screens whose navigator needs what the app holds or gets from the server: the track
 * list behind the server's gesture check, the car dynamic of a car in a circle, the medals of the
 * server's report configuration, and the check snapshot of a car's chat message.
 */
@RunWith(AppProcessTestRunner.class)
public class CarScreensTest {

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
     * With no gesture password (status 1) the first track list call opens the private
     * declaration once; later calls, of either form, open the track list.
     */
    @Test
    public void trackListOpensAfterTheServersGestureCheck() throws Exception {
        sServer.putContent("/user/gesture/get", JsonParser.parseString("{\"status\":1}"));
        final AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        assertOpens(runner, TrackPrivateDeclareActivity.class, a -> ActivityNav.car().startTrackListActivity(
                a, "81", "", 0L, TrackListActivity.StartType.CHAT_CAR, null));
        assertOpens(runner, TrackListActivity.class, a -> ActivityNav.car().startTrackListActivity(
                a, "81", "", 0L, TrackListActivity.StartType.CHAT_CAR, null));
        assertOpens(runner, TrackListActivity.class, a -> ActivityNav.car().startTrackListActivity(
                a, "81", "", "g1", "2", TrackListActivity.StartType.CHAT_CAR, null));
    }

    /**
     * The car dynamic opens for a car of the user that is in a circle, as the car list from the
     * server gives it.
     */
    @Test
    public void carDynamicOpensForACarInACircle() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"82\",\"plate\":\"C12345\",\"bind\":\"1\",\"gid\":\"g82\"}");
        final AppStartRunner runner = account.logInApp();
        account.loadCarList(runner);
        assertOpens(runner, CarDynamicMapActivity.class, a -> ActivityNav.car().startCarDynamicActivity(a, "82", null));
        assertOpens(runner, CarDynamicMapActivity.class, a -> ActivityNav.car().startCarDynamicForResult(a, "82", null, 1));
    }

    /**
     * The medal list shows the medals of the report configuration the app loads from the server at
     * its start.
     */
    @Test
    public void medalListShowsTheConfiguredMedals() throws Exception {
        sServer.putContent("/events/cfg/get", JsonParser.parseString(
                "{\"medal\":{\"data\":[{\"id\":7,\"desc\":\"Smooth\",\"url\":\"\",\"condition\":\"no hard braking\"}]}}"));
        final AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        CommonDataWebService.getInstance().getKartorReportConfigData(true, null);
        assertTrue("the report configuration did not load", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return SharedPreferencesUtils.getKartorReportData(RuntimeEnvironment.getApplication(),
                        ReportConfigData.ReportMedal.class) != null;
            }
        }, 30000));
        Activity medals = assertOpens(runner, MedalListActivity.class,
                a -> ActivityNav.car().startMedalListActivity(a, "84", 1, null));
        GridView grid = medals.findViewById(R.id.medal_list);
        runner.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 30000);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(grid.isShown());
    }

    /**
     * The check snapshot button of a car's message opens the snapshot of the check it carries.
     */
    @Test
    public void checkSnapshotOpensFromACarsMessage() throws Exception {
        final AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        final String check = "{\"score\":\"92\",\"dl\":{\"items\":[{\"code\":\"P0100\",\"des\":\"air flow\"}]},"
                + "\"dp\":{},\"cs\":{},\"xh\":{},\"sj\":{},\"xc\":{}}";
        final MessageBody.ReceivedInstruct instruct = MessageBody.ReceivedInstruct.parse(
                "{\"instruct\":\"10010002\",\"txt\":\"check\",\"cnt\":{\"check\":" + check + ",\"obd\":{}}}");
        final MessageBody.CommonButton button = new MessageBody.CommonButton();
        button.instruct = "10010002";
        final Message msg = new Message();
        msg.senderId = "83";
        msg.msgSendTime = 1500000000L;
        assertOpens(runner, CarConditionSnapshotActivity.class, a -> assertTrue(
                new CommonReceivedInstructButtonClickProcesser(a).onInstructButtonClick(msg, instruct, button)));
    }

    /**
     * The snapshot marks each part of the check on its own node: a fault of dp warns dp's node
     * and leaves cs's passed.
     */
    @Test
    public void checkSnapshotWarnsTheNodeOfTheFaultyPart() throws Exception {
        final AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        final MessageBody.ReceivedInstruct instruct = MessageBody.ReceivedInstruct.parse("{\"instruct\":\"10010002\",\"cnt\":{\"check\":"
                + "{\"score\":\"92\",\"dl\":{},\"dp\":{\"items\":[{\"code\":\"U0100\",\"des\":\"lost\"}]},\"cs\":{},\"xh\":{},\"sj\":{},\"xc\":{}},\"obd\":{}}}");
        final MessageBody.CommonButton button = new MessageBody.CommonButton();
        button.instruct = "10010002";
        final Message msg = new Message();
        msg.senderId = "83";
        msg.msgSendTime = 1500000000L;
        Activity snapshot = assertOpens(runner, CarConditionSnapshotActivity.class, a -> assertTrue(
                new CommonReceivedInstructButtonClickProcesser(a).onInstructButtonClick(msg, instruct, button)));
        assertEquals(R.drawable.check_warn_bg, shadowOf(snapshot.findViewById(R.id.car_condition_dp_result_img).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.check_success_bg, shadowOf(snapshot.findViewById(R.id.car_condition_cs_result_img).getBackground()).getCreatedFromResId());
    }
}
