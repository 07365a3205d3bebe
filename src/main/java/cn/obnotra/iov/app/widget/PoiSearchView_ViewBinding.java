/*
 * Looks up each annotated view of a PoiSearchView inside the source view and assigns it to the
 * matching field. It also hooks the navigation and favorite clicks to onNavigationClick and
 * onFavorite. unbind undoes this once: it clears the fields and listeners and drops the target, so
 * a second call throws.
 */
package cn.obnotra.iov.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PoiSearchView_ViewBinding implements Unbinder {
  private PoiSearchView target;

  private View view2131298423;

  private View view2131297433;

  @UiThread
  public PoiSearchView_ViewBinding(PoiSearchView target) {
    this(target, target);
  }

  @UiThread
  public PoiSearchView_ViewBinding(final PoiSearchView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.keyTxv = Utils.findRequiredViewAsType(source, R.id.key, "field 'keyTxv'", TextView.class);
    target.distanceTxv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTxv'", TextView.class);
    target.addressTxv = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTxv'", TextView.class);
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'addressIv'", ImageView.class);
    // The navigation view is both a field and a click target, so it is looked up once and kept in
    // view2131298423 for unbind.
    view = Utils.findRequiredView(source, R.id.navigation, "field 'navigationIv' and method 'onNavigationClick'");
    target.navigationIv = Utils.castView(view, R.id.navigation, "field 'navigationIv'", ImageView.class);
    view2131298423 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not post the navigation event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mFavorView = Utils.findRequiredView(source, R.id.favorite_view, "field 'mFavorView'");
    target.mTopView = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopView'");
    // favorite_tv has no field and is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.favorite_tv, "method 'onFavorite'");
    view2131297433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavorite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTxv = null;
    target.distanceTxv = null;
    target.addressTxv = null;
    target.addressIv = null;
    target.navigationIv = null;
    target.mMainLayout = null;
    target.mFavorView = null;
    target.mTopView = null;

    // Removing the listeners stops the views from holding the target through the anonymous click
    // classes.
    view2131298423.setOnClickListener(null);
    view2131298423 = null;
    view2131297433.setOnClickListener(null);
    view2131297433 = null;
  }
}
