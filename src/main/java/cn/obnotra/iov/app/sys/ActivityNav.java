/*
 * Static entry point that hands out one navigator per business module (car, user, common, chat,
 * discovery, home, public account, KPlay, QR code), so callers write ActivityNav.car() and then
 * call that navigator. Each accessor only forwards to the navigator's own getInstance(), so what
 * is shared between calls depends on those classes. ActivityNav itself keeps no state and cannot
 * be instantiated.
 */
package cn.obnotra.iov.app.sys;

import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.sys.navi.ActivityNavHome;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.sys.navi.ActivityNavPublicAccount;
import cn.obnotra.iov.app.sys.navi.ActivityNavQRCode;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;

/**
 * Title : ActivityNav
 * <p/>
 * Description: 页面跳转入口，按业务模块返回各自的导航器
 */
public class ActivityNav {

    /**
     * Private so the class is used only through its static accessors.
     */
    private ActivityNav() {
    }

    /**
     * Returns whatever ActivityNavCar.getInstance() returns; the other accessors below follow the
     * same pattern for their modules.
     */
    public static ActivityNavCar car() {
        return ActivityNavCar.getInstance();
    }

    public static ActivityNavUser user() {
        return ActivityNavUser.getInstance();
    }

    public static ActivityNavCommon common() {
        return ActivityNavCommon.getInstance();
    }

    public static ActivityNavChat chat() {
        return ActivityNavChat.getInstance();
    }

    public static ActivityNavDiscovery discovery() {
        return ActivityNavDiscovery.getInstance();
    }

    public static ActivityNavHome home() {
        return ActivityNavHome.getInstance();
    }

    public static ActivityNavPublicAccount publicAccount() {
        return ActivityNavPublicAccount.getInstance();
    }

    public static ActivityNavKPlay kPlay() {
        return ActivityNavKPlay.getInstance();
    }

    public static ActivityNavQRCode qrcode() {
        return ActivityNavQRCode.getInstance();
    }
}
