package cn.obnotra.iov.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInCarOwner;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

/**
 * The share panel of a car's location: the link the server makes for the time chosen is copied.
 */
@RunWith(AppProcessTestRunner.class)
public class TeamLinkTest extends HeldFragments.WithServer {

    @Test
    public void aCarsLocationLinkIsCopiedForTheTimeChosen() throws Exception {
        Activity host = StandInCarOwner.logIn(sServer, "c7", "g7");
        AppStartRunner runner = new AppStartRunner(sServer);
        KartorDataUtils.openUrl(host, "http://localhost/open?ktrar_data="
                + Uri.encode("{\"type\":\"car_share_location\",\"data\":{\"id\":\"c7\"}}"), KartorDataUtils.JUMP_MODE_NORMAL);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] places = shadowOf(panel).getItems();
        for (int i = 0; i < places.length; i++) {
            if ("复制链接".contentEquals(places[i])) {
                shadowOf(panel).clickOnItem(i);
            }
        }
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareSelectTimeActivity.class.getName(), started.getComponent().getClassName());
        Activity time = Robolectric.buildActivity(ShareSelectTimeActivity.class, started).setup().get();
        runner.idle(200);

        time.findViewById(R.id.team_time_select_confirm_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) time.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("no link was copied", runner.idleUntil(clipboard::hasPrimaryClip, 30000));
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText())
                .startsWith(sServer.getAddress() + "/team/outer/c7?duration="));
    }
}
