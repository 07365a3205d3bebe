package cn.obnotra.iov.app.chat;


public class CircleMembersListAdapter {

    public static class DropResult {
    }
}
