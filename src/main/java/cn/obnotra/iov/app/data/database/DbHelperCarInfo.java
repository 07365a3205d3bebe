package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.database.util.DbUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The cars stored in the user's database.
 */
public final class DbHelperCarInfo {

    private static final String TABLE = "car_info";

    private DbHelperCarInfo() {
    }

    public static CarInfo getCarInfo(String loginUid, String carId) {
        if (carId == null) {
            // no stored car has a null id (SQLite binds no null argument); e.g. a user with no car yet
            return new CarInfo();
        }
        return DbUtils.queryTableContent(loginUid, CarInfo.class, TABLE, "car_id=?", new String[]{carId});
    }

    /** The cars the user owns, in the order they were added. */
    public static ArrayList<CarInfo> getMyCarList(String loginUid) {
        final ArrayList<CarInfo> cars = DbUtils.queryTableContents(loginUid, CarInfo.class, TABLE,
                "owner_id=?", new String[]{loginUid});
        Collections.sort(cars, new CarInfo.CarAddTimeComparator());
        return cars;
    }
}
