package cn.obnotra.iov.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province with its cities, as the city picker lists them.
 */
public class ProvinceBean implements Serializable {
    public String province_code;
    public String province_name;
    public ArrayList<CityBean> cities = new ArrayList<>();
}
