// Stand-in for the Baidu location SDK's options (com.baidu.location).
package com.baidu.location;

/**
 * Values are only stored; no positioning reads them, unlike the SDK.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    boolean mOpenGps;
    String mCoorType = "gcj02";
    int mScanSpan;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpanMs) {
        mScanSpan = scanSpanMs;
    }
}
