package cn.obnotra.iov.app.drive.data;

/**
 * The first row of the voice navigation list: what can be said.
 */
public class NavDefaultEntity {
}
