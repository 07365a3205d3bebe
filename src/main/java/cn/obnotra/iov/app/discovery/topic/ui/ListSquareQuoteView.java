package cn.obnotra.iov.app.discovery.topic.ui;


public class ListSquareQuoteView {

    public interface OnQuotePreviewListener {
    }
}
