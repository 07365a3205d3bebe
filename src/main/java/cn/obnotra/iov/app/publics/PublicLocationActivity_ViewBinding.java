/*
 * Binds the car image, the person image, the edit view and the confirm title into
 * PublicLocationActivity, and sends clicks on the title to goRight. unbind clears these fields,
 * removes the listener, and throws if it is called a second time.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PublicLocationActivity_ViewBinding implements Unbinder {
  private PublicLocationActivity target;

  /**
   * Kept so unbind can detach the confirm title's listener.
   */
  private View view2131297682;

  @UiThread
  public PublicLocationActivity_ViewBinding(PublicLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicLocationActivity_ViewBinding(final PublicLocationActivity target, View source) {
    this.target = target;

    View view;
    target.imageCar = Utils.findRequiredViewAsType(source, R.id.image_car, "field 'imageCar'", ImageView.class);
    // imagePerson and lin_edit are declared as plain View in the activity, so they need no cast.
    target.imagePerson = Utils.findRequiredView(source, R.id.image_person, "field 'imagePerson'");
    target.lin_edit = Utils.findRequiredView(source, R.id.location_edit, "field 'lin_edit'");
    // The title is found once and then cast, so the same view serves as the txvRight field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'txvRight' and method 'goRight'");
    target.txvRight = Utils.castView(view, R.id.header_right_title, "field 'txvRight'", TextView.class);
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicLocationActivity target = this.target;
    // target was cleared by the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCar = null;
    target.imagePerson = null;
    target.lin_edit = null;
    target.txvRight = null;

    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
