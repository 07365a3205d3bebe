package cn.obnotra.iov.app.webapi.bean;

import java.util.Comparator;

/**
 * A business circle (parking region) near the user.
 */
public class BusinessCircle {
    public String regid;
    public String name;
    public double lat;
    public double lng;
    /**
     * Distance to the user, filled by the client before sorting.
     */
    public double distance;

    /**
     * Nearest first.
     */
    public static class DistanceComparator implements Comparator<BusinessCircle> {
        @Override
        public int compare(BusinessCircle lhs, BusinessCircle rhs) {
            return Double.compare(lhs.distance, rhs.distance);
        }
    }
}
