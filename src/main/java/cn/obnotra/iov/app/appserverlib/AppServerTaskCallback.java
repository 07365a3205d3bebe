package cn.obnotra.iov.app.appserverlib;

/**
 * Outcome of one of the older chat/circle tasks, on the main thread: onSuccess gets the task's
 * result (S, null for Void) when the server accepted the request, onFailure the reply when it
 * answered with its own failure code, onError when no usable reply came.
 *
 * @param <S> what a success delivers
 * @param <R> the reply
 */
public abstract class AppServerTaskCallback<S, R extends AppServerResJO> {

    public void onSuccess(S result) {
    }

    public void onFailure(R resJO) {
    }

    public void onError(Throwable error) {
    }

    /**
     * Whether the outcome is still wanted.
     */
    public boolean acceptResp() {
        return true;
    }
}
