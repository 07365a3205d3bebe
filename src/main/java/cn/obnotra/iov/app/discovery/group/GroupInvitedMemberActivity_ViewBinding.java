/*
 * Connects GroupInvitedMemberActivity's two lists, its search box and its clear button to their
 * layout ids, and routes clear-button clicks to onCleanText. unbind nulls those fields and
 * detaches the listener.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GroupInvitedMemberActivity_ViewBinding implements Unbinder {
  private GroupInvitedMemberActivity target;

  /**
   * Keeps the clear button itself so unbind can remove its listener after the activity field is
   * nulled.
   */
  private View view2131297325;

  @UiThread
  public GroupInvitedMemberActivity_ViewBinding(GroupInvitedMemberActivity target) {
    // Searches the whole window, so the ids can be anywhere in the content or header.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInvitedMemberActivity_ViewBinding(final GroupInvitedMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.recentChatPersonListView = Utils.findRequiredViewAsType(source, R.id.recent_chat_person_list, "field 'recentChatPersonListView'", ListView.class);
    target.serachContentText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'serachContentText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    view2131297325 = view;
    // Debounced, so a second tap that arrives before the first click is released does not call
    // onCleanText twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanText();
      }
    });
    target.recentChatPersonSearchListView = Utils.findRequiredViewAsType(source, R.id.recent_chat_person_search_list, "field 'recentChatPersonSearchListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInvitedMemberActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentChatPersonListView = null;
    target.serachContentText = null;
    target.mCleanBtn = null;
    target.recentChatPersonSearchListView = null;

    // Removing the listener drops the button's reference to the listener, which reaches the
    // activity.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
  }
}
