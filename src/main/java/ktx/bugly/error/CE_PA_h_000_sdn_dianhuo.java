/*
 * Exception createCE_PA builds by name for channel 0, code 000, sdn_dianhuo.
 */
package ktx.bugly.error;

public class CE_PA_h_000_sdn_dianhuo extends Exception {

    public CE_PA_h_000_sdn_dianhuo(String msg) {
        super(msg);
    }
}
