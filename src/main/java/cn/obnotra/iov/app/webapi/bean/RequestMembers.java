package cn.obnotra.iov.app.webapi.bean;

/**
 * A member to add: a user (mtype 1) or a car (mtype 2) with the rights the circle gets on it.
 */
public class RequestMembers {
    public String mid;
    public int mtype;
    public CarPermission rights;
}
