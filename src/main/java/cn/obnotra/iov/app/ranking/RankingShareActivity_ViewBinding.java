/*
 * Binds RankingShareActivity's main ranking layout field and routes clicks on the header's right
 * icon to onShareClick; unbind undoes both.
 */
package cn.obnotra.iov.app.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class RankingShareActivity_ViewBinding implements Unbinder {
  private RankingShareActivity target;

  private View view2131297679;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  @UiThread
  public RankingShareActivity_ViewBinding(RankingShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingShareActivity_ViewBinding(final RankingShareActivity target, View source) {
    this.target = target;

    target.mMainlayout = Utils.findRequiredViewAsType(source, R.id.ranking_layout, "field 'mMainlayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onShareClick'");
    view2131297679 = view;
    // Debounced, so a rapid double tap on the icon starts the share flow once.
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
    RankingShareActivity target = this.target;
    // A second unbind throws here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainlayout = null;

    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
