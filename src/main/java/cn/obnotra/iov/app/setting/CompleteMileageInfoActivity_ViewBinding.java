/*
 * Wires a CompleteMileageInfoActivity to its layout through ButterKnife: the constructor looks up
 * each required view under a root view, stores five of them into the activity's fields, and routes
 * clicks on the mileage text to setMileage and clicks on the header's right title to doSave. The
 * two clicked views are kept so that unbind can detach their listeners, null the activity's fields
 * and drop the target. A second unbind throws.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CompleteMileageInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value afterwards marks the bindings as already released.
   */
  private CompleteMileageInfoActivity target;

  private View view2131297031;

  private View view2131297682;

  @UiThread
  public CompleteMileageInfoActivity_ViewBinding(CompleteMileageInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteMileageInfoActivity_ViewBinding(final CompleteMileageInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is found once untyped, cast for the
    // field and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.complete_info_maintain_mileage_tv, "field 'mMileageTv' and method 'setMileage'");
    target.mMileageTv = Utils.castView(view, R.id.complete_info_maintain_mileage_tv, "field 'mMileageTv'", TextView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMileage();
      }
    });
    target.mTotalMileageEdit = Utils.findRequiredViewAsType(source, R.id.complete_info_total_mileage_edit, "field 'mTotalMileageEdit'", EditText.class);
    target.mEnginesNum = Utils.findRequiredViewAsType(source, R.id.complete_info_last_maintain_mileage, "field 'mEnginesNum'", EditText.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mileage_main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.mileage_data_layout, "field 'mDataLayout'", LinearLayout.class);
    // The header title has no field; it is looked up only to attach the doSave click handler.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteMileageInfoActivity target = this.target;
    // Fails fast on a second call instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMileageTv = null;
    target.mTotalMileageEdit = null;
    target.mEnginesNum = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
