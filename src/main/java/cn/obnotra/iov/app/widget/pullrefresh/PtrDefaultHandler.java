/*
 * A ready check for checkCanDoRefresh: true only when the content exists and cannot scroll further
 * up.
 */
package cn.obnotra.iov.app.widget.pullrefresh;

import android.view.View;

/**
 * 常用判断：内容滚动到顶部时才能下拉
 */
public class PtrDefaultHandler {

    public static boolean checkContentCanBePulledDown(MyPtrLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
