/*
 * Wires the six buttons of the PK choice dialog to the dialog's handler methods, and later
 * detaches them. The constructor finds each button by id under a source view and stores it in a
 * field. It then attaches a debouncing click listener that casts the clicked view to Button and
 * passes it to the matching method on the dialog. unbind reverses this: it drops the dialog
 * reference, clears each listener and nulls each stored view, so it can succeed only once per
 * binding.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class FriendChatInputFragment$PkChoseDialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the clicks; unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private FriendChatInputFragment.PkChoseDialog target;

  /**
   * Held only so unbind can remove the listener from this button; the five view fields below serve
   * the same purpose for the other buttons.
   */
  private View view2131298591;

  private View view2131298590;

  private View view2131298617;

  private View view2131298607;

  private View view2131298578;

  private View view2131298575;

  /**
   * Searches the dialog window's decor view, so the dialog's content must already be set or the
   * required lookups below fail.
   */
  @UiThread
  public FriendChatInputFragment$PkChoseDialog_ViewBinding(FriendChatInputFragment.PkChoseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendChatInputFragment$PkChoseDialog_ViewBinding(final FriendChatInputFragment.PkChoseDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting the description text, if the id is not found under source,
    // so all six ids must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.pk_oil, "method 'goOil'");
    view2131298591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOil(Utils.castParam(p0, "doClick", 0, "goOil", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_mile, "method 'goMile'");
    view2131298590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMile(Utils.castParam(p0, "doClick", 0, "goMile", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_time, "method 'goTime'");
    view2131298617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTime(Utils.castParam(p0, "doClick", 0, "goTime", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_speed, "method 'goSpeed'");
    view2131298607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSpeed(Utils.castParam(p0, "doClick", 0, "goSpeed", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_comfort, "method 'goComfort'");
    view2131298578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComfort(Utils.castParam(p0, "doClick", 0, "goComfort", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_cancel, "method 'goCancel'");
    view2131298575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCancel(Utils.castParam(p0, "doClick", 0, "goCancel", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatInputFragment.PkChoseDialog target = this.target;
    // A second call stops here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298591.setOnClickListener(null);
    view2131298591 = null;
    view2131298590.setOnClickListener(null);
    view2131298590 = null;
    view2131298617.setOnClickListener(null);
    view2131298617 = null;
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131298578.setOnClickListener(null);
    view2131298578 = null;
    view2131298575.setOnClickListener(null);
    view2131298575 = null;
  }
}
