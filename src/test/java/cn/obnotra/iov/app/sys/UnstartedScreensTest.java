package cn.obnotra.iov.app.sys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.car.dynamic.SelectTimeForShareActivity;
import cn.obnotra.iov.app.chat.ui.PreViewPhotoActivity;
import cn.obnotra.iov.app.chat.ui.ViewChatPhotosActivity;
import cn.obnotra.iov.app.chat.ui.ViewPhotoActivity;
import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.home.team.TeamShareTimeSelectActivity;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.ranking.PKDetailActivity;
import cn.obnotra.iov.app.setting.CompleteBreakRuleInfoActivity;
import cn.obnotra.iov.app.share.data.SendTeamMsg;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.start.AppProcessTestRunner;

/**
 * The screens that the manifest declares but that nothing in the program starts (no navigator
 * method, no caller, no link): each opens from its manifest entry, as the system would open it,
 * with a plain intent or with the extras it reads, reaches resumed and does not finish itself.
 * (The fragment tests open ParkingMainActivity, RankingShareActivity, SnapshootRankDetailActivity
 * and UserInfoActivity the same way. TeamMapActivity stays out, see the README: it binds a view of
 * TeamMapFragment's layout as another type.)
 */
@RunWith(AppProcessTestRunner.class)
public class UnstartedScreensTest {

    private static final List<String> SCREENS = Arrays.asList(
            "AdvertisingActivity", "car.CarRealTimeDynamicShareActivity", "car.events.ModifyTotalMilesActivity",
            "car.typechoose.FastMatchCarModelActivity",
            "car.events.SetCarEventsActivity", "car.track.TrackShareTimeSelectActivity", "chat.EditCarModelActivity",
            "discovery.activity.ChooseCCityActivity", "discovery.activity.SearchActivity",
            "discovery.topic.quote.QuoteBreakRuleActivity", "discovery.activity.ChooseCityActivity",
            "discovery.carloopers.CarlooperFilterActivity", "discovery.carloopers.search.SearchAllActivity",
            "mainmenu.ChooseFriendActivity", "publics.AddressForMapActivity", "publics.PublicAccountSearchActivity",
            "setting.CarNewsNotificationSettingActivity",
            "user.ClearPatternActivity", "webview.ShareWebViewActivity");

    @Test
    public void screensNothingStartsOpenFromTheManifest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(app, "1", "1", "1", "13800000000");
        List<Intent> intents = new ArrayList<>();
        for (String name : SCREENS) {
            intents.add(new Intent().setClassName(app, "cn.obnotra.iov.app." + name));
        }
        // the others read extras, as their readers define them: a photo to view or send, a car
        // dynamic and a team position to share, a PK result, the photos of a circle's chat, the car
        // whose break-rule info to complete
        for (Class<?> photo : Arrays.asList(ViewPhotoActivity.class, PreViewPhotoActivity.class)) {
            intents.add(new Intent(app, photo).putExtra(ViewPhotoActivity.INTENT_EXTRA_PHOTO_PATH, "/sdcard/a.jpg"));
        }
        Intent share = new Intent(app, SelectTimeForShareActivity.class);
        IntentExtra.setCarId(share, "c1");
        IntentExtra.setShareType(share, ShareUtils.ShareType.CAR_DYNAMIC);
        IntentExtra.setExtenalShareType(share, SendTeamMsg.SMS_SHARE);
        IntentExtra.setShareId(share, "s1");
        intents.add(share);
        Intent team = new Intent(app, TeamShareTimeSelectActivity.class);
        IntentExtra.setCarId(team, "c1");
        IntentExtra.setGroupId(team, "g1");
        IntentExtra.setShareType(team, ShareUtils.ShareType.CIRCLE_TEAM);
        IntentExtra.setExtenalShareType(team, SendTeamMsg.SMS_SHARE);
        intents.add(team);
        Intent pk = new Intent(app, PKDetailActivity.class);
        IntentExtra.setCarId(pk, "c1");
        MessageBody.CntCarReceivePkResult result = new MessageBody.CntCarReceivePkResult();
        result.pkbatch = "b1";
        result.pkid = "p1";
        result.type = "1";
        IntentExtra.setPkResult(pk, result);
        intents.add(pk);
        Intent photos = new Intent(app, ViewChatPhotosActivity.class);
        IntentExtra.putChatType(photos, ChatType.GROUP);
        IntentExtra.setGroupId(photos, "g1");
        IntentExtra.setMessageId(photos, "m1");
        intents.add(photos);
        Intent breakRuleInfo = new Intent(app, CompleteBreakRuleInfoActivity.class);
        IntentExtra.setCarId(breakRuleInfo, "c1");
        intents.add(breakRuleInfo);
        List<String> failures = new ArrayList<>();
        for (Intent intent : intents) {
            String name = intent.getComponent().getClassName().replace("cn.obnotra.iov.app.", "");
            try {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                ShadowLooper.idleMainLooper();
                if (activity.isFinishing()) {
                    failures.add(name + ": finished itself");
                }
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
