/*
 * Fills six view fields of the fragment from its layout and gives the publish view two handlers. A
 * debounced tap calls publishTopicForImage, and a long press returns the result of
 * publishTopicForText to the framework. unbind nulls the target, clears the fields and removes
 * both listeners; calling it again throws.
 */
package cn.obnotra.iov.app.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CustomTabBar;
import cn.obnotra.iov.app.ui.CustomTabGroup;
import cn.cstonline.kartor3.R;

/**
 * Binds the same ids, fields and handlers as TopicsFragment$$ViewInjector, in the butterknife 8
 * form: topics_publish gets both the tap and the long-press handler. unbind() may run once.
 */
public class TopicsFragment_ViewBinding implements Unbinder {
    private TopicsFragment target;

    /**
     * The only view with listeners, kept so unbind can remove both of them.
     */
    private View topicsPublishView;

    @UiThread
    public TopicsFragment_ViewBinding(final TopicsFragment target, View source) {
        this.target = target;

        View view;
        target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.topics_tab_group, "field 'mTabGroup'", CustomTabGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabBarHot = Utils.findRequiredViewAsType(source, R.id.tabbar_hot, "field 'mTabBarHot'", CustomTabBar.class);
        target.mTabBarCity = Utils.findRequiredViewAsType(source, R.id.tabbar_city, "field 'mTabBarCity'", CustomTabBar.class);
        target.mTabBarNew = Utils.findRequiredViewAsType(source, R.id.tabbar_new, "field 'mTabBarNew'", CustomTabBar.class);
        target.mTabBarBrand = Utils.findRequiredViewAsType(source, R.id.tabbar_brand, "field 'mTabBarBrand'", CustomTabBar.class);
        // One lookup serves both handler methods, so the error message names both if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.topics_publish, "method 'publishTopicForImage' and method 'publishTopicForText'");
        topicsPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishTopicForImage();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Returning true marks the long press as consumed, so the view does not also treat
                // it as a tap; false lets normal click handling continue.
                return target.publishTopicForText();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabGroup = null;
        target.mViewPager = null;
        target.mTabBarHot = null;
        target.mTabBarCity = null;
        target.mTabBarNew = null;
        target.mTabBarBrand = null;

        topicsPublishView.setOnClickListener(null);
        // Both listeners hold the fragment, so both are removed before the view reference is
        // dropped.
        topicsPublishView.setOnLongClickListener(null);
        topicsPublishView = null;
    }
}
