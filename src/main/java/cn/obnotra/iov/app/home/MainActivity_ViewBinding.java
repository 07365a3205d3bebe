/*
 * Binds the main screen's pager, tab bar, tab layout and drawer into a MainActivity and clears
 * those fields again on unbind. The one-argument constructor looks the views up in the activity
 * window's decor view. The two-argument one takes any root view.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.applicationopen.widget.drag.DrawerLayout;
import cn.obnotra.iov.app.ui.MainTabBar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searching from the decor view covers every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mainPager'", ViewPager.class);
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTabBar'", MainTabBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'mTabLayout'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are cleared; no listeners were set, so nothing else needs
    // releasing.
    target.mainPager = null;
    target.mTabBar = null;
    target.mTabLayout = null;
    target.mDrawerLayout = null;
  }
}
