package cn.obnotra.iov.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import appserver.stub.AppServerStandIn;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;

/**
 * An account at the stand-in server, made by a login there (as another device of that user
 * would): it stores what the account holds at the server (cars, friends, circles) with the
 * account's session, and logs the app in as the login screen does with the server's reply.
 */
public final class StandInAccount {

    public final String uid;
    public final String sid;
    public final String mobile;
    private final AppServerStandIn mServer;

    private StandInAccount(AppServerStandIn server, String uid, String sid, String mobile) {
        mServer = server;
        this.uid = uid;
        this.sid = sid;
        this.mobile = mobile;
    }

    /**
     * A new account: a login of a new mobile number at the server.
     */
    public static StandInAccount create(AppServerStandIn server) throws Exception {
        String mobile = String.format("137%08d", System.nanoTime() % 100000000L);
        JsonObject result = post(server.getAddress() + AppServerStandIn.PATH_LOGIN,
                "{\"username\":\"" + mobile + "\",\"password\":\"p\"}").getAsJsonObject("result");
        return new StandInAccount(server, result.get("uid").getAsString(), result.get("sid").getAsString(), mobile);
    }

    /**
     * Sends the request of this account to the server's route; returns the reply's result.
     */
    public JsonObject send(String route, String json) throws Exception {
        JsonObject reply = post(mServer.getAddress() + route + "?uid=" + uid + "&sid=" + sid, json);
        assertEquals(route + ": " + reply, 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("result");
    }

    /**
     * A new circle of this account named as given, with the accounts given as its members; its id.
     */
    public String createCircle(String name, StandInAccount... members) throws Exception {
        StringBuilder named = new StringBuilder();
        for (StandInAccount member : members) {
            named.append(named.length() == 0 ? "" : ",").append("{\"mid\":\"").append(member.uid).append("\",\"mtype\":\"1\"}");
        }
        return send(AppServerStandIn.PATH_GROUP_CREATE, "{\"gname\":\"" + name + "\",\"members\":[" + named + "]}")
                .get("gid").getAsString();
    }

    /**
     * The position of this account's row in a list of contacts (friends), or -1 when none is its.
     */
    public int rowIn(ListView contacts) {
        for (int i = 0; i < contacts.getCount(); i++) {
            if (contacts.getItemAtPosition(i) instanceof KartorContact && uid.equals(((KartorContact) contacts.getItemAtPosition(i)).contactId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Logs the app in with this account, once the app knows the server's hosts: the config the
     * app asks for when it comes to the foreground (a screen of it opens).
     */
    public AppStartRunner logInApp() {
        final AppStartRunner runner = new AppStartRunner(mServer);
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue("the app asked for no config", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (String path : mServer.getRequestedPaths()) {
                    if (path.endsWith(AppServerStandIn.PATH_CONFIG)) {
                        return true;
                    }
                }
                return false;
            }
        }, 30000));
        runner.idle(1000);
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), uid, sid, uid, mobile);
        return runner;
    }

    /**
     * Lets the app load the user's car list from the server, as it does after a login.
     */
    public void loadCarList(AppStartRunner runner) {
        CarWebService.getInstance().getMyCarList(false, new GetMyCarListTaskCallback());
        assertTrue("the car list did not load", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !AppHelper.getInstance().getCarData().getMyCarList(uid).isEmpty();
            }
        }, 30000));
    }

    /**
     * Makes the call from a screen of the app, lets the app run until it starts the expected
     * screen, and opens that screen as the host does: it must reach resumed and stay open.
     */
    public static Activity assertOpens(AppStartRunner runner, Class<? extends Activity> screen, Consumer<Activity> call) {
        final Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        call.accept(host);
        assertTrue(screen.getSimpleName() + " was not started",
                runner.idleUntil(() -> StartedScreens.lastStartedIs(screen), 30000));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        runner.idle(500);
        assertFalse(screen.getSimpleName() + " finished itself", opened.isFinishing());
        return opened;
    }

    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, conn.getResponseCode());
        InputStream in = conn.getInputStream();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        in.close();
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
