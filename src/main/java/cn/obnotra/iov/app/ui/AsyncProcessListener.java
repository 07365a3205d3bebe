package cn.obnotra.iov.app.ui;

/**
 * Told when a background process a screen waits for starts and ends (e.g. to show a block dialog).
 */
public interface AsyncProcessListener {
    void onProcessStart();

    void onProcessEnd();
}
