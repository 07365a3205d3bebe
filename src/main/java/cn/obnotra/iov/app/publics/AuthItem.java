package cn.obnotra.iov.app.publics;

/**
 * A row of the authorization list: a personal header (1), the car header (2), a personal data
 * item (3) or a car data item (4), which the user can choose to send.
 */
public class AuthItem {
    public static final int TYPE_PERSONAL_HEADER = 1;
    public static final int TYPE_CAR_HEADER = 2;
    public static final int TYPE_PERSONAL_DATA = 3;
    public static final int TYPE_CAR_DATA = 4;

    public int dataType;
    public boolean isChoose;
    public AuthorizationParseHelper.Data data;

    public AuthItem(int dataType, AuthorizationParseHelper.Data data) {
        this.dataType = dataType;
        this.data = data;
        this.isChoose = true;
    }
}
