/*
 * Binds a SearchResultActivity to its views. It stores the search box, list, main layout, clear
 * button and cancel text in the activity's fields. Clicks on the clear button and cancel text go
 * through debounced listeners to onCleanBtn() and onCancelClick(). unbind() clears the fields and
 * detaches both listeners, and throws if called again.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view2131297325;

  private View view2131296562;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
    // This view is both stored in a field and given a click listener, so the description names the
    // field and the method for any error message.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanBtn'");
    // Throws if the view found for the id is not an ImageButton.
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    // Kept so unbind can remove the listener after the activity's field is nulled.
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanBtn();
      }
    });
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.contact_search_result_list, "field 'mSearchResultList'", PullToRefreshRecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    // Same pattern as the clear button: a TextView field plus a click handler.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onCancelClick'");
    target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails fast.
    this.target = null;

    target.mSearchEt = null;
    target.mCleanBtn = null;
    target.mSearchResultList = null;
    target.mMainLayout = null;
    target.mCancelTv = null;

    // The listeners are detached so the views no longer reach the activity through them.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}
