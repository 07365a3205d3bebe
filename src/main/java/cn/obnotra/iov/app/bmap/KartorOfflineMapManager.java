/*
 * Wraps one offline-map object of the map SDK in a process-wide singleton and turns the SDK's
 * search records and update elements into the app's own record and element types, so callers never
 * handle SDK classes. SDK state callbacks arrive in onOfflineMapState, which reads the changed
 * city back from the SDK, posts an ElementChangeEvent on the global event bus for download
 * progress and passes each change to the single registered listener. Screens pair
 * registerNetWorkStateChange with unRegisterNetWorkStateChange; a counter keeps one connectivity
 * receiver alive while any screen holds it, and each change that leaves no connected Wi-Fi pauses
 * the downloading and waiting cities.
 */
package cn.obnotra.iov.app.bmap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.obnotra.iov.app.setting.offlinemap.KartorOfflineMapSearchRecord;
import cn.obnotra.iov.app.setting.offlinemap.KartorOfflineMapUpdateElement;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ElementChangeEvent;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline city maps of the map SDK: the cities that can be downloaded, the downloads and
 * their progress. Downloads run only on Wi-Fi: when the network turns to mobile data every
 * download is paused and the listener is told.
 */
public final class KartorOfflineMapManager {

    /** Id of the nationwide base map. */
    public static final int NATIONWIDE_CITY_ID = 1;

    /** Status of a download (as the SDK reports it). */
    public static final int STATUS_DOWNLOADING = MKOLUpdateElement.DOWNLOADING;
    public static final int STATUS_WAITING = MKOLUpdateElement.WAITING;
    public static final int STATUS_SUSPENDED = MKOLUpdateElement.SUSPENDED;
    public static final int STATUS_FINISHED = MKOLUpdateElement.FINISHED;

    /** Told the changes of the offline maps. */
    public interface KartorOfflineMapStatusListener {
        /** Progress or status of a download changed. */
        void notifyMapDownloadUpdate(KartorOfflineMapUpdateElement info);

        /** A new version of a downloaded city is there. */
        void notifyVersionsUpdate(KartorOfflineMapUpdateElement info);

        /** New offline data was found (the local version). */
        void notifyNewMap(int localVersion);

        /** The network is not Wi-Fi: the downloads were paused. */
        void notifyNetworkIsNotWifi();
    }

    private static KartorOfflineMapManager sInstance;

    private final Context mContext;
    private final MKOfflineMap mOfflineMap;
    private KartorOfflineMapStatusListener mListener;
    private BroadcastReceiver mNetReceiver;
    /** Screens that asked for the network watch. */
    private int mNetWatchers;

