/*
 * Connects a MostUsedAddrListActivity to its views. It fills eight view fields from a root view
 * and routes clicks on five views to onHomeClick, onCompClick, delHomeAddr, delCompAddr and
 * onHeaderRightBth. Each clicked view is also kept in a view field here, so unbind() can remove
 * its listener after clearing the activity's fields. unbind() may run only once, and every lookup
 * is required, so the layout must already be in place.
 */
package cn.obnotra.iov.app.navi.mostusedaddr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class MostUsedAddrListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(). Null means the bindings were cleared.
   */
  private MostUsedAddrListActivity target;

  private View view2131297763;

  private View view2131297021;

  private View view2131297710;

  private View view2131297020;

  private View view2131297679;

  @UiThread
  public MostUsedAddrListActivity_ViewBinding(MostUsedAddrListActivity target) {
    // Looks up the views in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MostUsedAddrListActivity_ViewBinding(final MostUsedAddrListActivity target, View source) {
    this.target = target;

    View view;
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.home, "field 'mHomeTv'", TextView.class);
    target.mCompTv = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompTv'", TextView.class);
    // A view that is both a field and a click target is found once and used for both.
    view = Utils.findRequiredView(source, R.id.home_view, "field 'mHomeView' and method 'onHomeClick'");
    target.mHomeView = view;
    view2131297763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comp_view, "field 'mCompView' and method 'onCompClick'");
    target.mCompView = view;
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompClick();
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'mContentRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_delete_btn, "field 'mDelHomeBtn' and method 'delHomeAddr'");
    target.mDelHomeBtn = view;
    view2131297710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delHomeAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.comp_delete_btn, "field 'mDelCompBtn' and method 'delCompAddr'");
    target.mDelCompBtn = view;
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delCompAddr();
      }
    });
    // The header icon has a click handler but no field, so only the listener view is stored.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onHeaderRightBth'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderRightBth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MostUsedAddrListActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeTv = null;
    target.mCompTv = null;
    target.mHomeView = null;
    target.mCompView = null;
    target.mContentLayout = null;
    target.mContentRecycler = null;
    target.mDelHomeBtn = null;
    target.mDelCompBtn = null;

    // The stored views still exist after the activity's fields are nulled, so their listeners can
    // be removed here.
    view2131297763.setOnClickListener(null);
    view2131297763 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
