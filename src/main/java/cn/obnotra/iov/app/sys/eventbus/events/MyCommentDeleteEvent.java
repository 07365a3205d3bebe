/*
 * Identifies the deleted comment by its id string rather than by a list position; it is set at
 * construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 我的评论中删除了一条评论
 */
public class MyCommentDeleteEvent {

    private String commentId;

    public MyCommentDeleteEvent(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }
}
