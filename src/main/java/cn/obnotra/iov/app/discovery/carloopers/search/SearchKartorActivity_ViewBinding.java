/*
 * Wires the search screen's views into a SearchKartorActivity and later undoes that wiring. The
 * one-argument constructor uses the activity window's decor view as the root and delegates to the
 * two-argument constructor. That constructor looks up each required view, stores it in an activity
 * field, and attaches debounced click listeners that route the clear, back and search views to
 * clearData, backUp and searchData. The three clicked views are also kept in this object so unbind
 * can detach their listeners. unbind works once: a second call throws because target is already
 * null.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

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

public class SearchKartorActivity_ViewBinding implements Unbinder {
  private SearchKartorActivity target;

  private View view2131297325;

  private View view2131298958;

  private View view2131298961;

  @UiThread
  public SearchKartorActivity_ViewBinding(SearchKartorActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchKartorActivity_ViewBinding(final SearchKartorActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchFilterView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchFilterView'", EditText.class);
    // One lookup serves both the field and the click method, so the description names both uses in
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'clearData'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    // Kept here so unbind can still reach this view after the activity's mCleanBtn field has been
    // nulled.
    view2131297325 = view;
    // The debouncing listener drops rapid repeat clicks, so clearData is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'backUp'");
    target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
    view2131298958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'searchData'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    view2131298961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchData();
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecycleView'", PullToRefreshRecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKartorActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchFilterView = null;
    target.mCleanBtn = null;
    target.mBack = null;
    target.mSearchBtn = null;
    target.mContentLayout = null;
    target.mMainLayout = null;
    target.mRecycleView = null;
    target.mEmptyLayout = null;

    // Each anonymous listener captures the activity, so removing the listeners drops those
    // references along with the views kept in this object.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131298958.setOnClickListener(null);
    view2131298958 = null;
    view2131298961.setOnClickListener(null);
    view2131298961 = null;
  }
}
