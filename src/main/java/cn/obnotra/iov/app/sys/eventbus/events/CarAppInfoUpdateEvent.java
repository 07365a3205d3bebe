/*
 * Wraps an Update that holds one car id (cid). Both objects take their single value in the
 * constructor and offer no setter, so they are read-only afterwards.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 命令通道通知某辆车的车载应用信息有更新
 */
public class CarAppInfoUpdateEvent {

    private Update update;

    public CarAppInfoUpdateEvent(Update update) {
        this.update = update;
    }

    public Update getUpdate() {
        return update;
    }

    public static class Update {

        private String cid;

        public Update(String cid) {
            this.cid = cid;
        }

        public String getCid() {
            return cid;
        }
    }
}
