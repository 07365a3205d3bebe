package cn.obnotra.iov.app.discovery.group.adapter;


public class GroupSiftLabelAdapter {
}
