/*
 * Gives the app one shared entry point to the user's cars, to the apps added to each car and to
 * the car being edited. Car rows come from car_info through DbHelperCarInfo, and saveMyCarList
 * syncs them with the server list. The car_app table is created on demand by getAppDb and holds
 * each app as JSON with a sort index, and the list methods read and rewrite it in that order.
 * getCarAction matches a car event against action data kept in SharedPreferences and loads the
 * icon through ImageLoader before calling back.
 */
package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;

import cn.obnotra.iov.app.applicationopen.model.CarAppExtra;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarInfo;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.bean.KartorCarActionData;
import cn.obnotra.iov.app.webapi.task.GetCarAppInfoTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide access to the user's cars (car_info table), the apps added to each car and the
 * car being edited on the insurance/mileage/break-rule screens.
 */
public final class CarData {
    private static final String TAG = "CarData";
    private static final String TABLE_CAR_APP = "car_app";

    /**
     * Volatile together with the synchronized getInstance, so every thread sees the one instance
     * once it has been created.
     */
    private static volatile CarData sInstance;

    private final Context mContext;
    /**
     * Kept only in memory on the shared instance, so it is lost when the process ends and is
     * visible to every screen that calls updateTempCarData or getTempCarData.
     */
    private CarEntity mTempCarData;

    public interface CarActionListener {
        void getAction(String des, Bitmap bitmap);
    }

    private CarData(Context context) {
        mContext = context;
    }

