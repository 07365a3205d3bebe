package cn.obnotra.iov.app.chat.ui;


public class PhotoView {
}