    private KartorOfflineMapManager(Context context) {
        // Only the application context is kept when there is one, so the long-lived singleton
        // holds no reference to the Activity it was created from; the given context is the
        // fallback when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mOfflineMap = new MKOfflineMap();
        // Every SDK state callback goes to onOfflineMapState for as long as this instance lives,
        // and nothing here clears sInstance once it is set.
        mOfflineMap.init(new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
                onOfflineMapState(type, state);
            }
        });
    }

    /**
     * Synchronized so that two first calls on different threads still create one instance; only
     * the context of the very first call is used, and later contexts are ignored.
     */
    public static synchronized KartorOfflineMapManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KartorOfflineMapManager(context);
        }
        return sInstance;
    }

    private void onOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For download and version updates the state argument is a city id, turned into a
                // fresh element read from the SDK; when the SDK has no update entry for that id
                // the event is dropped.
                final KartorOfflineMapUpdateElement element = getCityInfo(state);
                if (element != null) {
                    // The bus event is posted whether or not a listener is set, so other parts can
                    // follow download status without being the listener.
                    EventBusManager.global().post(new ElementChangeEvent(element.cityID, element.status));
                    if (mListener != null) {
                        mListener.notifyMapDownloadUpdate(element);
                    }
                }
                break;
            }
            case MKOfflineMap.TYPE_VER_UPDATE: {
                final KartorOfflineMapUpdateElement element = getCityInfo(state);
                if (element != null && mListener != null) {
                    mListener.notifyVersionsUpdate(element);
                }
                break;
            }
            // Here the state argument is passed on unchanged as the local version.
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                if (mListener != null) {
                    mListener.notifyNewMap(state);
                }
                break;
            default:
                break;
        }
    }

    /**
     * There is a single listener slot: a new listener replaces the old one, and null stops
     * listener calls while bus events go on.
     */
    public void setOfflineMapEventUpdateListener(KartorOfflineMapStatusListener listener) {
        mListener = listener;
    }

    // ---------------- conversion ----------------

    private static KartorOfflineMapSearchRecord toRecord(MKOLSearchRecord record) {
        if (record == null) {
            return null;
        }
        final KartorOfflineMapSearchRecord result = new KartorOfflineMapSearchRecord();
        result.cityID = record.cityID;
        result.cityName = record.cityName;
        result.size = record.size;
        result.cityType = record.cityType;
        if (record.childCities != null) {
            result.childCities = new ArrayList<>();
            // Child cities are converted recursively; a null child becomes a null entry, because
            // toRecord returns null for null input, whereas toRecords skips null records.
            for (MKOLSearchRecord child : record.childCities) {
                result.childCities.add(toRecord(child));
            }
        }
        return result;
    }

    private static List<KartorOfflineMapSearchRecord> toRecords(List<MKOLSearchRecord> records) {
        // Always returns a new, non-null list: null input gives an empty list and null records are
        // left out.
        final List<KartorOfflineMapSearchRecord> list = new ArrayList<>();
        if (records != null) {
            for (MKOLSearchRecord record : records) {
                if (record != null) {
                    list.add(toRecord(record));
                }
            }
        }
        return list;
    }

    private static KartorOfflineMapUpdateElement toElement(MKOLUpdateElement element) {
        if (element == null) {
            return null;
        }
        final KartorOfflineMapUpdateElement result = new KartorOfflineMapUpdateElement();
        result.cityID = element.cityID;
        result.cityName = element.cityName;
        result.ratio = element.ratio;
        result.status = element.status;
        result.update = element.update;
        result.size = element.size;
        result.serversize = element.serversize;
        return result;
    }

    /** An element not downloaded yet, for a city of the list. */
    private static KartorOfflineMapUpdateElement toElement(KartorOfflineMapSearchRecord record) {
        // Both size and serversize take the list size, and ratio, status and update keep whatever
        // defaults the element class gives them.
        final KartorOfflineMapUpdateElement result = new KartorOfflineMapUpdateElement();
        result.cityID = record.cityID;
        result.cityName = record.cityName;
        result.size = record.size;
        result.serversize = record.size;
        return result;
    }

    // ---------------- cities ----------------

    /** Loads the city data of the SDK before the download page shows. */
    public static void initAllBaiduCityDb(Activity activity, KartorOfflineMapManager manager) {
        // The activity is not used; the city list is fetched and converted, and the result is
        // discarded.
        if (manager != null) {
            manager.getOfflineCityList();
        }
    }

    /** All cities (by province) with offline maps. */
    public List<KartorOfflineMapSearchRecord> getOfflineCityList() {
        // Each call builds a new converted list, a snapshot that later SDK changes do not alter.
        return toRecords(mOfflineMap.getOfflineCityList());
    }

    public List<KartorOfflineMapSearchRecord> getHotCityList() {
        return toRecords(mOfflineMap.getHotCityList());
    }

    private KartorOfflineMapSearchRecord searchCity(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        List<MKOLSearchRecord> records = mOfflineMap.searchCity(cityName);
        // When the full name finds nothing and ends with 市, the search is retried without that
        // last character, so a stored "XY市" is looked up again as "XY".
        if ((records == null || records.isEmpty()) && cityName.endsWith("市")) {
            records = mOfflineMap.searchCity(cityName.substring(0, cityName.length() - 1));
        }
        // Only the first match is used, even when the search returns several cities.
        return records == null || records.isEmpty() ? null : toRecord(records.get(0));
    }

    /** The city the user is in (from the last geocoded location), or null. */
    public KartorOfflineMapSearchRecord getCurrentOfflineMap(Activity activity) {
        // Null when no geocoded address has been saved or when its city finds no match.
        final GeoCodingAddressDO address = SharedPreferencesUtils.getLocationData(activity);
        return address == null ? null : searchCity(address.addressCity);
    }

    /** The city a car is in, found by its name (the province is not needed by the search). */
    public KartorOfflineMapSearchRecord getCarPositionCityOfflineMap(String provinceName, String cityName) {
        // provinceName is not used; the result depends on the city name alone.
        return searchCity(cityName);
    }

    // ---------------- downloads ----------------

    /** The cities downloaded or downloading. */
    public List<KartorOfflineMapUpdateElement> getOfflineUpdateInfo() {
        final List<KartorOfflineMapUpdateElement> list = new ArrayList<>();
        // Cities with any update entry in the SDK are listed, each converted into a new element.
        final List<MKOLUpdateElement> elements = mOfflineMap.getAllUpdateInfo();
        if (elements != null) {
            for (MKOLUpdateElement element : elements) {
                if (element != null) {
                    list.add(toElement(element));
                }
            }
        }
        return list;
    }

    public KartorOfflineMapUpdateElement getCityInfo(int cityId) {
        return toElement(mOfflineMap.getUpdateInfo(cityId));
    }

    public boolean isHaveOfflineData(List<KartorOfflineMapUpdateElement> list) {
        // Checks only that the list has entries, not their status.
        return list != null && !list.isEmpty();
    }

    public List<KartorOfflineMapUpdateElement> getDownloadingList(List<KartorOfflineMapUpdateElement> list) {
        final List<KartorOfflineMapUpdateElement> result = new ArrayList<>();
        if (list != null) {
            for (KartorOfflineMapUpdateElement element : list) {
                // Every status other than finished counts here, so waiting and suspended cities
                // appear with downloading ones; a null element in the list would throw.
                if (element.status != STATUS_FINISHED) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    public List<KartorOfflineMapUpdateElement> getFinishList(List<KartorOfflineMapUpdateElement> list) {
        final List<KartorOfflineMapUpdateElement> result = new ArrayList<>();
        if (list != null) {
            for (KartorOfflineMapUpdateElement element : list) {
                if (element.status == STATUS_FINISHED) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    /** What is offered when nothing is downloaded: the nationwide base map and the user's city. */
    public static List<KartorOfflineMapUpdateElement> addData(Activity activity, KartorOfflineMapManager manager) {
        final List<KartorOfflineMapUpdateElement> list = new ArrayList<>();
        // The manager must be non-null; the scan stops at the first nationwide entry.
        for (KartorOfflineMapSearchRecord record : manager.getOfflineCityList()) {
            if (record != null && record.cityID == NATIONWIDE_CITY_ID) {
                list.add(toElement(record));
                break;
            }
        }
        final KartorOfflineMapSearchRecord current = manager.getCurrentOfflineMap(activity);
        // The user's city is skipped when it is the nationwide map, so that entry is never offered
        // twice.
        if (current != null && current.cityID != NATIONWIDE_CITY_ID) {
            list.add(toElement(current));
        }
        return list;
    }

    public boolean start(int cityId) {
        // The SDK's own result is returned, with no local check of the city id.
        return mOfflineMap.start(cityId);
    }

    public boolean pause(int cityId) {
        return mOfflineMap.pause(cityId);
    }

    public boolean remove(int cityId) {
        return mOfflineMap.remove(cityId);
    }

    // ---------------- network ----------------

    /** Pauses the downloads when the network turns away from Wi-Fi. */
    public synchronized void registerNetWorkStateChange(Activity activity) {
        // The counter goes up before the early return, so each register call pairs with one
        // unregister call whether or not it created the receiver; the activity is not used, and
        // the receiver is registered on the stored context.
        mNetWatchers++;
        if (mNetReceiver != null) {
            return;
        }
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged();
            }
        };
        mContext.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void unRegisterNetWorkStateChange(Activity activity) {
        // The floor at zero absorbs extra unregister calls; the receiver is removed only when the
        // last watcher leaves.
        mNetWatchers = Math.max(0, mNetWatchers - 1);
        if (mNetWatchers == 0 && mNetReceiver != null) {
            try {
                mContext.unregisterReceiver(mNetReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            // Cleared so the next register call creates and registers a new receiver.
            mNetReceiver = null;
        }
    }

    private void onNetworkChanged() {
        final ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Counts as Wi-Fi only when an active network exists, is connected and is of Wi-Fi type;
        // no active network at all counts as not Wi-Fi, so losing connectivity also pauses
        // downloads.
        final boolean wifi = network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
        if (wifi) {
            return;
        }
        boolean paused = false;
        // Only downloading and waiting cities are paused; suspended and finished ones are left as
        // they are.
        for (KartorOfflineMapUpdateElement element : getOfflineUpdateInfo()) {
            if (element.status == STATUS_DOWNLOADING || element.status == STATUS_WAITING) {
                pause(element.cityID);
                paused = true;
            }
        }
        // The listener is told once per connectivity change, and only when at least one city was
        // paused.
        if (paused && mListener != null) {
            mListener.notifyNetworkIsNotWifi();
        }
    }
}
