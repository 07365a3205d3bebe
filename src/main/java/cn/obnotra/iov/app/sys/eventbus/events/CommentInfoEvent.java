/*
 * Holds three strings for a reply target, all set together by the three-argument constructor.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 选择回复对象（名称、用户id、用户类型）。无参构造表示不指定回复对象
 */
public class CommentInfoEvent {

    private String name;
    private String userId;
    private String userType;

    /**
     * All three fields stay null here, so every getter returns null.
     */
    public CommentInfoEvent() {
    }

    public CommentInfoEvent(String name, String userId, String userType) {
        this.name = name;
        this.userId = userId;
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }
}
