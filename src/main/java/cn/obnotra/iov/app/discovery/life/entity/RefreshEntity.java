package cn.obnotra.iov.app.discovery.life.entity;

/**
 * The marker row after the last new item of the life feed; tapping it reloads the feed.
 */
public class RefreshEntity {
}
