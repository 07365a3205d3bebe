package cn.obnotra.iov.app.webapi.bean;

/**
 * A member of a new team; ishead 1 marks the head.
 */
public class TeamCreateRequest {
    public String mid;
    public int mtype;
    public int ishead;
}
