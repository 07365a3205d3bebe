package cn.obnotra.iov.app.discovery.life.entity;

/**
 * The search row at the top of the life feed.
 */
public class SearchEntity {
}
