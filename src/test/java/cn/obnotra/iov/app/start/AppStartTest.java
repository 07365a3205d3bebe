package cn.obnotra.iov.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.user.MobileRegisterCompleteInfoActivity;
import cn.obnotra.iov.app.user.RegisterNavAddCarActivity;

/**
 * The start of the app against the stand-in server: a login reaches the home screen; the password
 * login screen refuses a wrong password (the server's failure reply) and an empty mobile number (its
 * own check, before any request); a new number signs up with the code sent to it, and a code login
 * takes only that code.
 */
@RunWith(AppProcessTestRunner.class)
public class AppStartTest extends WithStandInServer {

    /**
     * A login reaches the home screen, its customised data asked for; a launch of the logged-in app
     * sends the push token. The server takes both.
     */
    @Test
    public void aLoginReachesTheHomeScreen() {
        AppStartRunner runner = new AppStartRunner(sServer);
        assertEquals(AppStartRunner.HOME, runner.loginToHome("13800000000", "start-password").getClass().getName());
        runner.launch();
        assertTrue("the push token was not taken", runner.idleUntil(() -> answered("/token_update"), 30000));
        assertTrue("the customised data was not asked for", answered("/config_init"));
    }

    /** Requests to the route were sent, each answered with success. */
    private static boolean answered(String route) {
        List<AppServerStandIn.Request> sent = sServer.getRequests().stream().filter(r -> r.path.endsWith(route))
                .collect(Collectors.toList());
        return !sent.isEmpty() && sent.stream().allMatch(r -> r.code == 0);
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnTheLoginScreenWithTheServersMessage() throws Exception {
        // The account is stored by a login from elsewhere first.
        post(sServer.getAddress() + AppServerStandIn.PATH_LOGIN, "{\"username\":\"13800000001\",\"password\":\"right\"}");
        final AppStartRunner runner = startAtLogin();
        final Activity screen = runner.loginByPassword("13800000001", "wrong");
        runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return AppServerStandIn.MSG_WRONG_PASSWORD.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 30000);
        assertEquals(AppServerStandIn.MSG_WRONG_PASSWORD, ShadowToast.getTextOfLatestToast());
        runner.idle(2000);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyMobileNumberIsRefusedBeforeAnyRequest() {
        AppStartRunner runner = startAtLogin();
        int before = sServer.getRequestedPaths().size();
        Activity screen = runner.loginByPassword("", "secret");
        assertEquals(screen.getString(R.string.account_password_unable_empty), ShadowToast.getTextOfLatestToast());
        runner.idle(2000);
        List<String> sent = sServer.getRequestedPaths();
        for (String path : sent.subList(before, sent.size())) {
            assertFalse(path, path.endsWith(AppServerStandIn.PATH_LOGIN));
        }
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    /**
     * A new number asks for a code on the login screen; its code login opens the sign-up screen
     * (the server does not know the number yet), whose nickname registers the account with the
     * same code: the user is logged in as that account and goes on to add a car.
     */
    @Test
    public void aNewNumberSignsUpWithTheCodeSentToIt() {
        final String mobile = "13900000010";
        AppStartRunner runner = startAtLogin();
        String code = requestCode(runner, mobile);
        runner.type(R.id.login_verification_code, code);
        runner.click(R.id.login_validation_login_btn);
        Activity signUp = runner.follow(MobileRegisterCompleteInfoActivity.class);
        assertEquals(MobileRegisterCompleteInfoActivity.class, signUp.getClass());
        runner.type(R.id.nick_name_edit, "Newcomer");
        runner.click(R.id.done_btn);
        assertEquals(RegisterNavAddCarActivity.class, runner.follow(RegisterNavAddCarActivity.class).getClass());
        final String uid = AppHelper.getInstance().getUserId();
        assertNotNull(uid);
        assertTrue("the profile did not load", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return AppHelper.getInstance().getUserInfoData().getMyInfo(uid) != null
                        && "Newcomer".equals(AppHelper.getInstance().getUserInfoData().getMyInfo(uid).getNickname());
            }
        }, 30000));
    }

    /**
     * A number signed up by code logs in with a new code sent to it, not with another code: a
     * wrong one keeps the user on the login screen with the server's message.
     */
    @Test
    public void aCodeLoginTakesOnlyTheCodeSentToTheNumber() throws Exception {
        String mobile = "13900000011";
        get(sServer.getAddress() + AppServerStandIn.PATH_GET_CODE + "?mobile=" + mobile);
        post(sServer.getAddress() + AppServerStandIn.PATH_REGISTER_BY_CODE, "{\"mobile\":\"" + mobile
                + "\",\"verify\":\"" + sServer.getIssuedCode(mobile) + "\",\"nickname\":\"Driver\"}");
        final AppStartRunner runner = startAtLogin();
        String code = requestCode(runner, mobile);
        final Activity login = runner.current();
        runner.type(R.id.login_verification_code, "000000");
        runner.click(R.id.login_validation_login_btn);
        assertTrue("no message shown", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && shows(dialog.getWindow().getDecorView(), AppServerStandIn.MSG_WRONG_VERIFY);
            }
        }, 30000));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shadowOf(login).peekNextStartedActivity());
        runner.type(R.id.login_verification_code, code);
        runner.click(R.id.login_validation_login_btn);
        assertEquals(AppStartRunner.HOME, runner.follow(MainActivity.class).getClass().getName());
    }

    /**
     * Types the mobile number on the login screen and asks for a code; returns the code the
     * server sent to that number.
     */
    private static String requestCode(AppStartRunner runner, final String mobile) {
        final String before = sServer.getIssuedCode(mobile);
        runner.type(R.id.login_account_edit, mobile);
        runner.click(R.id.login_validation_btn);
        final TextView button = runner.current().findViewById(R.id.login_validation_btn);
        // the server issued a code and its reply reached the screen (the countdown runs)
        assertTrue("no code was sent", runner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return sServer.getIssuedCode(mobile) != null && !sServer.getIssuedCode(mobile).equals(before)
                        && button.getText().toString().matches("\\d+s");
            }
        }, 30000));
        return sServer.getIssuedCode(mobile);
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

    private static AppStartRunner startAtLogin() {
        AppStartRunner runner = new AppStartRunner(sServer);
        runner.launch();
        runner.toLoginScreen();
        return runner;
    }

    private static void get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        in.close();
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, conn.getResponseCode());
        conn.getInputStream().close();
    }
}
