package cn.obnotra.iov.app.data.content;

import java.util.ArrayList;

/**
 * A circle (group chat) with the names of its members, searched by name or member name.
 */
public class CircleInfoForSearch {

    public String groupId;
    public String groupType;
    public String groupName;
    public String groupAvatarPath;
    public ArrayList<String> memberNames = new ArrayList<>();
}
