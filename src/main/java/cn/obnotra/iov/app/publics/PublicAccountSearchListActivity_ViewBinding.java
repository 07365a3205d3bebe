/*
 * Binds the search activity's views and click handlers. The constructor looks up each required
 * view under a root view, stores it in the activity's fields and wires three debounced click
 * listeners to the activity's methods, and unbind later reverses all of it. The three clickable
 * views are also kept in fields of this object, so unbind can detach their listeners after the
 * activity's fields are cleared. A binding can be unbound only once.
 */
package cn.obnotra.iov.app.publics;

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

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PublicAccountSearchListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PublicAccountSearchListActivity target;

  private View view2131297325;

  private View view2131298961;

  private View view2131298958;

  @UiThread
  public PublicAccountSearchListActivity_ViewBinding(PublicAccountSearchListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicAccountSearchListActivity_ViewBinding(final PublicAccountSearchListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
    // The clear button is both a field and a click target, so the raw view is fetched first, cast
    // for the field, and then kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    view2131297325 = view;
    // Debounced listener: rapid repeat clicks are dropped, and each accepted click just forwards
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearBtnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mConfirmBtn' and method 'setConfirmOnClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.search_btn, "field 'mConfirmBtn'", TextView.class);
    view2131298961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirmOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'onBack'");
    target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
    view2131298958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mListMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_main_layout, "field 'mListMainLayout'", RelativeLayout.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_layout, "field 'mListLayout'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicAccountSearchListActivity target = this.target;
    // A second unbind call fails here, because the target reference is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mClearBtn = null;
    target.mConfirmBtn = null;
    target.mBack = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mListMainLayout = null;
    target.mListLayout = null;
    target.mListView = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131298961.setOnClickListener(null);
    view2131298961 = null;
    view2131298958.setOnClickListener(null);
    view2131298958 = null;
  }
}
