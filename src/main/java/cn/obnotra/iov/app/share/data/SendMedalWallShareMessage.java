package cn.obnotra.iov.app.share.data;

/**
 * The medal wall of a car, shared as a link with its picture.
 */
public class SendMedalWallShareMessage extends BaseSendMessage {

    public String carId;
    public String smsContent;
    public String shareId;

    public SendMedalWallShareMessage(String carId, String url, String smsContent, String title, String pic, String content, String shareId) {
        this.carId = carId;
        this.smsContent = smsContent;
        this.shareId = shareId;
        mUrl = url;
        mTitle = title;
        mImageUrl = pic;
        mContent = content;
    }

}
