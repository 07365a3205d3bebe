/*
 * Binds PoiSearchFragment to its inflated view: it stores five views in the fragment's fields and
 * routes clicks on the navigation view to onNavigationClick. unbind clears those fields, removes
 * the listener, and throws if it is called a second time.
 */
package cn.obnotra.iov.app.navi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PoiSearchFragment_ViewBinding implements Unbinder {
  private PoiSearchFragment target;

  private View navigationView;

  @UiThread
  public PoiSearchFragment_ViewBinding(final PoiSearchFragment target, View source) {
    this.target = target;

    View view;
    target.keyTxv = Utils.findRequiredViewAsType(source, R.id.key, "field 'keyTxv'", TextView.class);
    target.distanceTxv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTxv'", TextView.class);
    target.addressTxv = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTxv'", TextView.class);
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'addressIv'", ImageView.class);
    // The navigation view is looked up once, then cast to TextView for the field and kept as a
    // plain View for later unbinding.
    view = Utils.findRequiredView(source, R.id.navigation, "field 'navigationTxv' and method 'onNavigationClick'");
    target.navigationTxv = Utils.castView(view, R.id.navigation, "field 'navigationTxv'", TextView.class);
    navigationView = view;
    // The debouncing listener keeps a quick double tap from posting the navigation event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchFragment target = this.target;
    // A second unbind throws because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTxv = null;
    target.distanceTxv = null;
    target.addressTxv = null;
    target.addressIv = null;
    target.navigationTxv = null;

    // Detaching the listener releases its reference to the fragment, so the view can no longer
    // keep it reachable.
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
