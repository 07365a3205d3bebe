/*
 * Callers read the outcome from getDes(): the no-argument constructor posts a null description,
 * and the other constructor posts the given text.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 发起PK的结果，des 为成功时服务端返回的描述，失败时为 null
 */
public class PkQuoteResultEvent {

    private String des;

    public PkQuoteResultEvent() {
    }

    public PkQuoteResultEvent(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
