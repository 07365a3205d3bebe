/*
 * Connects CityAddrChooseBar to its layout. The view with id city_addr_layout becomes
 * mContentLayout and routes clicks to location() through a debouncing listener, and tv_location
 * becomes mCityTv. unbind clears both fields and the listener, and a second unbind throws
 * IllegalStateException.
 */
package cn.obnotra.iov.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CityAddrChooseBar_ViewBinding implements Unbinder {
  private CityAddrChooseBar target;

  private View view2131296957;

  @UiThread
  public CityAddrChooseBar_ViewBinding(CityAddrChooseBar target) {
    this(target, target);
  }

  @UiThread
  public CityAddrChooseBar_ViewBinding(final CityAddrChooseBar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.city_addr_layout, "field 'mContentLayout' and method 'location'");
    target.mContentLayout = Utils.castView(view, R.id.city_addr_layout, "field 'mContentLayout'", RelativeLayout.class);
    // Kept so unbind can detach the click listener from the same view.
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mCityTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAddrChooseBar target = this.target;
    // The target is nulled first, so a repeated unbind fails here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mCityTv = null;

    view2131296957.setOnClickListener(null);
    view2131296957 = null;
  }
}
