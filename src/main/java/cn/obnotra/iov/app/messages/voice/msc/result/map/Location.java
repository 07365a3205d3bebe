package cn.obnotra.iov.app.messages.voice.msc.result.map;

/**
 * A place in an understanding result: a POI or a basic address (area) in a city.
 */
public class Location {
    public String type;
    public String poi;
    public String city;
    public String area;
    public String areaAddr;
    public String cityAddr;
}
