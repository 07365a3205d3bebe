/*
 * Fills CarMessageControl's six view fields by id from the layout passed to ButterKnife.bind, and
 * sends clicks on the banner container to goMsgButton. findRequiredViewAsType throws when an id is
 * missing or the view has another class, naming the field in the message. The container has no
 * field of its own, so only the private goMsgView keeps it, which lets unbind remove its listener.
 * unbind clears everything once and throws on a second call.
 */
package cn.obnotra.iov.app.home.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

public class CarMessageControl_ViewBinding implements Unbinder {
  private CarMessageControl target;

  private View goMsgView;

  @UiThread
  public CarMessageControl_ViewBinding(final CarMessageControl target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.home_map_msg_button, "field 'mButton'", Button.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.home_map_msg_close_button, "field 'mCloseButton'", ImageButton.class);
    target.mCountIcon = Utils.findRequiredViewAsType(source, R.id.home_map_msg_count, "field 'mCountIcon'", CountIcon.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.home_map_msg_dot_alert, "field 'mDot'", SmallDotView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.home_map_msg_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.home_map_msg_time, "field 'mTime'", TextView.class);
    View view;
    // The error text names only the method, since no field binds this id.
    view = Utils.findRequiredView(source, R.id.home_map_msg_lin, "method 'goMsgButton'");
    goMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks pass through DebouncingOnClickListener, which suppresses a rapid repeat tap
        // before goMsgButton runs.
        target.goMsgButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMessageControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind call throw.
    this.target = null;

    target.mButton = null;
    target.mCloseButton = null;
    target.mCountIcon = null;
    target.mDot = null;
    target.mContent = null;
    target.mTime = null;

    // Removing the listener stops the container view from keeping this binding and the control
    // reachable.
    goMsgView.setOnClickListener(null);
    goMsgView = null;
  }
}
