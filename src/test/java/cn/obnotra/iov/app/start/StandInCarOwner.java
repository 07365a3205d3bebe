package cn.obnotra.iov.app.start;

import android.app.Activity;

import org.robolectric.Robolectric;

import appserver.stub.AppServerStandIn;
import cn.obnotra.iov.app.setting.AboutActivity;

/**
 * A user whose server account holds a car (with its chat group) logs in; the app loads its cars.
 */
public final class StandInCarOwner {

    private StandInCarOwner() {
    }

    /** Logs the owner of the car in and returns a screen of the app, open, to start screens from. */
    public static Activity logIn(AppServerStandIn server, String car, String group) throws Exception {
        StandInAccount account = StandInAccount.create(server);
        account.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"" + car + "\",\"plate\":\"渝A12345\",\"gid\":\""
                + group + "\",\"bind\":\"1\",\"dtype\":\"1\"}");
        account.loadCarList(account.logInApp());
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }
}
