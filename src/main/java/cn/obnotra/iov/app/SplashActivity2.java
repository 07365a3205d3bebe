package cn.obnotra.iov.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The ad splash screen opened by the launch screen instead of going home directly. The app's ad
 * services deliver no splash ad, so it goes on to the home screen at once.
 */
public class SplashActivity2 extends Activity {

    public static void jumpHere(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity2.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goHome();
    }

    private void goHome() {
        ActivityNav.home().startHomeFlagIsClearTop(this);
        finish();
    }
}
