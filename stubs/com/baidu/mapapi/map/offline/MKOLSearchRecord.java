// Stand-in for the Baidu map SDK's offline map city record (com.baidu.mapapi.map.offline).
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

    public int cityID;
    public String cityName;
    public int size;
    public int cityType;
    public ArrayList<MKOLSearchRecord> childCities;
}
