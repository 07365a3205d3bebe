package cn.obnotra.iov.app.webapi.bean;

import java.io.Serializable;

/**
 * What a circle may see of a car; each switch is "1" (on) or "0" (off).
 */
public class CarPermission implements Serializable {
    public String status;
    public String gps;
    public String fuel;
    public String mile;
    public String violation_at;
    public String fire;
    public String state;
    public String hit;
    public String violation;
    public String maintain;
    public String review;
}
