package cn.obnotra.iov.app.data;

/**
 * Outcome of an update-or-insert of one row.
 */
public enum SaveResult {
    FAILED,
    INSERTED,
    UPDATED;

    public boolean isSuccess() {
        return this != FAILED;
    }
}
