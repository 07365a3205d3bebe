/*
 * Connects an EditCarSelectPlateView to a view tree. It fills the view's frameLayout and allButton
 * fields and sends clicks on the all, a_h, i_p and q_z views through debounced listeners to the
 * matching show method, which swaps the table shown in the province panel. unbind clears those
 * fields and listeners, and a second call throws.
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

public class EditCarSelectPlateView_ViewBinding implements Unbinder {
  private EditCarSelectPlateView target;

  private View viewAll;

  private View viewAToH;

  private View viewIToP;

  private View viewQToZ;

  @UiThread
  public EditCarSelectPlateView_ViewBinding(EditCarSelectPlateView target) {
    // With no separate source, the view's own children are searched; EditCarSelectPlateView itself
    // binds through the two-argument form, with its inflated layout as source, before that layout
    // is added.
    this(target, target);
  }

  @UiThread
  public EditCarSelectPlateView_ViewBinding(final EditCarSelectPlateView target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.province_panel, "field 'frameLayout'", FrameLayout.class);
    // One lookup serves both the allButton field and the showAll click; the other three ids get
    // only click listeners.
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
    EditCarSelectPlateView target = this.target;
    // A second unbind throws here instead of dereferencing view fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.allButton = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views stop
    // keeping the plate view reachable.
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
