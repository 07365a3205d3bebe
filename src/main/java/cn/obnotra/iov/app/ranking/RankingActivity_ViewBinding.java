/*
 * Connects RankingActivity's two layout fields and its header share icon to views found in a
 * source view, which is the window's decor view by default. Clicks on the icon go through a
 * debouncing listener to onShareClick, and unbind undoes all of it.
 */
package cn.obnotra.iov.app.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  /**
   * Kept so unbind can remove the click listener it sets on the header icon.
   */
  private View view2131297679;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    target.mMainlayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainlayout'", RelativeLayout.class);
    target.mDatalayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDatalayout'", LinearLayout.class);
    // Looked up only to attach the click handler; findRequiredView throws if the view is absent.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onShareClick'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainlayout = null;
    target.mDatalayout = null;

    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
