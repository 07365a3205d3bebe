package cn.obnotra.iov.app.share.data;

/**
 * The app itself, recommended with its download link.
 */
public class AppShareMsg extends BaseSendMessage {

    public AppShareMsg(String title, String description, String url) {
        mTitle = title;
        mContent = description;
        mUrl = url;
    }

}
