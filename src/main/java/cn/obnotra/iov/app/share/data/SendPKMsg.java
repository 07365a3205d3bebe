package cn.obnotra.iov.app.share.data;

/**
 * The result of a PK between cars, shared as a link.
 */
public class SendPKMsg extends BaseSendMessage {

    public String carId;
    public String shareId;
    public String pkType;

    public SendPKMsg(String carId, String shareId, String url, String pkType) {
        this.carId = carId;
        this.shareId = shareId;
        this.pkType = pkType;
        mUrl = url;
    }

}
