package cn.obnotra.iov.app.navi;

/**
 * Asks the drive map to navigate to a place (posted when navigation is tapped on a search result).
 */
public class NavigationEvent {

    private final String name;
    private final String city;
    private final double latitude;
    private final double longitude;

    public NavigationEvent(String name, String city, double latitude, double longitude) {
        this.name = name;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
