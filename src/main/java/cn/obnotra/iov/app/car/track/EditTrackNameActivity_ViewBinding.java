/*
 * Connects EditTrackNameActivity's three annotated fields to their views under a root view and
 * routes taps on the clear button to onCilcik and on the header title to complete. The
 * one-argument constructor uses the window's decor view, so it needs the content view already set.
 * unbind nulls the fields and detaches both listeners, and it may run only once per instance.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class EditTrackNameActivity_ViewBinding implements Unbinder {
  private EditTrackNameActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners after the target's fields are
   * cleared.
   */
  private View view2131298273;

  private View view2131297682;

  @UiThread
  public EditTrackNameActivity_ViewBinding(EditTrackNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTrackNameActivity_ViewBinding(final EditTrackNameActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted field name if the id is missing or the view has a
    // different type.
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.edt_track_name, "field 'mEditView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.menu_right_edit_clean_btn, "field 'mCleanBtn' and method 'onCilcik'");
    target.mCleanBtn = Utils.castView(view, R.id.menu_right_edit_clean_btn, "field 'mCleanBtn'", ImageButton.class);
    view2131298273 = view;
    // ButterKnife's debouncing listener ignores a second tap that lands before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilcik();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mRightView' and method 'complete'");
    target.mRightView = Utils.castView(view, R.id.header_right_title, "field 'mRightView'", TextView.class);
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTrackNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the IllegalStateException above.
    this.target = null;

    target.mEditView = null;
    target.mCleanBtn = null;
    target.mRightView = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131298273.setOnClickListener(null);
    view2131298273 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
