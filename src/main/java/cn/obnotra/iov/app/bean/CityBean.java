package cn.obnotra.iov.app.bean;

import java.io.Serializable;

/**
 * A city: its code, name and pinyin; time is when the user last chose it (recent cities).
 */
public class CityBean implements Serializable {
    public String city_code;
    public String city_name;
    public String py;
    public long time;
}
