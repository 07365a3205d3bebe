/*
 * Parcelable place that adds a coordinate, a whole-metre distance and a kind to the name, address
 * and city held by PlaceInfo. The parcel constructor reads the values in the order writeToParcel
 * writes them: name, address, city, latitude, longitude, distance, type. Changing one side without
 * the other scrambles every place passed between screens.
 */
package cn.obnotra.iov.app.navi;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obnotra.iov.app.bmap.model.PlaceInfo;

/**
 * A place shown in the POI lists and cards of the navigation: name, address, city, coordinate,
 * distance from the user (metres) and its kind (1 my position, 3 / 5 list entries, 4 a place that
 * can be made a favourite).
 */
public class PoiResultEntity extends PlaceInfo implements Parcelable {

    public static final int TYPE_MY_POSITION = 1;

    private double latitude;
    private double longitude;
    private int distance;
    private int type;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Takes a double but stores an int, truncating toward zero, so 152.9 becomes 152.
     */
    public void setDistance(double distance) {
        this.distance = (int) distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PoiResultEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, two doubles, two ints.
     */
    protected PoiResultEntity(Parcel in) {
        setName(in.readString());
        setAddress(in.readString());
        setCity(in.readString());
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getAddress());
        dest.writeString(getCity());
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(distance);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Android finds this creator by the field name CREATOR when it rebuilds a place from a parcel.
     */
    public static final Creator<PoiResultEntity> CREATOR = new Creator<PoiResultEntity>() {
        @Override
        public PoiResultEntity createFromParcel(Parcel in) {
            return new PoiResultEntity(in);
        }

        @Override
        public PoiResultEntity[] newArray(int size) {
            return new PoiResultEntity[size];
        }
    };
}
