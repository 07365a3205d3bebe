package cn.obnotra.iov.app.discovery.group.bean;

import cn.obnotra.iov.app.webapi.entity.LabelResJo;

import java.util.ArrayList;

/**
 * One block of the group filter screen: its title and the labels that can be chosen in it.
 */
public class GroupSiftLabel {
    public String name;
    public ArrayList<LabelResJo> labels;
}