    public static synchronized CarData getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored so the process-wide instance never holds on to the
            // Activity that first asked for it.
            sInstance = new CarData(context.getApplicationContext());
        }
        return sInstance;
    }

    // region car_info

    public CarInfo getCarInfo(String loginUid, String carId) {
        return DbHelperCarInfo.getCarInfo(loginUid, carId);
    }

    public ArrayList<CarInfo> getMyCarList(String loginUid) {
        return DbHelperCarInfo.getMyCarList(loginUid);
    }

    /** The user's cars that have a device bound. */
    public ArrayList<CarInfo> getMyBoundCarList(String loginUid) {
        ArrayList<CarInfo> bound = new ArrayList<>();
        for (CarInfo carInfo : getMyCarList(loginUid)) {
            if (carInfo.isCarDeviceBound()) {
                bound.add(carInfo);
            }
        }
        return bound;
    }

    public boolean haveBindCar(String loginUid) {
        return !getMyBoundCarList(loginUid).isEmpty();
    }

    public boolean isMyCar(String loginUid, String carId) {
        CarInfo carInfo = getCarInfo(loginUid, carId);
        // A car counts as the user's only if a row was found, it has content and its owner check
        // passes for loginUid.
        return carInfo != null && !carInfo.isEmptyContent() && carInfo.isMyCar(loginUid);
    }

    /** Id of the chat group of the car, or null when the car is not stored. */
    public String getGroupId(String loginUid, String carId) {
        CarInfo carInfo = getCarInfo(loginUid, carId);
        // Both a null result and an empty-content result mean the car is not stored.
        if (carInfo == null || carInfo.isEmptyContent()) {
            return null;
        }
        return carInfo.groupId;
    }

    /**
     * Replaces the user's cars by the list the server sent (car_info rows by car_id): cars of the
     * user that are no longer listed are removed.
     */
    public boolean saveMyCarList(String loginUid, List<ContentValues> cars) {
        // First upserts each server row by car_id, then deletes every stored car whose id is not
        // in the server list. Example: stored A, B, C and server sends A, D: A is updated, D is
        // inserted, and B and C are deleted. A false return from the callback is how a failure is
        // reported to inTransaction.
        return DbUtils.inTransaction(OpenHelperUserData.getWritableDb(loginUid), db -> {
            if (!DbUtils.updateOrInsertRows(db, "car_info", "car_id", cars)) {
                return false;
            }
            Set<String> carIds = new HashSet<>();
            for (ContentValues car : cars) {
                carIds.add(car.getAsString("car_id"));
            }
            for (CarInfo stored : DbHelperCarInfo.getMyCarList(loginUid)) {
                if (!carIds.contains(stored.carId)) {
                    db.delete("car_info", "car_id=?", new String[]{stored.carId});
                }
            }
            return true;
        });
    }

    /**
     * Returns true whenever the delete runs without an exception, even if no row had that car_id.
     */
    public static boolean deleteCarInfo(String loginUid, String carId) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        try {
            db.delete("car_info", "car_id=?", new String[]{carId});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // endregion car_info

    // region temp car

    public CarEntity getTempCarData() {
        return mTempCarData;
    }

    public void updateTempCarData(CarEntity carEntity) {
        mTempCarData = carEntity;
    }

    // endregion temp car

    // region car apps

    private static SQLiteDatabase getAppDb(String loginUid, boolean writable) {
        // Only the writable path runs CREATE TABLE IF NOT EXISTS, so every car_app method here
        // opens writable to make sure the table exists before it queries or changes it.
        SQLiteDatabase db = writable ? OpenHelperUserData.getWritableDb(loginUid)
                : OpenHelperUserData.getReadableDb(loginUid);
        if (db != null && writable) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CAR_APP
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, car_id TEXT, app_id TEXT, sort INTEGER, app_json TEXT)");
        }
        return db;
    }

    /** The apps added to the car, in the order the user gave them. */
    public ArrayList<CarAppInfo> getMyCarAppList(String loginUid, String carId) {
        ArrayList<CarAppInfo> list = new ArrayList<>();
        // Opened writable even for reading so that getAppDb creates car_app first; a query on a
        // missing table would throw and give an empty list.
        SQLiteDatabase db = getAppDb(loginUid, true);
        if (db == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            // Sorted by the stored sort index, and rows with the same index keep insertion order
            // through _id.
            cursor = db.query(TABLE_CAR_APP, new String[]{"app_json"}, "car_id=?", new String[]{carId},
                    null, null, "sort ASC, _id ASC");
            while (cursor != null && cursor.moveToNext()) {
                CarAppInfo info = MyJsonUtils.jsonToBean(cursor.getString(0), CarAppInfo.class);
                // Rows whose JSON parses to null are left out of the list rather than failing the
                // read.
                if (info != null) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller gets the apps read so far, possibly none.
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return list;
    }

    /** Adds the app to the car, or replaces the stored one with the same app id. */
    public boolean saveCarAppInfo(String loginUid, String carId, CarAppInfo carAppInfo) {
        SQLiteDatabase db = getAppDb(loginUid, true);
        if (db == null || carAppInfo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("car_id", carId);
        values.put("app_id", carAppInfo.app_id);
        values.put("app_json", MyJsonUtils.beanToJson(carAppInfo));
        try {
            // An existing row for the same car and app is overwritten in place. Its sort column is
            // not in values at this point, so the app keeps its position.
            int updated = db.update(TABLE_CAR_APP, values, "car_id=? AND app_id=?",
                    new String[]{carId, carAppInfo.app_id});
            if (updated > 0) {
                return true;
            }
            // A new app goes to the end: with 3 apps stored (sort 0, 1, 2) it gets sort 3. After a
            // delete the count can equal an existing index, and _id then decides the order.
            values.put("sort", countCarApps(db, carId));
            return db.insert(TABLE_CAR_APP, null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int countCarApps(SQLiteDatabase db, String carId) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_CAR_APP + " WHERE car_id=?", new String[]{carId});
            // An empty result gives 0, so the first app of a car gets sort 0.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public boolean deleteCarAppInfo(String loginUid, String carId, String appId) {
        SQLiteDatabase db = getAppDb(loginUid, true);
        if (db == null) {
            return false;
        }
        try {
            // True only when at least one row was removed.
            return db.delete(TABLE_CAR_APP, "car_id=? AND app_id=?", new String[]{carId, appId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteCarApps(String loginUid, String carId) {
        SQLiteDatabase db = getAppDb(loginUid, true);
        if (db == null) {
            return false;
        }
        try {
            // Unlike deleteCarAppInfo, this returns true even when the car had no apps.
            db.delete(TABLE_CAR_APP, "car_id=?", new String[]{carId});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Replaces the car's apps by the given list, kept in its order. */
    public boolean updateCarAppData(String loginUid, String carId, List<CarAppInfo> apps) {
        // Clears the car's apps and re-inserts the list with sort equal to its index (for [X, Y],
        // X gets 0 and Y gets 1). A null list leaves the car with no apps, and a failed insert
        // returns false to inTransaction.
        return DbUtils.inTransaction(getAppDb(loginUid, true), db -> {
            db.delete(TABLE_CAR_APP, "car_id=?", new String[]{carId});
            if (apps != null) {
                for (int i = 0; i < apps.size(); i++) {
                    CarAppInfo app = apps.get(i);
                    ContentValues values = new ContentValues();
                    values.put("car_id", carId);
                    values.put("app_id", app.app_id);
                    values.put("sort", i);
                    values.put("app_json", MyJsonUtils.beanToJson(app));
                    if (db.insert(TABLE_CAR_APP, null, values) == -1) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    /** Writes the red-dot state the server reports into the car's stored apps. */
    public boolean saveCarAppUpdateInfo(String loginUid, GetCarAppInfoTask.ResJO response) {
        // A response with nothing to merge counts as success.
        if (response == null || response.result == null || response.result.apps == null) {
            return true;
        }
        // Reads the stored apps in their saved order and copies red_dot_status onto each app with
        // a matching app_id. Server entries for apps that are not stored are ignored. Rewriting
        // through updateCarAppData keeps the same order because sort is reassigned in list order.
        ArrayList<CarAppInfo> apps = getMyCarAppList(loginUid, response.cid);
        for (CarAppExtra extra : response.result.apps) {
            for (CarAppInfo app : apps) {
                if (app.app_id != null && app.app_id.equals(extra.app_id)) {
                    app.red_dot_status = extra.red_dot_status;
                }
            }
        }
        return updateCarAppData(loginUid, response.cid, apps);
    }

    // endregion car apps

    /**
     * Looks up the description and icon of a car action (by its event code) in the action data
     * stored from the server, and reports them with the time put before the description.
     */
    public void getCarAction(String event, final String time, final CarActionListener listener) {
        KartorCarActionData data = SharedPreferencesUtils.getKartorCarActionData(mContext);
        // Returns without calling back when no action data is stored or there is no listener.
        if (data == null || data.data == null || listener == null) {
            return;
        }
        for (KartorCarActionData.CarAction action : data.data) {
            if (event != null && event.equals(action.event)) {
                // The time and description are joined by one space: time "08:30" and des "X" give
                // "08:30 X".
                final String des = time + " " + action.des;
                ImageLoader.getInstance().loadImage(action.icon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed icon load still reports the description, with a null bitmap.
                        listener.getAction(des, null);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.getAction(des, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
                // Only the first action with the matching event is used.
                return;
            }
        }
    }
}
