package cn.obnotra.iov.app.discovery.group.bean;

import cn.obnotra.iov.app.discovery.group.Label;

import java.util.List;

/**
 * A team of group labels offered on the tag screen.
 */
public class GroupTeam {
    public String teamid;
    public String teamname;
    public List<Label> labels;
}
