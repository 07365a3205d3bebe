package cn.obnotra.iov.app.util.ui;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * 子 Fragment 的取用。
 */
public class MyFragmentUtils {

    public static FragmentManager getChildFragmentManager(Fragment fragment) {
        return fragment.getChildFragmentManager();
    }

    /**
     * 在 fragment 自己的布局里按 id 找子 Fragment（布局里用 &lt;fragment&gt; 声明的）。
     */
    public static Fragment findChildFragmentById(Fragment fragment, int id) {
        return fragment.getChildFragmentManager().findFragmentById(id);
    }
}
