/*
 * Wires JoinGroupActivity's views for ButterKnife. The constructor fills the input and counter
 * fields from the view tree and routes header right-title clicks to SendJoinMsg, and unbind undoes
 * both.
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

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  private View viewHeaderRightTitle;

  @UiThread
  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinGroupActivity_ViewBinding(final JoinGroupActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, naming the field in
    // the message.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.join_group_input, "field 'mEditText'", EditText.class);
    target.mTxtLength = Utils.findRequiredViewAsType(source, R.id.txt_length, "field 'mTxtLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'SendJoinMsg'");
    viewHeaderRightTitle = view;
    // The debouncing listener ignores a click that arrives right after the previous one, which
    // limits duplicate join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SendJoinMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTxtLength = null;

    viewHeaderRightTitle.setOnClickListener(null);
    viewHeaderRightTitle = null;
  }
}
