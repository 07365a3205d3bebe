/*
 * Binds ChooseCarActivity's car ListView and makes the header's right title call saveChoice
 * through a debouncing click listener; unbind nulls the field, detaches the listener and throws if
 * the binding was already cleared.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ChooseCarActivity_ViewBinding implements Unbinder {
  private ChooseCarActivity target;

  private View headerRightTitleView;

  @UiThread
  public ChooseCarActivity_ViewBinding(ChooseCarActivity target) {
    // Searches the window's decor view, so the header title outside the list is found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCarActivity_ViewBinding(final ChooseCarActivity target, View source) {
    this.target = target;

    View view;
    target.mCarsList = Utils.findRequiredViewAsType(source, R.id.cars_list, "field 'mCarsList'", ListView.class);
    // Required view: a layout without the header right title fails here with an exception naming
    // saveChoice.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveChoice'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveChoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarsList = null;

    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
