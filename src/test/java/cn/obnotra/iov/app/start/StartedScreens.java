package cn.obnotra.iov.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/**
 * Follows a screen that another screen of the app started (by its own click or call): takes the
 * intent it started and opens that screen with it, as the host does.
 */
public final class StartedScreens {

    private StartedScreens() {
    }

    /**
     * Opens the next screen the caller started (the latest not yet taken), which must be the
     * expected one, and checks that it stays open (resumed, not finishing itself).
     */
    public static Activity openStarted(HeldFragments screens, Activity caller, Class<? extends Activity> expected) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(caller.getApplication()).getNextStartedActivity();
        }
        assertNotNull(caller.getClass().getSimpleName() + " started no screen", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return assertOpen(screens.open(started), expected);
    }

    /**
     * Whether the latest screen started is the one named. The list of starts is the whole app's: a
     * start not yet taken off it, or one the app made on its own timer, is no sign of this one.
     */
    public static boolean lastStartedIs(Class<? extends Activity> screen) {
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return last != null && last.getComponent() != null && screen.getName().equals(last.getComponent().getClassName());
    }

    /**
     * The screen is of the expected class and stays open (resumed, not finishing itself).
     */
    public static Activity assertOpen(Activity screen, Class<? extends Activity> expected) {
        assertEquals(expected, screen.getClass());
        assertFalse(expected.getSimpleName() + " finished itself", screen.isFinishing());
        return screen;
    }
}
