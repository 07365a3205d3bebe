package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;
import java.util.List;

/**
 * A planned route: its points in order, its length (metres) and time (seconds), start and end.
 */
public class RoutePlanLine implements Serializable {

    public List<KartorMapLatLng> line;
    public int distance;
    public int time;
    public KartorMapLatLng start;
    public KartorMapLatLng end;
}
