/*
 * Connects SearchTrackActivity's annotated fields and click handlers to the views in its layout,
 * and later undoes that. The constructor looks up each view by id under a root view, stores it in
 * the activity's field, and attaches debounced click listeners that call clearData, cancel and
 * clearRecentData. Views that hold listeners are kept in fields so unbind can detach them. unbind
 * also nulls every bound field and may run only once.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class SearchTrackActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private SearchTrackActivity target;

  private View clearDataView;

  @UiThread
  public SearchTrackActivity_ViewBinding(SearchTrackActivity target) {
    // Uses the window's decor view as the root, so every id is searched for within the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTrackActivity_ViewBinding(final SearchTrackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has another type, rather than
    // leaving the field null.
    target.mSearchFilterView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchFilterView'", EditText.class);
    // This view serves both a field and a click method, so it is found once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'clearData'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    clearDataView = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous click has
    // been handled, so clearData is not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.mRecentSearchLayout = Utils.findRequiredViewAsType(source, R.id.recent_search_layout, "field 'mRecentSearchLayout'", LinearLayout.class);
    target.mRecentSearchListView = Utils.findRequiredViewAsType(source, R.id.recent_search_list, "field 'mRecentSearchListView'", RecyclerView.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchListView'", RecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
    // This button has no field, only the clearRecentData handler.
    view = Utils.findRequiredView(source, R.id.btn_clear_recent, "method 'clearRecentData'");
    clearRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearRecentData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTrackActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchFilterView = null;
    target.mCleanBtn = null;
    target.mCancel = null;
    target.mRecentSearchLayout = null;
    target.mRecentSearchListView = null;
    target.mSearchListView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    // Detaching the listeners removes the views' references to the activity through them.
    clearDataView.setOnClickListener(null);
    clearDataView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearRecentView.setOnClickListener(null);
    clearRecentView = null;
  }

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View cancelView;

  private View clearRecentView;
}
