package cn.obnotra.iov.app.share.data;

/**
 * The replay of a crash of a car, shared as a link.
 */
public class SendCrashMsg extends BaseSendMessage {

    public String carId;
    public String shareId;
    public long time;

    public SendCrashMsg(String carId, String shareId, long time, String url) {
        this.carId = carId;
        this.shareId = shareId;
        this.time = time;
        mUrl = url;
    }

}
