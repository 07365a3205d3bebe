/*
 * Carries the list index of the comment to delete, set once at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 删除列表中某一位置的评论
 */
public class CommentDeleteEvent {

    private int position;

    public CommentDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
