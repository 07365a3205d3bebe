package cn.obnotra.iov.app.share.data;

/**
 * A collection of K-play music, shared as a link with its picture.
 */
public class SendKplayCollectionMessage extends BaseSendMessage {

    public String playId;
    public String playPath;

    public SendKplayCollectionMessage(String title, String pic, String playId, String content, String url, String playPath) {
        this.playId = playId;
        this.playPath = playPath;
        mTitle = title;
        mImageUrl = pic;
        mContent = content;
        mUrl = url;
    }

}
