package cn.obnotra.iov.app.drive.data;

import android.content.Context;

import cn.obnotra.iov.app.sys.AppHelper;

/**
 * The kinds of places searched near the car in drive mode, with the search keywords and the
 * names of their marker and popup drawables; BACK leaves the nearby search.
 */
public enum NearInstructionEnum {
    BACK("", "near_back"),
    GAS_STATION("加油站", "near_gas_station"),
    PARKING_PLACE("停车场", "near_parking_place"),
    DELICIOUS_FOOD("美食", "near_delicious_food"),
    HOTEL("酒店", "near_hotel"),
    BANK("银行", "near_bank");

    private final String poiKeywords;
    private final String resNamePrefix;

    NearInstructionEnum(String poiKeywords, String resNamePrefix) {
        this.poiKeywords = poiKeywords;
        this.resNamePrefix = resNamePrefix;
    }

    public String getPoiKeywords() {
        return poiKeywords;
    }

    /** Name of the drawable of the map markers of these places. */
    public String getMarkerResName() {
        return resNamePrefix + "_marker";
    }

    private static int drawable(String name) {
        final Context context = AppHelper.getInstance().getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Drawable of the popup over a chosen place; 0 when the app has none. */
    public int getPopupImgResId() {
        return drawable(resNamePrefix + "_popup");
    }

    public int getPopupBigImgResId() {
        return drawable(resNamePrefix + "_popup_big");
    }
}
