/*
 * Connects AdminGroupActivity's switches, verify label and transfer button to views found under a
 * root view, and sends clicks on eight views to methods of the activity. The constructor looks up
 * each required view by id. It stores views that back fields into the target, keeps every
 * clickable view in its own field, and attaches a debouncing listener that forwards the click.
 * unbind must run after construction and only once: it nulls the target's fields, detaches each
 * listener and drops the kept views. A second call throws.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.WithImageButton;
import cn.cstonline.kartor3.R;

public class AdminGroupActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind. unbind uses null as its "already
   * cleared" marker.
   */
  private AdminGroupActivity target;

  /**
   * Each view field keeps a clickable view so unbind can remove its listener later. Views that are
   * only bound to fields, such as AddGroupVerify, need no such field.
   */
  private View view2131299279;

  private View view2131299282;

  private View view2131299294;

  private View view2131296554;

  private View view2131297327;

  private View view2131297610;

  private View view2131299078;

  private View view2131298076;

  @UiThread
  public AdminGroupActivity_ViewBinding(AdminGroupActivity target) {
    // Searches the activity's whole window, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminGroupActivity_ViewBinding(final AdminGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.text_group_dian_xi, "field 'switchFiring' and method 'goGroupDX'");
    target.switchFiring = Utils.castView(view, R.id.text_group_dian_xi, "field 'switchFiring'", CheckBox.class);
    view2131299279 = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being dispatched, so a double tap runs goGroupDX once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGroupDX();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_group_edit_on, "field 'mTextGroupCheck' and method 'setIsSearch'");
    target.mTextGroupCheck = Utils.castView(view, R.id.text_group_edit_on, "field 'mTextGroupCheck'", CheckBox.class);
    view2131299282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIsSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_group_team, "field 'mGroupTeam' and method 'setIsTeam'");
    target.mGroupTeam = Utils.castView(view, R.id.text_group_team, "field 'mGroupTeam'", CheckBox.class);
    view2131299294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIsTeam();
      }
    });
    // Bound only as a field with no click handler. Taps on the verify row reach
    // startAddGroupVerify through lin_group_verify further down.
    target.AddGroupVerify = Utils.findRequiredViewAsType(source, R.id.add_group_verify, "field 'AddGroupVerify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_group_edit_transfer, "field 'mGroupTransferBtn' and method 'isChangeGroupMaster'");
    target.mGroupTransferBtn = Utils.castView(view, R.id.button_group_edit_transfer, "field 'mGroupTransferBtn'", WithImageButton.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isChangeGroupMaster();
      }
    });
    // Ids from here on have no field in the activity. The view is kept only so its listener can be
    // detached.
    view = Utils.findRequiredView(source, R.id.edit_group_info, "method 'startGroupEdit'");
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_delete_member, "method 'goDelMember'");
    view2131297610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDelMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_admin, "method 'startSettingAdmin'");
    view2131299078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettingAdmin();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_group_verify, "method 'startAddGroupVerify'");
    view2131298076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddGroupVerify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminGroupActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so activity code that touches them after
    // unbind gets a NullPointerException.
    target.switchFiring = null;
    target.mTextGroupCheck = null;
    target.mGroupTeam = null;
    target.AddGroupVerify = null;
    target.mGroupTransferBtn = null;

    // Removing each listener releases the anonymous listener that captures target, before the view
    // reference itself is dropped.
    view2131299279.setOnClickListener(null);
    view2131299279 = null;
    view2131299282.setOnClickListener(null);
    view2131299282 = null;
    view2131299294.setOnClickListener(null);
    view2131299294 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
    view2131297610.setOnClickListener(null);
    view2131297610 = null;
    view2131299078.setOnClickListener(null);
    view2131299078 = null;
    view2131298076.setOnClickListener(null);
    view2131298076 = null;
  }
}
