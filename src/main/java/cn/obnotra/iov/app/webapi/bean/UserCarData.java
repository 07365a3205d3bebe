package cn.obnotra.iov.app.webapi.bean;

/**
 * A car of another user, as shown on the user's page.
 */
public class UserCarData {
    public String cid;
    public String license;
    public String nickname;
    public String model;
    public String path;
    public int verify_state;

    /**
     * The nickname, else the plate number.
     */
    public String getDisplayName() {
        return nickname != null && nickname.trim().length() > 0 ? nickname : license;
    }

    /**
     * Verify state 2 is a verified car.
     */
    public boolean isShowVerifyIcon() {
        return verify_state == 2;
    }
}
