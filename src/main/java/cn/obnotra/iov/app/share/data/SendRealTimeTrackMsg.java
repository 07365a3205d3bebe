package cn.obnotra.iov.app.share.data;

/**
 * The real-time track of a car for a while, shared as a link.
 */
public class SendRealTimeTrackMsg extends BaseSendMessage {

    public String carId;
    public String shareId;
    public long startTime;
    public long endTime;

    public SendRealTimeTrackMsg(String carId, String url, String shareId, long startTime, long endTime) {
        this.carId = carId;
        this.shareId = shareId;
        this.startTime = startTime;
        this.endTime = endTime;
        mUrl = url;
    }

}
