/*
 * Resolves each view the header holder declares, writes it into the holder's fields, and attaches
 * debounced click listeners to lookMap, operation3, operation2, operation1 and report. Each view
 * with a listener is also kept in a field here so unbind can detach it. The report icon is kept
 * only for its listener and has no holder field. unbind nulls every holder view field and listener
 * and can run only once; a second call throws IllegalStateException.
 */
package cn.obnotra.iov.app.discovery.activity.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class DetailTopHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DetailTopHolder target;

  private View lookMapView;
  private View operation3View;
  private View operation2View;
  private View operation1View;
  private View reportView;

  /**
   * Marked for the UI thread, since it reads and changes views; it runs once per holder, with
   * source as the holder's item view.
   */
  @UiThread
  public DetailTopHolder_ViewBinding(final DetailTopHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class, failing with the quoted
    // field name if the id is missing or of another type.
    target.mActivityNameTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'mActivityNameTv'", TextView.class);
    target.mActivitySponsorTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_organizer, "field 'mActivitySponsorTv'", TextView.class);
    target.mActivityTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'mActivityTimeTv'", TextView.class);
    target.mActivityAddrIv = Utils.findRequiredViewAsType(source, R.id.iv_address_icon, "field 'mActivityAddrIv'", ImageView.class);
    target.mActivityAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_addr, "field 'mActivityAddrTv'", TextView.class);
    target.mActivityStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_status, "field 'mActivityStatusTv'", TextView.class);
    // Views with a click handler are looked up as plain views first, so the same reference can be
    // cast into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_look_map, "field 'mLookMapTv' and method 'lookMap'");
    target.mLookMapTv = Utils.castView(view, R.id.tv_look_map, "field 'mLookMapTv'", TextView.class);
    lookMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.oper_btn3, "field 'mOperBtn3' and method 'operation3'");
    target.mOperBtn3 = Utils.castView(view, R.id.oper_btn3, "field 'mOperBtn3'", Button.class);
    operation3View = view;
    // Each listener calls the holder through the final target parameter, not this.target, so it
    // still works after unbind clears the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operation3();
      }
    });
    view = Utils.findRequiredView(source, R.id.oper_btn2, "field 'mOperBtn2' and method 'operation2'");
    target.mOperBtn2 = Utils.castView(view, R.id.oper_btn2, "field 'mOperBtn2'", Button.class);
    operation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operation2();
      }
    });
    view = Utils.findRequiredView(source, R.id.oper_btn1, "field 'mOperBtn1' and method 'operation1'");
    target.mOperBtn1 = Utils.castView(view, R.id.oper_btn1, "field 'mOperBtn1'", Button.class);
    operation1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operation1();
      }
    });
    target.mOverIv = Utils.findRequiredViewAsType(source, R.id.iv_activity_or_apply_over, "field 'mOverIv'", ImageView.class);
    target.mOperationLayout = Utils.findRequiredViewAsType(source, R.id.operation_layout, "field 'mOperationLayout'", LinearLayout.class);
    // The description names only the method, since this view is not stored in the holder.
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'report'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTopHolder target = this.target;
    // Checking first makes a second call fail at once instead of reaching listener fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mActivityNameTv = null;
    target.mActivitySponsorTv = null;
    target.mActivityTimeTv = null;
    target.mActivityAddrIv = null;
    target.mActivityAddrTv = null;
    target.mActivityStatusTv = null;
    target.mLookMapTv = null;
    target.mOperBtn3 = null;
    target.mOperBtn2 = null;
    target.mOperBtn1 = null;
    target.mOverIv = null;
    target.mOperationLayout = null;

    // Every kept view loses its listener so none of them still reaches the holder through it.
    lookMapView.setOnClickListener(null);
    lookMapView = null;
    operation3View.setOnClickListener(null);
    operation3View = null;
    operation2View.setOnClickListener(null);
    operation2View = null;
    operation1View.setOnClickListener(null);
    operation1View = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
