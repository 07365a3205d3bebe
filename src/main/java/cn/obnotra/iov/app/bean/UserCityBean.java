package cn.obnotra.iov.app.bean;

import java.io.Serializable;

/**
 * The province and city of the user: codes, names, and their positions in the city picker.
 */
public class UserCityBean implements Serializable {
    public String userProvinceCode;
    public String userProvinceName;
    public int userProvinceIndex;
    public String userCityCode;
    public String userCityName;
    public int userCityIndex;
}
