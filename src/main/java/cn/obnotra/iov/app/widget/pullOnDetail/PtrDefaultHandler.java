/*
 * Static checks a PtrHandler can call: canScrollVertically(-1) is false once the content is at its
 * top, canScrollVertically(1) is false at its bottom, and null content never allows a pull.
 */
package cn.obnotra.iov.app.widget.pullOnDetail;

import android.view.View;

/**
 * 常用判断：内容已滚动到顶部时才能下拉，已滚动到底部时才能上拉
 */
public class PtrDefaultHandler {

    public static boolean checkCanDoRefreshDown(GroupPullHeadLayout frame, View content) {
        return content != null && !content.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledUp(GroupPullHeadLayout frame, View content) {
        return content != null && !content.canScrollVertically(1);
    }
}
