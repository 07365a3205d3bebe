package ktx.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ktx.bugly.error.CE_PA_h_005_sdn_xihuo;

import org.junit.Test;

public class ErrorHelperTest {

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
}
