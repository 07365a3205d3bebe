package cn.obnotra.iov.app.discovery.life.entity;

/**
 * The row that fills the life feed when the server returns nothing.
 */
public class EmptyEntity {
}
