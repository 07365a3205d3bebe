package cn.obnotra.iov.app.applicationopen.model;

/**
 * What the server tells of one of a car's apps when asked for their updates.
 */
public class CarAppExtra {
    public String app_id;
    public int red_dot_status;
}
