/*
 * Binds UpdateMoodActivity's EditText and counter TextView and routes clicks on the header's right
 * title to onSavebtn() through a debouncing listener. The constructor finds each view and throws
 * if a required id is missing. unbind() clears the fields and the listener and may run only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdateMoodActivity_ViewBinding implements Unbinder {
  private UpdateMoodActivity target;

  private View headerRightTitleView;

  @UiThread
  public UpdateMoodActivity_ViewBinding(UpdateMoodActivity target) {
    // The decor view is the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMoodActivity_ViewBinding(final UpdateMoodActivity target, View source) {
    this.target = target;

    View view;
    target.mMoodInput = Utils.findRequiredViewAsType(source, R.id.update_mood_input, "field 'mMoodInput'", EditText.class);
    target.mInputLength = Utils.findRequiredViewAsType(source, R.id.update_mood_input_length, "field 'mInputLength'", TextView.class);
    // Only the click is bound here; the header view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onSavebtn'");
    // Kept so unbind can detach the listener from the same view.
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavebtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMoodActivity target = this.target;
    // A null target means this binding was already cleared, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoodInput = null;
    target.mInputLength = null;

    // Detaching drops the listener's reference to the activity.
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
