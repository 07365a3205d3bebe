package cn.obnotra.iov.app.setting.offlinemap;

/**
 * A city map downloaded or downloading: id, name, progress (percent), status (the map SDK's),
 * whether a newer version is there, size of the downloaded map and of the server's (bytes).
 */
public class KartorOfflineMapUpdateElement {
    public int cityID;
    public String cityName;
    public int ratio;
    public int status;
    public boolean update;
    public long size;
    public long serversize;
}
