package cn.obnotra.iov.app.bmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;

/**
 * Turn-by-turn navigation. The app navigates with the map app of the device: the driving route
 * from start to end is handed to it; without it, to any app that shows a geo location.
 */
public final class KartorMapNavigation {

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    private static Context sAppContext;

    private KartorMapNavigation() {
    }

    /** Prepares navigation for the screens that start it. */
    public static void iniMapEngine(Context context) {
        if (sAppContext == null && context != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    /** Starts driving navigation from start to end (BD09LL coordinates). */
    public static void startBaiduNavi(Context context, KartorMapLatLng start, KartorMapLatLng end) {
        if (context == null || end == null) {
            return;
        }
        iniMapEngine(context);
        Intent intent;
        if (KartorMapUtils.isSupportOpenBaiduMap(context)) {
            final StringBuilder uri = new StringBuilder("baidumap://map/direction?");
            if (start != null) {
                uri.append("origin=").append(start.lat).append(',').append(start.lng).append('&');
            }
            uri.append("destination=").append(end.lat).append(',').append(end.lng)
                    .append("&coord_type=bd09ll&mode=driving");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
            intent.setPackage(BAIDU_MAP_PACKAGE);
        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + end.lat + "," + end.lng + "?q=" + end.lat + "," + end.lng));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
