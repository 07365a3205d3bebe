package cn.obnotra.iov.app.util.ui;

import android.view.View;

/**
 * 视图查找
 */
public class MyViewUtils {

    /**
     * 在 parent 中按 id 查找视图，并转换为调用处需要的类型
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
