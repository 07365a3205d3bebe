package cn.obnotra.iov.app.publics;

/**
 * A page of a photo viewer: asked on each touch whether it keeps a move to the left or right
 * (e.g. a zoomed photo that can still pan), and told when the pages are touched.
 */
public interface OnScreenListener {

    boolean onInterceptMoveLeft(float x, float y);

    boolean onInterceptMoveRight(float x, float y);

    void onViewActivated();
}
