/*
 * Wires FriendSearchActivity to its layout. The two-argument constructor looks up each required
 * view by id under a root view, assigns five view fields on the activity and attaches debouncing
 * click listeners that forward to seven handler methods. Each clicked view is kept in a field so
 * that unbind can detach its listener. unbind clears the fields on both objects and may run only
 * once per binder.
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

import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

public class FriendSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private FriendSearchActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the six view
   * fields below.
   */
  private View view2131297553;

  private View view2131298396;

  private View view2131298944;

  private View view2131297624;

  private View view2131296342;

  private View view2131298683;

  private View view2131298320;

  @UiThread
  public FriendSearchActivity_ViewBinding(FriendSearchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSearchActivity_ViewBinding(final FriendSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail; the quoted string names the
    // field in that failure message.
    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.friend_search_input_edit, "field 'mEditInput'", EditText.class);
    target.myQRKartorNoTv = Utils.findRequiredViewAsType(source, R.id.QR_kartor_no, "field 'myQRKartorNoTv'", TextView.class);
    target.mobileContactHintTv = Utils.findRequiredViewAsType(source, R.id.mobile_contact_hint, "field 'mobileContactHintTv'", TextView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.friend_dot, "field 'mDot'", SmallDotView.class);
    target.mRightArrow = Utils.findRequiredView(source, R.id.common_right_arrow, "field 'mRightArrow'");
    // The local variable is reused for each clickable view; each one is copied into its own field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.friend_search_btn, "method 'onSearchBtn'");
    view2131297553 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap calls onSearchBtn
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_qr_layout, "method 'qr'");
    view2131298396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qr();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_layout, "method 'scan'");
    view2131298944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_layout, "method 'group'");
    view2131297624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.group();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_layout, "method 'addCar'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.public_account_layout, "method 'onGetPublicAccount'");
    view2131298683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetPublicAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_contact_layout, "method 'onContactAddBtn'");
    view2131298320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactAddBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSearchActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases the bound views.
    target.mEditInput = null;
    target.myQRKartorNoTv = null;
    target.mobileContactHintTv = null;
    target.mDot = null;
    target.mRightArrow = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    view2131297553.setOnClickListener(null);
    view2131297553 = null;
    view2131298396.setOnClickListener(null);
    view2131298396 = null;
    view2131298944.setOnClickListener(null);
    view2131298944 = null;
    view2131297624.setOnClickListener(null);
    view2131297624 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131298683.setOnClickListener(null);
    view2131298683 = null;
    view2131298320.setOnClickListener(null);
    view2131298320 = null;
  }
}
