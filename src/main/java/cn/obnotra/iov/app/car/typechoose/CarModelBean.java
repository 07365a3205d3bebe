package cn.obnotra.iov.app.car.typechoose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A car model of a type: its id, year name, fuel type and maintenance interval, and the
 * displacement variants to pick from when it has them. isChoose is the list's selection.
 */
public class CarModelBean implements Serializable {
    public String kid;
    public String yearName;
    public String fuelType;
    public String interval;
    public int hasDpm;
    public ArrayList<DpmItem> allDpm;
    public boolean isChoose;

    public boolean isHasDpm() {
        return hasDpm == 1;
    }

    /**
     * A displacement variant of the model, with the model id, fuel type and interval it stands
     * for.
     */
    public static class DpmItem implements Serializable {
        public String kid;
        public String dpm;
        public String fuelType;
        public String interval;
    }
}
