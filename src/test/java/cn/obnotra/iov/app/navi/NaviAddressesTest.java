/*
 * Checks that addresses saved at the server for a car reach the app's list of most used addresses.
 * The account adds car c7 and saves a type 0 and a type 1 address for it before the app logs in,
 * so the list has to load both from the server. The test then opens the list through the car
 * navigator and waits for the home field.
 */
package cn.obnotra.iov.app.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.navi.mostusedaddr.MostUsedAddrListActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * The addresses saved for a car's navigation come back from the server to its address list.
 */
@RunWith(AppProcessTestRunner.class)
public class NaviAddressesTest extends WithStandInServer {

    /**
     * The home and company saved for the car show in its list of most used addresses.
     */
    @Test
    public void theSavedHomeAndCompanyShowInTheCarsAddressList() throws Exception {
        StandInAccount owner = StandInAccount.create(sServer);
        // The car is added first so that the address requests below name a car the account holds.
        owner.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"c7\",\"plate\":\"渝A12345\",\"bind\":\"1\",\"dtype\":\"1\"}");
        // The type 0 address must show as home, and the type 1 address below as company.
        owner.send("/appserver/navi_addr_add", "{\"cid\":\"c7\",\"type\":0,\"recommend\":0,"
                + "\"addr\":{\"address\":\"12 Lake Road\",\"lat\":29.5,\"lng\":106.5}}");
        owner.send("/appserver/navi_addr_add", "{\"cid\":\"c7\",\"type\":1,\"recommend\":0,"
                + "\"addr\":{\"address\":\"Harbour Tower\",\"lat\":29.6,\"lng\":106.6}}");
        AppStartRunner runner = owner.logInApp();
        Activity list = StandInAccount.assertOpens(runner, MostUsedAddrListActivity.class,
                a -> ActivityNav.car().startNaviMostUsed(a, "c7", null));
        TextView home = list.findViewById(R.id.home);
        // The home arrives asynchronously, so the test polls for up to 30 seconds. The company is
        // then read without waiting, so it has to arrive in the same load.
        assertTrue("the home did not load", runner.idleUntil(() -> "12 Lake Road".equals(home.getText().toString()), 30000));
        assertEquals("Harbour Tower", ((TextView) list.findViewById(R.id.company)).getText().toString());
    }
}
