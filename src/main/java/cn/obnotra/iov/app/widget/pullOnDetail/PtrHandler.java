/*
 * GroupPullHeadLayout asks these on moves past the touch slop, for the drag's direction.
 */
package cn.obnotra.iov.app.widget.pullOnDetail;

/**
 * 判断 GroupPullHeadLayout 能否向上或向下拉
 */
public interface PtrHandler {
    boolean checkCanDoPullUp(GroupPullHeadLayout frame);

    boolean checkCanDoPullDown(GroupPullHeadLayout frame);
}
