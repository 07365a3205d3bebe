package cn.obnotra.iov.app.webapi.bean;

import java.util.Comparator;

/**
 * A car park with its free places.
 */
public class ParkingInfo {
    public String park;
    public String name;
    public String adress;
    public double lat;
    public double lng;
    public int left;
    public int total;
    public int remind;

    /**
     * Most free places first.
     */
    public static class ParkingInfoComparator implements Comparator<ParkingInfo> {
        @Override
        public int compare(ParkingInfo lhs, ParkingInfo rhs) {
            return rhs.left - lhs.left;
        }
    }
}
