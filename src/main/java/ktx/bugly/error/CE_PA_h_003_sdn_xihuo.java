/*
 * Exception createCE_PA builds by name for channel 0, code 003, sdn_xihuo.
 */
package ktx.bugly.error;

public class CE_PA_h_003_sdn_xihuo extends Exception {

    public CE_PA_h_003_sdn_xihuo(String msg) {
        super(msg);
    }
}
