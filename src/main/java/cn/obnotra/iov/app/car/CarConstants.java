package cn.obnotra.iov.app.car;

/**
 * Values the car requests share.
 */
public class CarConstants {
    /** opt of an update request: modify the car's stored info */
    public static final String OPT_MODIFY = "1";
}
