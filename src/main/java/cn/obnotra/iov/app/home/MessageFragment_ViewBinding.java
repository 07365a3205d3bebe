/*
 * Binds the message tab's header view and message list into a MessageFragment and clears them on
 * unbind. Each lookup throws if the id is missing or has another type, naming the field. unbind
 * may be called only once.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // The header and the list must both be in the fragment's layout, or binding fails at once.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderView'", CommonHeaderView.class);
    target.mHomeListLv = Utils.findRequiredViewAsType(source, R.id.message_list_lv, "field 'mHomeListLv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two fields are cleared; no listeners were set on these views.
    target.mHeaderView = null;
    target.mHomeListLv = null;
  }
}
