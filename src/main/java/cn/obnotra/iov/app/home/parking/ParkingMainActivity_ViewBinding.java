/*
 * Connects ParkingMainActivity's annotated fields to the views in its layout and wires both radio
 * buttons to their click methods through listeners that ignore rapid repeat taps. unbind nulls
 * those fields, detaches the listeners and may run only once.
 */
package cn.obnotra.iov.app.home.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ParkingMainActivity_ViewBinding implements Unbinder {
  private ParkingMainActivity target;

  /**
   * Views are kept so unbind can detach their listeners.
   */
  private View view2131298535;

  private View view2131298537;

  @UiThread
  public ParkingMainActivity_ViewBinding(ParkingMainActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingMainActivity_ViewBinding(final ParkingMainActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.parking_fragment_container, "field 'mDataLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.parking_list_btn, "field 'mListBtn' and method 'setListBtn'");
    target.mListBtn = Utils.castView(view, R.id.parking_list_btn, "field 'mListBtn'", RadioButton.class);
    view2131298535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setListBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.parking_map_btn, "field 'mMapBtn' and method 'setMapBtn'");
    target.mMapBtn = Utils.castView(view, R.id.parking_map_btn, "field 'mMapBtn'", RadioButton.class);
    view2131298537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMapBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingMainActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mListBtn = null;
    target.mMapBtn = null;

    // Detaching the listeners stops them from calling back into the activity after unbind.
    view2131298535.setOnClickListener(null);
    view2131298535 = null;
    view2131298537.setOnClickListener(null);
    view2131298537 = null;
  }
}
