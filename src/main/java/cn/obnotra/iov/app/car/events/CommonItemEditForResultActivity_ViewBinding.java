/*
 * Binds CommonItemEditForResultActivity's input field and clear button and sends clicks on the
 * clear button and the header's right title to onCleanText() and doSave(). The one-argument
 * constructor uses the window's decor view as the root. unbind() nulls the fields, removes both
 * listeners, and throws if it is called twice.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CommonItemEditForResultActivity_ViewBinding implements Unbinder {
  private CommonItemEditForResultActivity target;

  /**
   * Both clicked views are kept so unbind() can detach their listeners; the save view has no field
   * on the activity.
   */
  private View view2131297324;

  private View view2131297682;

  @UiThread
  public CommonItemEditForResultActivity_ViewBinding(CommonItemEditForResultActivity target) {
    // The decor view contains the whole window, so ids in the shared header are found as well as
    // those in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonItemEditForResultActivity_ViewBinding(final CommonItemEditForResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCommonItemInput = Utils.findRequiredViewAsType(source, R.id.common_item_input, "field 'mCommonItemInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clean_btn, "field 'mCleanBtn' and method 'onCleanText'");
    // One lookup serves both the mCleanBtn field and the onCleanText listener; castView throws if
    // the view there is not an ImageButton.
    target.mCleanBtn = Utils.castView(view, R.id.edit_clean_btn, "field 'mCleanBtn'", ImageButton.class);
    view2131297324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanText();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    view2131297682 = view;
    // Debouncing keeps a quick double tap on save from running doSave() twice, which would
    // otherwise call setResult and finish again.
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
    CommonItemEditForResultActivity target = this.target;
    // A null target means unbind() already ran; failing loudly keeps the listeners from being
    // cleared on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonItemInput = null;
    target.mCleanBtn = null;

    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
