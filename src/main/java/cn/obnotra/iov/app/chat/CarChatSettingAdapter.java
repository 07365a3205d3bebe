package cn.obnotra.iov.app.chat;


public class CarChatSettingAdapter {

    public static class Item {
    }
}
