package cn.obnotra.iov.app.share.data;

/**
 * A ranking of a car, shared as a link.
 */
public class SendRankMsg extends BaseSendMessage {

    public String carId;
    public String shareId;
    public String rankType;

    public SendRankMsg(String carId, String shareId, String url, String rankType) {
        this.carId = carId;
        this.shareId = shareId;
        this.rankType = rankType;
        mUrl = url;
    }

}
