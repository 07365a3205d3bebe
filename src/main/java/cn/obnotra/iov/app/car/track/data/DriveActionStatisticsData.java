package cn.obnotra.iov.app.car.track.data;

import cn.obnotra.iov.app.webapi.entity.DriveAction;

import java.util.List;

/**
 * The driving actions of a track: the summary text shown above the map and the actions.
 */
public class DriveActionStatisticsData {
    public String total;
    public List<DriveAction> eventlist;
}
