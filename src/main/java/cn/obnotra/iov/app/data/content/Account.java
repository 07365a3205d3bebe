/*
 * One account row, mapped to the "account" table through the Column annotations, with plain
 * getters and setters. A new Account has empty strings and a login status of 0, so it counts as
 * logged out.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of account in the app database: a user that logged in on this device.
 */
@Table(tableName = "account", idColumnName = "_id")
public final class Account extends TableContent {

    /**
     * isLoggedIn compares only with 10, so any value other than 10 counts as logged out.
     */
    public static final int LOGIN_STATUS_LOGGED_IN = 10;
    public static final int LOGIN_STATUS_LOGGED_OUT = 0;

    /**
     * String fields start as "" rather than null, but the setters store whatever they are given,
     * including null.
     */
    @Column(name = "user_id")
    private String userId = "";

    @Column(name = "session_id")
    private String sessionId = "";

    @Column(name = "kartor_num")
    private String kartorNum = "";

    @Column(name = "mobile_num")
    private String mobileNum = "";

    @Column(name = "login_status")
    private int loginStatus;

    @Column(name = "login_time")
    private long loginTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getKartorNum() {
        return kartorNum;
    }

    public void setKartorNum(String kartorNum) {
        this.kartorNum = kartorNum;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isLoggedIn() {
        return loginStatus == LOGIN_STATUS_LOGGED_IN;
    }
}
