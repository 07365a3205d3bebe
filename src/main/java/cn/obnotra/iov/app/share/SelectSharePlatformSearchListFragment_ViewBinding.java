/*
 * Copies the search field, the clear button and the result list of a
 * SelectSharePlatformSearchListFragment layout into the fragment's fields, and sends clear-button
 * clicks to onCleanText. The constructor finds each required view by id under the given source
 * view and checks its type. unbind nulls those fields and removes the click listener, and it may
 * run only once.
 */
package cn.obnotra.iov.app.share;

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

public class SelectSharePlatformSearchListFragment_ViewBinding implements Unbinder {
  private SelectSharePlatformSearchListFragment target;

  private View view2131297325;

  @UiThread
  public SelectSharePlatformSearchListFragment_ViewBinding(final SelectSharePlatformSearchListFragment target,
      View source) {
    this.target = target;

    View view;
    target.serachContentText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'serachContentText'", EditText.class);
    // The clear button is both a field and the click target, so it is looked up once, cast, and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    view2131297325 = view;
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
    SelectSharePlatformSearchListFragment target = this.target;
    // Nulling the target first means a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serachContentText = null;
    target.mCleanBtn = null;
    target.recentChatPersonSearchListView = null;

    // Removing the listener drops the button's reference to the anonymous listener that captured
    // the fragment.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
  }
}
