package cn.obnotra.iov.app.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import appserver.stub.AppServerStandIn;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;

/**
 * Opens a screen as the app opens it (a navigator call made from a screen of the app, with a user
 * logged in as the login screen leaves one) and finds the fragments it holds.
 */
public final class HeldFragments {

    private final AppStartRunner mRunner;
    private final AppServerStandIn mServer;
    private Activity mHost;

    /**
     * What each fragments test class does around its tests: the stand-in server runs (see
     * {@link WithStandInServer}); a user is logged in before each test, and mScreens opens the screens.
     */
    public abstract static class WithServer extends WithStandInServer {

        protected HeldFragments mScreens;

        @Before
        public void logIn() {
            HeldFragments.logIn();
            mScreens = new HeldFragments(sServer);
        }
    }

    /**
     * A plain screen of the app's kind with one empty container, for a fragment that no screen of
     * this build holds.
     */
    public static class Host extends BaseActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.custom);
            setContentView(container);
        }
    }

    public HeldFragments(AppServerStandIn server) {
        mRunner = new AppStartRunner(server);
        mServer = server;
    }

    /**
     * Logs a user in as the login screen leaves one logged in.
     */
    public static void logIn() {
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1", "13800000000");
    }

    /**
     * Makes the navigator call from a screen of the app, opens the screen it started with that
     * intent (created, started, resumed, shown) and lets the app run for a while.
     */
    public Activity open(Consumer<Activity> navigatorCall) {
        Activity host = host();
        shadowOf(host.getApplication()).clearNextStartedActivities();
        navigatorCall.accept(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the navigator started no screen", started);
        return open(started);
    }

    /**
     * Opens the screen the intent names as the host does and lets the app run for a while.
     */
    public Activity open(Intent intent) {
        host();
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // By the time a user opens a screen, the config server has answered the launch's request
        // and the app sends its requests to the hosts it named.
        assertTrue("the app got no hosts from the config server", mRunner.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return CarAppServerUrl.GET_CAR_LIST != null && CarAppServerUrl.GET_CAR_LIST.startsWith(mServer.getAddress());
            }
        }, 30000));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(1000);
        return activity;
    }

    /**
     * Opens a plain host screen (Host or a screen extending it), adds the fragment to it, lets the
     * app run until the fragment's view is shown (its requests answered) and checks that the
     * fragment is shown (see {@link #assertShown(Fragment)}).
     */
    public <T extends Fragment> T show(Class<? extends Host> host, T fragment) {
        open(new Intent(RuntimeEnvironment.getApplication(), host)).getFragmentManager().beginTransaction()
                .add(android.R.id.custom, fragment).commit();
        idleUntil(() -> fragment.getView() != null && fragment.getView().isShown());
        assertShown(fragment);
        return fragment;
    }

    public <T extends Fragment> T show(T fragment) {
        return show(Host.class, fragment);
    }

    /**
     * A screen of the app that the user is on before: its start has the app ask the config server
     * for its hosts.
     */
    private Activity host() {
        if (mHost == null) {
            mHost = Robolectric.buildActivity(AboutActivity.class).setup().get();
        }
        return mHost;
    }

    public void idle(long ms) {
        mRunner.idle(ms);
    }

    /**
     * Lets the app run until the condition holds (its requests answered) or 30 s have passed;
     * returns whether it holds.
     */
    public boolean idleUntil(BooleanSupplier condition) {
        return mRunner.idleUntil(condition, 30000);
    }

    /**
     * The fragment of exactly that class that the screen holds (in its fragment manager or a
     * fragment's child manager) and shows: see {@link #assertShown(Fragment)}.
     */
    public static <T extends Fragment> T assertShown(Activity screen, Class<T> type) {
        List<Fragment> all = new ArrayList<>();
        collect(screen.getFragmentManager(), all);
        List<String> names = new ArrayList<>();
        AssertionError first = null;
        for (Fragment fragment : all) {
            names.add(fragment.getClass().getSimpleName());
            if (fragment.getClass() != type) {
                continue;
            }
            try {
                return type.cast(assertShown(fragment));
            } catch (AssertionError e) {
                first = first == null ? e : first;
            }
        }
        if (first != null) {
            throw first;
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " holds no " + type.getSimpleName() + " (it holds " + names + ")");
    }

    /**
     * The fragment is added, resumed, not hidden, and its view is shown in the screen's window
     * (and, in a pager, on the page the user sees).
     */
    public static Fragment assertShown(Fragment fragment) {
        assertNotNull("no fragment", fragment);
        String what = fragment.getClass().getSimpleName() + (fragment.getActivity() == null ? "" : " in " + fragment.getActivity().getClass().getSimpleName());
        assertTrue(what + " is not added", fragment.isAdded());
        assertTrue(what + " is not resumed", fragment.isResumed());
        assertTrue(what + " is hidden", !fragment.isHidden());
        View view = fragment.getView();
        assertNotNull(what + " has no view", view);
        assertTrue(what + ": its view is not shown", view.isShown());
        assertTrue(what + " is not the page the user sees", fragment.getUserVisibleHint());
        return fragment;
    }

    /**
     * Lets the app run until the screen shows a fragment of that class (which may wait for the
     * server's answer), then returns it as {@link #assertShown(Activity, Class)} does.
     */
    public <T extends Fragment> T awaitShown(Activity screen, Class<T> type) {
        idleUntil(() -> {
            try {
                assertShown(screen, type);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        return assertShown(screen, type);
    }

    /**
     * No fragment of that class that the screen holds is shown (each is hidden, or its view out
     * of sight).
     */
    public static void assertNotShown(Activity screen, Class<? extends Fragment> type) {
        List<Fragment> all = new ArrayList<>();
        collect(screen.getFragmentManager(), all);
        for (Fragment fragment : all) {
            if (fragment.getClass() == type && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getView() != null && fragment.getView().isShown()) {
                throw new AssertionError(type.getSimpleName() + " is shown in " + screen.getClass().getSimpleName());
            }
        }
    }

    private static void collect(FragmentManager manager, List<Fragment> into) {
        manager.executePendingTransactions();
        for (Fragment fragment : manager.getFragments()) {
            into.add(fragment);
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager(), into);
            }
        }
    }
}
