package cn.obnotra.iov.app.discovery.group.bean;


public class Member {

    public static class GroupNamePinyinComparator {
    }
}
