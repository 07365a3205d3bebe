package cn.obnotra.iov.app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.ApplyActivity;
import cn.obnotra.iov.app.discovery.activity.FilterActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * Discovery screens that no navigator method opens, opened by the click of the screen that
 * opens them in the app.
 */
@RunWith(AppProcessTestRunner.class)
public class DiscoveryScreensFromCallersTest extends WithStandInServer {

    private HeldFragments mScreens;

    /**
     * The activity list's filter opens the filter screen; the sort chosen there, confirmed by a
     * tap on the header's right title, comes back to the list, which asks the server for the list
     * in that order.
     */
    @Test
    public void aSortChosenInTheFilterReloadsTheActivityList() {
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity list = screens.open(a -> ActivityNav.discovery().startUserActivity(a, 2, null, null));
        list.findViewById(R.id.header_right_title).performClick();
        Intent toFilter = shadowOf(list).peekNextStartedActivity();
        Activity filter = StartedScreens.openStarted(screens, list, FilterActivity.class);
        RecyclerView sorts = filter.findViewById(R.id.gv_activity_sort);
        sorts.findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(filter.findViewById(R.id.header_right_title));
        screens.idle(500);
        assertTrue("the filter was not confirmed", filter.isFinishing());
        shadowOf(list).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        screens.idleUntil(() -> "2".equals(lastSort()));
        assertEquals("2", lastSort());
    }

    /** The order the last activity list request the server got asked for. */
    private static String lastSort() {
        String sort = null;
        for (AppServerStandIn.Request request : sServer.getRequests()) {
            if (request.path.endsWith("/life/activity/list490")) {
                sort = request.query.get("activitysort");
            }
        }
        return sort;
    }

    /**
     * A tap as the user makes it: at the middle of the view, through the window.
     */
    private static void tap(View view) {
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * An activity open for sign-up shows the server's numbers; its sign-up button asks the server
     * whether the user qualifies and opens the sign-up screen, which sends the phone number; the
     * server's success comes back to the activity as a signed-up message.
     */
    @Test
    public void signingUpForAnActivity() throws Exception {
        Activity intro = openActivityIntro();
        assertEquals("3" + intro.getString(R.string.activity_info_number),
                ((TextView) intro.findViewById(R.id.tv_applied_numbers)).getText().toString());
        intro.findViewById(R.id.activity_state_layout).performClick();
        assertTrue("the sign-up screen was not started", mScreens.idleUntil(() -> StartedScreens.lastStartedIs(ApplyActivity.class)));
        Intent toSignUp = shadowOf(intro).peekNextStartedActivity();
        Activity signUp = StartedScreens.openStarted(mScreens, intro, ApplyActivity.class);
        ((TextView) signUp.findViewById(R.id.et_telephone)).setText("13900000000");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertTrue("the sign-up screen did not close", mScreens.idleUntil(signUp::isFinishing));
        assertEquals("13900000000", lastBodyOf("/activity/apply/add").get("phone").getAsString());
        shadowOf(intro).receiveResult(toSignUp, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertEquals(intro.getString(R.string.sign_up_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A malformed phone number is refused on the sign-up screen, before any request.
     */
    @Test
    public void aMalformedPhoneNumberIsRefusedBeforeSigningUp() throws Exception {
        Activity intro = openActivityIntro();
        intro.findViewById(R.id.activity_state_layout).performClick();
        assertTrue("the sign-up screen was not started", mScreens.idleUntil(() -> StartedScreens.lastStartedIs(ApplyActivity.class)));
        Activity signUp = StartedScreens.openStarted(mScreens, intro, ApplyActivity.class);
        ((TextView) signUp.findViewById(R.id.et_telephone)).setText("123");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        mScreens.idle(1000);
        assertEquals(signUp.getString(R.string.tip_input_correct_telephone), ShadowToast.getTextOfLatestToast());
        assertNull(lastBodyOf("/activity/apply/add"));
        assertFalse(signUp.isFinishing());
    }

    /**
     * The activity 7 as its organiser published it (open for sign-up, no group), opened as the
     * activity lists open it.
     */
    private Activity openActivityIntro() throws Exception {
        sServer.putContent("/activity/introduce/get", JsonParser.parseString("{\"actid\":7,\"acttype\":1,"
                + "\"title\":\"Lake drive\",\"applycnt\":3,\"applied\":0,\"actst\":1,\"applyended\":0,"
                + "\"group\":{\"id\":\"\",\"male\":1,\"female\":2}}"), "7");
        StandInAccount.create(sServer).logInApp();
        mScreens = new HeldFragments(sServer);
        Activity intro = mScreens.open(a -> ActivityNav.discovery().startActivityIntro(a, 7, 1, null));
        // the activity as the server published it has loaded
        assertTrue("the activity did not load", mScreens.idleUntil(() -> ("3" + intro.getString(R.string.activity_info_number))
                .equals(((TextView) intro.findViewById(R.id.tv_applied_numbers)).getText().toString())));
        return intro;
    }

    private static JsonObject lastBodyOf(String route) {
        JsonObject body = null;
        for (AppServerStandIn.Request request : sServer.getRequests()) {
            if (request.path.endsWith(route)) {
                body = JsonParser.parseString(request.body).getAsJsonObject();
            }
        }
        return body;
    }
}
