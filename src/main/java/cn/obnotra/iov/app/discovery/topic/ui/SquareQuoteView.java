package cn.obnotra.iov.app.discovery.topic.ui;


public class SquareQuoteView {

    public interface OnQuoteDeleteListener {
    }

    public interface OnQuotePreviewListener {
    }
}
