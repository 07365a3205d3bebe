// Stand-in for the Baidu location SDK's fix (com.baidu.location): coordinate, direction and
// accuracy radius in metres.
package com.baidu.location;

/**
 * Holds latitude, longitude, direction and radius as set; the three-value constructor leaves
 * radius at zero.
 */
public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private float mDirection;
    private float mRadius;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, float direction) {
        mLatitude = latitude;
        mLongitude = longitude;
        mDirection = direction;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public float getDirection() {
        return mDirection;
    }

    public void setDirection(float direction) {
        mDirection = direction;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }
}
