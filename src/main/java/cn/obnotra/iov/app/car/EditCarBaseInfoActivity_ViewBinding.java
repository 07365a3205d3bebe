/*
 * Binds the views of a car-info editing layout to fields on the activity and routes clicks on
 * eleven views to activity methods, using ButterKnife's Utils lookups. The constructor must run on
 * the UI thread after the layout exists, because each required lookup throws if its id is missing
 * or, for typed lookups, of the wrong class. Every view given a listener is also kept in a field
 * of this binding so that unbind can detach it. unbind clears the activity's view fields and those
 * listeners, and may run only once per binding.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

public class EditCarBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private EditCarBaseInfoActivity target;

  /**
   * Each field of this kind holds one view that receives a click listener in the constructor, kept
   * only so unbind can remove that listener again.
   */
  private View view2131297292;

  private View view2131297320;

  private View view2131297318;

  private View view2131298470;

  private View view2131298436;

  private View view2131297293;

  private View view2131297294;

  private View view2131297289;

  private View view2131297300;

  private View view2131297682;

  private View view2131298629;

  @UiThread
  public EditCarBaseInfoActivity_ViewBinding(EditCarBaseInfoActivity target) {
    // Searches from the window's decor view, so the whole window hierarchy is the lookup root and
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarBaseInfoActivity_ViewBinding(final EditCarBaseInfoActivity target,
      View source) {
    this.target = target;

    // Reused for every view that is both a field and a click target: findRequiredView fetches it
    // once, castView then checks its class, and the same object gets the listener.
    View view;
    target.mMenuLeftUserAvatar = Utils.findRequiredViewAsType(source, R.id.menu_left_user_avatar, "field 'mMenuLeftUserAvatar'", CircularImage.class);
    view = Utils.findRequiredView(source, R.id.edit_car_car_nick_name_text, "field 'mEditCarCarNickNameText' and method 'editName'");
    target.mEditCarCarNickNameText = Utils.castView(view, R.id.edit_car_car_nick_name_text, "field 'mEditCarCarNickNameText'", EditText.class);
    view2131297292 = view;
    // The anonymous listener captures the final target, which is why unbind must detach it later;
    // the debouncing base class drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls editName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText' and method 'editPlateNo'");
    target.mEditCarPlateText = Utils.castView(view, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", EditText.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPlateNo();
      }
    });
    target.mCarShapeImage = Utils.findRequiredViewAsType(source, R.id.edit_car_shape_image, "field 'mCarShapeImage'", ImageView.class);
    target.mEditCarCarTypeText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_type_text, "field 'mEditCarCarTypeText'", TextView.class);
    target.mEditCarGasnoText = Utils.findRequiredViewAsType(source, R.id.edit_car_gasno_text, "field 'mEditCarGasnoText'", TextView.class);
    // The required class for noPlateLayout is LinearLayout; if the layout puts another ViewGroup
    // at this id, castView throws and binding stops here.
    view = Utils.findRequiredView(source, R.id.edit_car_no_plate, "field 'noPlateLayout' and method 'editNoPlate'");
    target.noPlateLayout = Utils.castView(view, R.id.edit_car_no_plate, "field 'noPlateLayout'", LinearLayout.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNoPlate();
      }
    });
    target.plateLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_layout, "field 'plateLayout'", LinearLayout.class);
    // Bound as a plain View with no class check, so any widget at short_line is accepted; the same
    // holds for the four arrow fields below.
    target.shortLine = Utils.findRequiredView(source, R.id.short_line, "field 'shortLine'");
    target.plateProvinceTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateProvinceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_plate_check, "field 'mCheckBox' and method 'checkPlate'");
    target.mCheckBox = Utils.castView(view, R.id.no_plate_check, "field 'mCheckBox'", CheckBox.class);
    view2131298470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPlate();
      }
    });
    // mPlateIcon must be a CheckBox at plate_icon, but unlike mCheckBox it gets no click listener
    // here.
    target.mPlateIcon = Utils.findRequiredViewAsType(source, R.id.plate_icon, "field 'mPlateIcon'", CheckBox.class);
    target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_base_info_main_layout, "field 'mEditCarMainLayout'", RelativeLayout.class);
    target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_base_info_data_layout, "field 'mEditCarDataLayout'", LinearLayout.class);
    target.typeNameArrow = Utils.findRequiredView(source, R.id.car_type_name_arrow, "field 'typeNameArrow'");
    target.gasNoArrow = Utils.findRequiredView(source, R.id.gas_no_right_arrow, "field 'gasNoArrow'");
    target.avatarArrow = Utils.findRequiredView(source, R.id.avatar_right_arrow, "field 'avatarArrow'");
    target.outLineArrow = Utils.findRequiredView(source, R.id.outline_arrow, "field 'outLineArrow'");
    view = Utils.findRequiredView(source, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv' and method 'newEnergyCarPlatePrompt'");
    target.mNewEnergyCarPlatePromptIv = Utils.castView(view, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv'", ImageView.class);
    view2131298436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newEnergyCarPlatePrompt();
      }
    });
    // Click-only binding: the description names just the method, so no activity field is set and
    // the view is reachable only through the binding's own field.
    view = Utils.findRequiredView(source, R.id.edit_car_car_shape_layout, "method 'toEidtShape'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtShape();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_car_type_layout, "method 'toEidtType'");
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtType();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_car_avatar_layout, "method 'toEidtAvatar'");
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEidtAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_gasno_layout, "method 'toGasno'");
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGasno();
      }
    });
    // The save action is wired through header_right_title, so this layout must contain a header
    // with that id or construction throws.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarBaseInfoActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing, because target
    // is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding is marked finished as soon as unbinding
    // starts.
    this.target = null;

    // Drops the activity's references to its views, so code running after unbind sees null rather
    // than detached widgets.
    target.mMenuLeftUserAvatar = null;
    target.mEditCarCarNickNameText = null;
    target.mEditCarPlateText = null;
    target.mCarShapeImage = null;
    target.mEditCarCarTypeText = null;
    target.mEditCarGasnoText = null;
    target.noPlateLayout = null;
    target.plateLayout = null;
    target.shortLine = null;
    target.plateProvinceTv = null;
    target.mCheckBox = null;
    target.mPlateIcon = null;
    target.mEditCarMainLayout = null;
    target.mEditCarDataLayout = null;
    target.typeNameArrow = null;
    target.gasNoArrow = null;
    target.avatarArrow = null;
    target.outLineArrow = null;
    target.mNewEnergyCarPlatePromptIv = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target; the field is then nulled so the binding holds no views either.
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131298470.setOnClickListener(null);
    view2131298470 = null;
    view2131298436.setOnClickListener(null);
    view2131298436 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131298629.setOnClickListener(null);
    view2131298629 = null;
  }
}
