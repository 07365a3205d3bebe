package cn.obnotra.iov.app.sys.data;

/**
 * The push that two team members (subscriber and subscribed user) are near each other: the notice
 * text, the team group id, and the pop text shown to the two users concerned.
 */
public class CarNearPrompt extends CommonTextPrompt {
    private String txt;
    private String gid;
    private String subscriber;
    private String subscribed;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public String getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }
}
