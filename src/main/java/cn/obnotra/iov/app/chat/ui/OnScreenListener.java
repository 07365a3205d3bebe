package cn.obnotra.iov.app.chat.ui;


public interface OnScreenListener {
}
