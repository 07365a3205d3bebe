/*
 * Holds one flag, read through isComment(). It is set when the event is created and has no setter.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 活动详情中点击评论（回复对象恢复为活动本身）
 */
public class CommentActivityEvent {

    private boolean comment;

    public CommentActivityEvent(boolean comment) {
        this.comment = comment;
    }

    public boolean isComment() {
        return comment;
    }
}
