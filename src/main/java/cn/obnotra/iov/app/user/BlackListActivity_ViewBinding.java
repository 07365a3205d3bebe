/*
 * Assigns BlackListActivity's list view and its two layouts by id with ButterKnife, failing at
 * bind time if a required view is missing. It clears those fields again on unbind, which may run
 * only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    // Searches the window's decor view for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.black_list, "field 'mListView'", ListView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
  }
}
