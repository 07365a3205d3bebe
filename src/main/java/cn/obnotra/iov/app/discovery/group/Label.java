package cn.obnotra.iov.app.discovery.group;

import java.io.Serializable;

/**
 * A label (of a group, or an interest of a user): id and name as the server gives them. position
 * (its index inside its team) and teamid are filled by the group tag screen so that a removed
 * label can go back to its place; check marks a label the user chose on the interest screen.
 */
public class Label implements Serializable {
    public String labelid;
    public String labelname;
    public int position;
    public String teamid;
    public boolean check;
}
