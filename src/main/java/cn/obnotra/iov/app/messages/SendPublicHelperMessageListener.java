package cn.obnotra.iov.app.messages;

/**
 * Told whether a message to the public helper went out.
 */
public interface SendPublicHelperMessageListener {
    void onSuccess();

    void onFailure();
}
