package cn.obnotra.iov.app.chat;


public class SelectManCarPopupWindow {

    public interface OnClickListener {
    }
}
