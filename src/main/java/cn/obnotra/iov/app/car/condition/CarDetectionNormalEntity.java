package cn.obnotra.iov.app.car.condition;

/**
 * An item of the car check that is normal, with its data as JSON.
 */
public class CarDetectionNormalEntity {
    public int drawable;
    public String pType;
    public String title;
    public String data;
}
