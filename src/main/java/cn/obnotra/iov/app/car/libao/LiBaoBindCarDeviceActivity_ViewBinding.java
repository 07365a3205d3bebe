/*
 * Binds LiBaoBindCarDeviceActivity's layout views into its fields and sends clicks on four views
 * to its handler methods through the ButterKnife runtime. The constructor looks up each required
 * view by id under a root view and casts it to the field's type. It also keeps the clickable views
 * in this object's own fields so that unbind can later clear their listeners. Binding has to run
 * after the activity's content view is set, because every lookup fails on a missing id. After
 * unbind this object no longer refers to the activity, and a second call throws.
 */
package cn.obnotra.iov.app.car.libao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class LiBaoBindCarDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null while bindings are live, and unbind sets it to null
   * to mark them cleared.
   */
  private LiBaoBindCarDeviceActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed; the three View fields below do
   * the same for the other clicked views.
   */
  private View view2131296484;

  private View view2131297294;

  private View view2131297300;

  private View view2131297059;

  @UiThread
  public LiBaoBindCarDeviceActivity_ViewBinding(LiBaoBindCarDeviceActivity target) {
    // Uses the window's decor view as the lookup root, so the whole window is searched; the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiBaoBindCarDeviceActivity_ViewBinding(final LiBaoBindCarDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mUnbindLayout = Utils.findRequiredViewAsType(source, R.id.unbind_layout, "field 'mUnbindLayout'", LinearLayout.class);
    // One lookup serves both the mDescriptText field and the deviceDescriptClick handler, which is
    // why the error description names both.
    view = Utils.findRequiredView(source, R.id.bind_car_device_descript, "field 'mDescriptText' and method 'deviceDescriptClick'");
    target.mDescriptText = Utils.castView(view, R.id.bind_car_device_descript, "field 'mDescriptText'", TextView.class);
    view2131296484 = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceDescriptClick();
      }
    });
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.edit_car_car_type_text, "field 'mCarTypeTv'", TextView.class);
    target.mCarGasnoTv = Utils.findRequiredViewAsType(source, R.id.edit_car_gasno_text, "field 'mCarGasnoTv'", TextView.class);
    target.mServerImage = Utils.findRequiredViewAsType(source, R.id.serveAuthor_check, "field 'mServerImage'", ImageView.class);
    target.mServeAuthorTextView = Utils.findRequiredViewAsType(source, R.id.serveAuthor_textView, "field 'mServeAuthorTextView'", TextView.class);
    target.mServeAuthorLayout = Utils.findRequiredViewAsType(source, R.id.server_layout, "field 'mServeAuthorLayout'", LinearLayout.class);
    // The row layouts are found only to attach click handlers; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.edit_car_car_type_layout, "method 'onCarTypeClick'");
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_gasno_layout, "method 'onCarGasnoClick'");
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarGasnoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'submitClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiBaoBindCarDeviceActivity target = this.target;
    // Calling unbind twice ends here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mUnbindLayout = null;
    target.mDescriptText = null;
    target.mCarTypeTv = null;
    target.mCarGasnoTv = null;
    target.mServerImage = null;
    target.mServeAuthorTextView = null;
    target.mServeAuthorLayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
