package cn.obnotra.iov.app.discovery.group.bean;


public class GroupTeam {
}
