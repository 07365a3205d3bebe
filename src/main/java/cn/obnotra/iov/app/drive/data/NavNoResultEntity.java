package cn.obnotra.iov.app.drive.data;

/**
 * A row of the voice navigation list saying nothing was heard or found.
 */
public class NavNoResultEntity {

    public final String text;

    public NavNoResultEntity(String text) {
        this.text = text;
    }
}
