/*
 * Connects GroupTagActivity to its layout: the constructor fills the grid, list, main and data
 * layout fields from required views by id and routes debounced taps on the header's right title to
 * goSave; unbind nulls those fields and detaches the listener.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.cstonline.kartor3.R;

public class GroupTagActivity_ViewBinding implements Unbinder {
  private GroupTagActivity target;

  private View headerRightTitleView;

  @UiThread
  public GroupTagActivity_ViewBinding(GroupTagActivity target) {
    // Looks up views in the window decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupTagActivity_ViewBinding(final GroupTagActivity target, View source) {
    this.target = target;

    View view;
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.f_view, "field 'mGridLayout'", GridViewNoVScroll.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.group_tag_main, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.group_tag_data, "field 'mDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'goSave'");
    headerRightTitleView = view;
    // The debouncing listener drops rapid repeat taps, keeping a double tap from starting two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTagActivity target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayout = null;
    target.mListView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    // Removing the listener releases the activity reference held by the header view.
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
