/*
 * Finds PublicInformActivity's reason list and confirm button under a root view and stores them in
 * the activity's fields. Confirm clicks go to setBtn_confirm through a debouncing listener, which
 * ignores clicks that follow too quickly. unbind nulls those fields and detaches the listener, and
 * it works only once: a second call finds target null and throws.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PublicInformActivity_ViewBinding implements Unbinder {
  private PublicInformActivity target;

  private View view2131296529;

  @UiThread
  public PublicInformActivity_ViewBinding(PublicInformActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicInformActivity_ViewBinding(final PublicInformActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.inform_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtn_confirm' and method 'setBtn_confirm'");
    target.mBtn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtn_confirm'", Button.class);
    // The button is kept so unbind can remove its click listener.
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBtn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicInformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mListView = null;
    target.mBtn_confirm = null;

    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
