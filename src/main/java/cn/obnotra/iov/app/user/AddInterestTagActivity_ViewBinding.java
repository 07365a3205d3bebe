/*
 * Wires AddInterestTagActivity to its layout with ButterKnife. The constructor looks up the input
 * field and the clear button, stores them in the activity's fields, and attaches debounced click
 * listeners that call onCleanText and onConfirm. unbind undoes all of this and may run only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class AddInterestTagActivity_ViewBinding implements Unbinder {
  private AddInterestTagActivity target;

  private View viewCleanBtn;
  private View viewConfirm;

  @UiThread
  public AddInterestTagActivity_ViewBinding(AddInterestTagActivity target) {
    // Uses the window's decor view as the root that is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInterestTagActivity_ViewBinding(final AddInterestTagActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.common_item_input, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clean_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clean_btn, "field 'mCleanBtn'", ImageButton.class);
    // Kept so that unbind can detach the listener later.
    viewCleanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanText();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onConfirm'");
    // The confirm title gets a listener but no field in the activity.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInterestTagActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mCleanBtn = null;

    viewCleanBtn.setOnClickListener(null);
    viewCleanBtn = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
