/*
 * Binds a CompletePlateInfoActivity to its views through ButterKnife. Six required views are
 * looked up under a root and stored into the activity's fields, and four views get click listeners
 * that call newEnergyCarPlatePrompt, save, showPlatePanel and setEInsureTime. Each clicked view is
 * held in its own field so unbind can remove its listener later. The first unbind nulls the
 * activity fields and listeners; any later call throws IllegalStateException.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CompletePlateInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value afterwards marks the bindings as already released.
   */
  private CompletePlateInfoActivity target;

  private View view2131298436;

  private View view2131297682;

  private View view2131298629;

  private View view2131297308;

  @UiThread
  public CompletePlateInfoActivity_ViewBinding(CompletePlateInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletePlateInfoActivity_ViewBinding(final CompletePlateInfoActivity target,
      View source) {
    this.target = target;

    // Reused for each clicked view; only the prompt image is also stored into a field, so it alone
    // is cast after lookup.
    View view;
    target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    target.mExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.events_insure_expire_time_tv, "field 'mExpireTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv' and method 'newEnergyCarPlatePrompt'");
    target.mNewEnergyCarPlatePromptIv = Utils.castView(view, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv'", ImageView.class);
    view2131298436 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEnergyCarPlatePrompt();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'save'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel'");
    view2131298629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlatePanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_insurance_layout, "method 'setEInsureTime'");
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEInsureTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletePlateInfoActivity target = this.target;
    // Fails fast on a second call instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateLayout = null;
    target.plateProvinceTv = null;
    target.mEditCarPlateText = null;
    target.mPlateIcon = null;
    target.mExpireTimeTv = null;
    target.mNewEnergyCarPlatePromptIv = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released activity.
    view2131298436.setOnClickListener(null);
    view2131298436 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131298629.setOnClickListener(null);
    view2131298629 = null;
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
  }
}
