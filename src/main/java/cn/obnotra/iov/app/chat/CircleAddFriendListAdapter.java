package cn.obnotra.iov.app.chat;


public class CircleAddFriendListAdapter {
}
