package ktx.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import ktx.bugly.error.CE_PA_h_005_sdn_xihuo;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.start.AppProcessTestRunner;

/**
 * Crash grouping: a push whose alert sound did not play is reported as an error class named by its
 * channel, the last three digits of its message id and the sound; errors of the push receivers are
 * reported as they are.
 */
@RunWith(AppProcessTestRunner.class)
public class ErrorHelperTest {

    /**
     * A Huawei push with one of the two grouped alert sounds reports its grouped error.
     */
    @Test
    public void aPushWithAGroupedSoundReportsItsGroupedError() {
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(), "1", "1", "1",
                "13800000000");
        Intent push = new Intent("com.huawei.android.push.intent.RECEIVE");
        push.putExtra("pushMsg", ("{\"id\":\"12312200012203005\",\"text\":\"t\",\"sound\":\"sdn_xihuo.caf\","
                + "\"send_time\":\"" + System.currentTimeMillis() + "\"}").getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        Throwable reported = reported();
        assertNotNull("nothing reported", reported);
        assertSame(CE_PA_h_005_sdn_xihuo.class, reported.getClass());
    }

    /**
     * A JPush message whose payload cannot be read is reported with the reading error.
     */
    @Test
    public void aPushThatCannotBeReadIsReported() {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.EXTRA", "not json");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(reported()), reported() instanceof JSONException);
    }

    @Test
    public void groupsByChannelLastThreeDigitsAndAudioName() {
        Exception e = ErrorHelper.createCE_PA(ErrorHelper.PUSH_CHANNEL_HUAWEI, "12312200012203005",
                "sdn_xihuo.caf", "no sound");
        assertSame(CE_PA_h_005_sdn_xihuo.class, e.getClass());
        assertEquals("no sound", e.getMessage());
    }

    @Test
    public void fallsBackToBaseOnABadCodeOrAnUngroupedChannel() {
        assertTrue(ErrorHelper.createCE_PA(ErrorHelper.PUSH_CHANNEL_HUAWEI, "12a", "sdn_xihuo.caf", "m")
                instanceof CE_PA_Base);
        assertTrue(ErrorHelper.createCE_PA(ErrorHelper.PUSH_CHANNEL_HUAWEI, null, "sdn_xihuo.caf", "m")
                instanceof CE_PA_Base);
        assertTrue(ErrorHelper.createCE_PA(ErrorHelper.PUSH_CHANNEL_XIAOMI, "005", "sdn_xihuo.caf", "m")
                instanceof CE_PA_Base);
    }

    /**
     * The last exception handed to the crash reporting service (which writes it to the log).
     */
    private static Throwable reported() {
        Throwable last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
            if (item.throwable != null) {
                last = item.throwable;
            }
        }
        return last;
    }
}
