/*
 * Connects UpdateKartorNoActivity's four view fields and its save handler to the layout. The
 * constructor finds the avatar, nickname, number label and input, then attaches a debouncing
 * listener to the header right title that calls onSaveBtn. unbind clears the fields and removes
 * that listener.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdateKartorNoActivity_ViewBinding implements Unbinder {
  private UpdateKartorNoActivity target;

  private View view2131297682;

  @UiThread
  public UpdateKartorNoActivity_ViewBinding(UpdateKartorNoActivity target) {
    // Uses the window's decor view as the root under which every view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateKartorNoActivity_ViewBinding(final UpdateKartorNoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or is of another type, naming the field in the
    // message.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.update_kartorNo_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.update_kartorNo_user_nickName, "field 'mUserNickName'", TextView.class);
    target.mUserKartorNo = Utils.findRequiredViewAsType(source, R.id.update_kartorNo_user_kartorNo, "field 'mUserKartorNo'", TextView.class);
    target.mUpdateInput = Utils.findRequiredViewAsType(source, R.id.update_kartorNo_input, "field 'mUpdateInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onSaveBtn'");
    view2131297682 = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a fast
    // double tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateKartorNoActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserNickName = null;
    target.mUserKartorNo = null;
    target.mUpdateInput = null;

    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
