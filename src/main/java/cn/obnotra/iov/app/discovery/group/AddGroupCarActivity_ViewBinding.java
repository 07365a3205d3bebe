/*
 * Binds AddGroupCarActivity's car list to its mRecyclerView field and gives the header's right
 * title a debounced click listener that calls startAddSuccess. unbind clears the field and the
 * listener, and throws if called a second time.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class AddGroupCarActivity_ViewBinding implements Unbinder {
  private AddGroupCarActivity target;

  private View view2131297682;

  @UiThread
  public AddGroupCarActivity_ViewBinding(AddGroupCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupCarActivity_ViewBinding(final AddGroupCarActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_car_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'startAddSuccess'");
    // The title has no activity field, so this object holds its only reference here, which unbind
    // needs to remove the listener.
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddSuccess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the reference it holds to the activity.
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
