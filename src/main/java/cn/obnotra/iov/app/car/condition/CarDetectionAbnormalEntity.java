package cn.obnotra.iov.app.car.condition;

/**
 * An item of the car check that is to deal with or to notice: its item type, sub type, texts,
 * raw data and the page url that takes precedence over the type.
 */
public class CarDetectionAbnormalEntity {
    public int drawable;
    public String pType;
    public String title;
    public String des;
    public String type;
    public String data;
    public String url;
}
