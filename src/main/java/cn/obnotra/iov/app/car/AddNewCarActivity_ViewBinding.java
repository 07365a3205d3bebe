/*
 * Connects an AddNewCarActivity to its inflated layout. The constructor looks up each required
 * view by resource id and stores it in the activity's fields. It also attaches click listeners
 * that forward to the activity's handler methods. The six clickable views are kept in this
 * object's own fields so that unbind can later detach their listeners. Binding must happen after
 * the layout exists, and unbind may run only once, because a second call throws.
 */
package cn.obnotra.iov.app.car;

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

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class AddNewCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. Unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AddNewCarActivity target;

  /**
   * Views that received click listeners. They are held only so unbind can remove those listeners;
   * views bound only as fields need no entry here.
   */
  private View oilLayoutView;
  private View noPlateCheckView;
  private View newEnergyPromptView;
  private View plateLayoutView;
  private View carShapeLayoutView;
  private View nextStepView;

  @UiThread
  public AddNewCarActivity_ViewBinding(AddNewCarActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's view
    // tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCarActivity_ViewBinding(final AddNewCarActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, and the message names the
    // field. A layout missing any of these ids therefore fails at binding time rather than with a
    // later null.
    target.mDeviceCodeArea = Utils.findRequiredView(source, R.id.get_device_code_area, "field 'mDeviceCodeArea'");
    target.mBaseInfoTitle = Utils.findRequiredViewAsType(source, R.id.add_car_base_info_title, "field 'mBaseInfoTitle'", TextView.class);
    target.mCarExtraInfoArea = Utils.findRequiredView(source, R.id.add_car_extra_info_area, "field 'mCarExtraInfoArea'");
    target.mServerImage = Utils.findRequiredViewAsType(source, R.id.serveAuthor_check, "field 'mServerImage'", ImageView.class);
    target.mServeAuthorTextView = Utils.findRequiredViewAsType(source, R.id.serveAuthor_textView, "field 'mServeAuthorTextView'", TextView.class);
    target.mServerLayout = Utils.findRequiredViewAsType(source, R.id.server_layout, "field 'mServerLayout'", LinearLayout.class);
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
    // The oil layout is both a field and a click target. It is looked up once, cast to
    // FullHorizontalButton for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.add_car_edit_car_oil_layout, "field 'mEditCarGasnoTv' and method 'toEditOilClick'");
    target.mEditCarGasnoTv = Utils.castView(view, R.id.add_car_edit_car_oil_layout, "field 'mEditCarGasnoTv'", FullHorizontalButton.class);
    oilLayoutView = view;
    // The debouncing listener ignores further clicks until a posted reset has run on the main
    // thread, so a quick double tap calls toEditOilClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditOilClick();
      }
    });
    target.mAddCarShapeImage = Utils.findRequiredViewAsType(source, R.id.add_car_shape_image, "field 'mAddCarShapeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'checkPlate'");
    target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
    noPlateCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPlate();
      }
    });
    target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv' and method 'newEnergyCarPlatePrompt'");
    target.mNewEnergyCarPlatePromptIv = Utils.castView(view, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv'", ImageView.class);
    newEnergyPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEnergyCarPlatePrompt();
      }
    });
    // The last three views are click targets only, and the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.plate_layout, "method 'showPlatePanel1'");
    plateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlatePanel1();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_car_shape_layout, "method 'toChooseShape'");
    carShapeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_next_step_btn, "method 'nextStepClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStepClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewCarActivity target = this.target;
    // Because target is cleared before any other work, a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields and removing the listeners drops the references that link the views
    // and the activity in both directions.
    target.mDeviceCodeArea = null;
    target.mBaseInfoTitle = null;
    target.mCarExtraInfoArea = null;
    target.mServerImage = null;
    target.mServeAuthorTextView = null;
    target.mServerLayout = null;
    target.plateProvinceTv = null;
    target.mEditCarPlateText = null;
    target.mEditCarGasnoTv = null;
    target.mAddCarShapeImage = null;
    target.mCheckBox = null;
    target.plateLayout = null;
    target.mPlateIcon = null;
    target.mNewEnergyCarPlatePromptIv = null;

    oilLayoutView.setOnClickListener(null);
    oilLayoutView = null;
    noPlateCheckView.setOnClickListener(null);
    noPlateCheckView = null;
    newEnergyPromptView.setOnClickListener(null);
    newEnergyPromptView = null;
    plateLayoutView.setOnClickListener(null);
    plateLayoutView = null;
    carShapeLayoutView.setOnClickListener(null);
    carShapeLayoutView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
