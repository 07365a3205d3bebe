/*
 * Connects MainTipView to its layout. icon_main_close becomes mClose and its clicks call goOpen;
 * icon_main_open becomes mOpen and its clicks call goClose, both through debouncing listeners.
 * unbind nulls both fields and detaches both listeners, and calling it twice throws
 * IllegalStateException.
 */
package cn.obnotra.iov.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class MainTipView_ViewBinding implements Unbinder {
  private MainTipView target;

  private View view2131297777;

  private View view2131297778;

  @UiThread
  public MainTipView_ViewBinding(MainTipView target) {
    this(target, target);
  }

  @UiThread
  public MainTipView_ViewBinding(final MainTipView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_main_close, "field 'mClose' and method 'goOpen'");
    target.mClose = Utils.castView(view, R.id.icon_main_close, "field 'mClose'", ImageView.class);
    // Kept so unbind can detach the listener from this exact view; view2131297778 plays the same
    // role for the open icon.
    view2131297777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_main_open, "field 'mOpen' and method 'goClose'");
    target.mOpen = Utils.castView(view, R.id.icon_main_open, "field 'mOpen'", ImageView.class);
    view2131297778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the null check above reject a repeated unbind.
    this.target = null;

    target.mClose = null;
    target.mOpen = null;

    view2131297777.setOnClickListener(null);
    view2131297777 = null;
    view2131297778.setOnClickListener(null);
    view2131297778 = null;
  }
}
