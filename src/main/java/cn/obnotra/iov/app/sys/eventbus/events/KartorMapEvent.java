/*
 * Carries the recognised address as a single string, set when the event is created.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 语音识别出的目的地地址，交给地图页搜索
 */
public class KartorMapEvent {

    private String address;

    public KartorMapEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
