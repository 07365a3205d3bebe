/*
 * Connects an EditCarSelectPlateFragment to its inflated layout. The constructor puts the province
 * panel frame and the all-provinces radio button into the target's fields. It also gives four
 * buttons debounced click listeners that call the target's showAll, showaToh, showiTop and
 * showqToz. It keeps each clicked view so that unbind can detach exactly those listeners. Binding
 * must happen before the target uses its fields, and unbind may run only once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class EditCarSelectPlateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already released.
   */
  private EditCarSelectPlateFragment target;

  private View viewAll;

  private View viewAToH;

  private View viewIToP;

  private View viewQToZ;

  @UiThread
  public EditCarSelectPlateFragment_ViewBinding(final EditCarSelectPlateFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field or method if the id is missing from
    // source, so a layout without any of these ids fails at bind time rather than on the first
    // click.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.province_panel, "field 'frameLayout'", FrameLayout.class);
    // The all view is both a field and a click source, so it is looked up once and then cast; the
    // other three are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.all, "field 'allButton' and method 'showAll'");
    target.allButton = Utils.castView(view, R.id.all, "field 'allButton'", RadioButton.class);
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_h, "method 'showaToh'");
    viewAToH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showaToh();
      }
    });
    view = Utils.findRequiredView(source, R.id.i_p, "method 'showiTop'");
    viewIToP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showiTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.q_z, "method 'showqToz'");
    viewQToZ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showqToz();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarSelectPlateFragment target = this.target;
    // Blocks a second unbind, which would otherwise dereference the view fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.allButton = null;

    // Removing each listener drops the anonymous class that captures target, so these views no
    // longer keep the target reachable.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewAToH.setOnClickListener(null);
    viewAToH = null;
    viewIToP.setOnClickListener(null);
    viewIToP = null;
    viewQToZ.setOnClickListener(null);
    viewQToZ = null;
  }
}
