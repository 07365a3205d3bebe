package cn.obnotra.iov.app.discovery.group;


public class MyGroupsAdapter {
}
