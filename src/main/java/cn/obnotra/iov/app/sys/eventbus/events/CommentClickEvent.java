package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 详情底部点击评论
 */
public class CommentClickEvent {
}
