package cn.obnotra.iov.app.discovery.handpicked;


public class VHForHeader {

    public static class ImageTimerTask {
    }

    public interface MyCallback {
    }
}
