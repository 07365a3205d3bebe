/*
 * Wires UpdateMobileNoInputActivity to its layout by filling its EditText and Button fields and
 * sending button clicks to next() through a debouncing listener. The constructor binds; unbind()
 * clears the fields and detaches the listener. unbind() may run only once per binding, since a
 * second call throws.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdateMobileNoInputActivity_ViewBinding implements Unbinder {
  private UpdateMobileNoInputActivity target;

  private View nextView;

  @UiThread
  public UpdateMobileNoInputActivity_ViewBinding(UpdateMobileNoInputActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMobileNoInputActivity_ViewBinding(final UpdateMobileNoInputActivity target,
      View source) {
    this.target = target;

    View view;
    target.inputMobileNoEt = Utils.findRequiredViewAsType(source, R.id.input_mobile_no_et, "field 'inputMobileNoEt'", EditText.class);
    // One view serves both the button field and the click method; the description string only
    // appears in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.input_mobile_no_next, "field 'inputMobileNoBt' and method 'next'");
    target.inputMobileNoBt = Utils.castView(view, R.id.input_mobile_no_next, "field 'inputMobileNoBt'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMobileNoInputActivity target = this.target;
    // A cleared target marks an already-unbound binding, so repeated unbinding fails loudly
    // instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputMobileNoEt = null;
    target.inputMobileNoBt = null;

    // Removing the listener drops the anonymous listener's reference to the activity along with
    // the view.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
