package cn.obnotra.iov.app.applicationopen.model;

import java.util.ArrayList;

/**
 * A car app as the server describes it, and as it is kept for each car.
 */
public class CarAppInfo {
    public String app_id;
    public String app_name;
    public String app_icon;
    public String app_intro;
    public String app_detail;
    public String app_org;
    /**
     * 1 when the organization is authorized.
     */
    public int app_org_authorize;
    public ArrayList<String> app_pics;
    public String app_req_version;
    public int app_status;
    /**
     * The app's address for the car it is kept for.
     */
    public String app_url;
    public ArrayList<LabelInfo> labels;
    /**
     * 1 while the app has news the user has not opened.
     */
    public int red_dot_status;

    public boolean isShowRedDot() {
        return red_dot_status == 1;
    }
}
