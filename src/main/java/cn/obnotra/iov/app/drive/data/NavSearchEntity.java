package cn.obnotra.iov.app.drive.data;

/**
 * A row of the voice navigation list with what the user said ("" while listening).
 */
public class NavSearchEntity {

    public final String text;

    public NavSearchEntity(String text) {
        this.text = text;
    }
}
