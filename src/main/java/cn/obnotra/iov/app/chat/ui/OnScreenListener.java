package cn.obnotra.iov.app.chat.ui;

/**
 * A photo page that wants to know about touches on the photo screen: whether it takes a move
 * to the left or right itself (e.g. while zoomed in), and that the screen was touched.
 */
public interface OnScreenListener {

    boolean onInterceptMoveLeft(float x, float y);

    boolean onInterceptMoveRight(float x, float y);

    void onViewActivated();
}
