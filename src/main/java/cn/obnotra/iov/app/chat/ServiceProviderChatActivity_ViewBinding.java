/*
 * Binds ServiceProviderChatActivity's views through ButterKnife. The resize layout and the
 * RecyclerView are looked up in the source view and stored in the activity's fields. The header's
 * right icon gets a debounced click listener that calls setHeaderRightBtn. unbind() nulls those
 * fields and removes the listener; a second call throws IllegalStateException.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

public class ServiceProviderChatActivity_ViewBinding implements Unbinder {
  private ServiceProviderChatActivity target;

  /**
   * Held only so unbind() can remove the click listener from the icon.
   */
  private View mHeaderRightIconView;

  @UiThread
  public ServiceProviderChatActivity_ViewBinding(ServiceProviderChatActivity target) {
    // Looks views up from the window's decor view; a missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceProviderChatActivity_ViewBinding(final ServiceProviderChatActivity target,
      View source) {
    this.target = target;

    View view;
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", KeyBoardResizeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_provider_chat_lv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setHeaderRightBtn'");
    mHeaderRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeaderRightBtn();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ServiceProviderChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind() fails at the check above.
    this.target = null;

    target.resizeLayout = null;
    target.mRecyclerView = null;

    mHeaderRightIconView.setOnClickListener(null);
    mHeaderRightIconView = null;
  }
}
