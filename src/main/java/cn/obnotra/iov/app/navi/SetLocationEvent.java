package cn.obnotra.iov.app.navi;

import cn.obnotra.iov.app.webapi.entity.PassPointResJo;

/**
 * A place chosen as a pass point (or destination) of a shared location.
 */
public class SetLocationEvent {

    private final PassPointResJo passpoint;

    public SetLocationEvent(PassPointResJo passpoint) {
        this.passpoint = passpoint;
    }

    public PassPointResJo getPasspoint() {
        return passpoint;
    }
}
