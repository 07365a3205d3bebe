/*
 * Connects a GroupDescActivity to its layout: the constructor looks up the mood input and its
 * length label into the activity's fields, then wires the header's right title so a tap calls
 * onSavebtn. unbind reverses this and may run only once.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GroupDescActivity_ViewBinding implements Unbinder {
  private GroupDescActivity target;

  private View headerRightTitleView;

  @UiThread
  public GroupDescActivity_ViewBinding(GroupDescActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDescActivity_ViewBinding(final GroupDescActivity target, View source) {
    this.target = target;

    View view;
    target.mMoodInput = Utils.findRequiredViewAsType(source, R.id.update_mood_input, "field 'mMoodInput'", EditText.class);
    target.mInputLength = Utils.findRequiredViewAsType(source, R.id.update_mood_input_length, "field 'mInputLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onSavebtn'");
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
    GroupDescActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoodInput = null;
    target.mInputLength = null;

    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
