/*
 * Looks up the fragment's search box, clear button and result list by id in the inflated root
 * view, assigns them to its fields, and routes clicks on the clear button to onCleanText. unbind
 * reverses this and may run once per binding.
 */
package cn.obnotra.iov.app.home.team;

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

public class SearchCircleForTeamFragment_ViewBinding implements Unbinder {
  private SearchCircleForTeamFragment target;

  /**
   * Keeps the clear button so unbind can detach its click listener after the fragment's fields are
   * nulled.
   */
  private View view2131297325;

  @UiThread
  public SearchCircleForTeamFragment_ViewBinding(final SearchCircleForTeamFragment target,
      View source) {
    this.target = target;

    View view;
    target.serachContentText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'serachContentText'", EditText.class);
    // A required lookup, so a layout without this id fails here instead of later in the fragment.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    view2131297325 = view;
    // The debouncing listener drops rapid repeat taps, so onCleanText runs once per burst.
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
    SearchCircleForTeamFragment target = this.target;
    // Nulling the target makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serachContentText = null;
    target.mCleanBtn = null;
    target.recentChatPersonSearchListView = null;

    view2131297325.setOnClickListener(null);
    view2131297325 = null;
  }
}
