/*
 * Binds PKDetailActivity's views. The constructor looks up three required views by id in the given
 * root, which is the window's decor view by default, and stores them in the activity's fields.
 * Clicks on the header right icon are routed through a debouncing listener to onShareClick. unbind
 * clears those fields and the click listener. It may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package cn.obnotra.iov.app.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PKDetailActivity_ViewBinding implements Unbinder {
  private PKDetailActivity target;

  private View headerRightIconView;

  @UiThread
  public PKDetailActivity_ViewBinding(PKDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PKDetailActivity_ViewBinding(final PKDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mMainlayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainlayout'", RelativeLayout.class);
    target.mDatalayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDatalayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.pk_history_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onShareClick'");
    headerRightIconView = view;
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
    PKDetailActivity target = this.target;
    // target doubles as the bound flag; nulling it first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainlayout = null;
    target.mDatalayout = null;
    target.mListView = null;

    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
  }
}
