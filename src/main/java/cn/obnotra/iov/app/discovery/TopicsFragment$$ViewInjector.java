/*
 * Binds TopicsFragment's tab group, pager and four tab bars by resource id, and hooks up the
 * publish button so that a tap calls publishTopicForImage and a long press calls
 * publishTopicForText. reset nulls only the six view fields; the listeners set on the publish
 * button stay attached to that view.
 */
package cn.obnotra.iov.app.discovery;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.ui.CustomTabBar;
import cn.obnotra.iov.app.ui.CustomTabGroup;
import cn.cstonline.kartor3.R;

public class TopicsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topics_tab_group, "field 'mTabGroup'");
    target.mTabGroup = (CustomTabGroup) view;
    view = finder.findRequiredView(source, R.id.fragment_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabbar_hot, "field 'mTabBarHot'");
    target.mTabBarHot = (CustomTabBar) view;
    view = finder.findRequiredView(source, R.id.tabbar_city, "field 'mTabBarCity'");
    target.mTabBarCity = (CustomTabBar) view;
    view = finder.findRequiredView(source, R.id.tabbar_new, "field 'mTabBarNew'");
    target.mTabBarNew = (CustomTabBar) view;
    view = finder.findRequiredView(source, R.id.tabbar_brand, "field 'mTabBarBrand'");
    target.mTabBarBrand = (CustomTabBar) view;
    // A single lookup serves both handlers, so the description names both methods.
    view = finder.findRequiredView(source, R.id.topics_publish, "method 'publishTopicForImage' and method 'publishTopicForText'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.publishTopicForImage();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          // The long-click result is passed straight through; publishTopicForText returns true,
          // which tells Android the long press was consumed and no click follows it.
          return target.publishTopicForText();
        }
      });
  }

  public static void reset(TopicsFragment target) {
    target.mTabGroup = null;
    target.mViewPager = null;
    target.mTabBarHot = null;
    target.mTabBarCity = null;
    target.mTabBarNew = null;
    target.mTabBarBrand = null;
  }
}
