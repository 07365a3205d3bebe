package cn.obnotra.iov.app.chat.ui;


public class DateActionSheetDialog {

    public interface OnDoneListener {
    }
}
