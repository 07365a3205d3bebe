/*
 * Keeps a shared set of activity classes for which swipe-to-close is turned off. The set is filled
 * from a fixed list of class names when the class loads, and again on each init call. It is a
 * copy-on-write set, so it can be read while init adds entries from another thread. Adding a class
 * that is already present leaves the set unchanged.
 */
package cn.obnotra.iov.app.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 不允许右滑关闭的页面（页面本身有横向手势：地图、图片浏览、手势密码、首页）。
 * BaseActivity 创建时查这个集合，在其中的页面关闭右滑关闭。
 */
public class GestureFinishUtils {

    public static final Set<Class<?>> sForbidGestureFinishPages = new CopyOnWriteArraySet<>();

    private static final String[] FORBID_PAGES = {
            "cn.obnotra.iov.app.LaunchActivity",
            "cn.obnotra.iov.app.home.MainActivity",
            "cn.obnotra.iov.app.home.team.TeamMapActivity",
            "cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity",
            "cn.obnotra.iov.app.car.track.TrackDetailActivity",
            "cn.obnotra.iov.app.car.track.LockPatternActivity",
            "cn.obnotra.iov.app.navi.NavigationActivity",
            "cn.obnotra.iov.app.navi.mapchooseloc.MapChooseLocActivity",
            "cn.obnotra.iov.app.chat.ui.ViewChatPhotosActivity",
            "cn.obnotra.iov.app.chat.ui.ViewPhotoActivity",
            "cn.obnotra.iov.app.publics.BasePhotoViewActivity",
    };

    static {
        // 页面可能在 init（后台初始化）之前就已创建，类加载时先填一次
        init();
    }

    public static void init() {
        for (String name : FORBID_PAGES) {
            try {
                // Passing false loads each class without running its static initializers, so
                // building the set does not set up the pages themselves.
                sForbidGestureFinishPages.add(Class.forName(name, false, GestureFinishUtils.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                // A missing name is logged and skipped, so the rest of the list still loads.
                Log.w("GestureFinishUtils", "no page " + name);
            }
        }
    }
}
