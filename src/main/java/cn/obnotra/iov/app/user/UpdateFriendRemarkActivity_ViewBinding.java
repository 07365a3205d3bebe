/*
 * Connects UpdateFriendRemarkActivity's fields and click handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up the input and the clear button, then attaches
 * debouncing click listeners that call onCleanText and completeClick. The two clickable views are
 * kept in fields so unbind can remove their listeners.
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

public class UpdateFriendRemarkActivity_ViewBinding implements Unbinder {
  private UpdateFriendRemarkActivity target;

  private View view2131297324;

  private View view2131297682;

  @UiThread
  public UpdateFriendRemarkActivity_ViewBinding(UpdateFriendRemarkActivity target) {
    // Uses the window's decor view as the root under which all views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFriendRemarkActivity_ViewBinding(final UpdateFriendRemarkActivity target,
      View source) {
    this.target = target;

    View view;
    target.contentInput = Utils.findRequiredViewAsType(source, R.id.update_remark_input, "field 'contentInput'", EditText.class);
    // One view serves as both the cleanBtn field and the onCleanText click target, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.edit_clean_btn, "field 'cleanBtn' and method 'onCleanText'");
    target.cleanBtn = Utils.castView(view, R.id.edit_clean_btn, "field 'cleanBtn'", ImageButton.class);
    view2131297324 = view;
    // A DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // fast double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanText();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'completeClick'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFriendRemarkActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentInput = null;
    target.cleanBtn = null;

    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
