/*
 * Binds the search screen's text field and tag list to the activity's fields and sends taps on one
 * more view to its search method. unbind clears both fields and that view's listener, and it
 * throws if it is called a second time.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * This view has no field on the activity, so this is the only reference unbind has for detaching
   * its listener.
   */
  private View view2131298961;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
    target.mTagList = Utils.findRequiredViewAsType(source, R.id.activity_tag_list, "field 'mTagList'", RecyclerView.class);
    // The view is looked up by the literal id that also names the field above. findRequiredView
    // throws when the root has no such view.
    view = Utils.findRequiredView(source, 2131298961, "method 'search'");
    view2131298961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mTagList = null;

    view2131298961.setOnClickListener(null);
    view2131298961 = null;
  }
}
