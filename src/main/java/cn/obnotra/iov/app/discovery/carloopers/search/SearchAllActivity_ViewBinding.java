/*
 * Connects SearchAllActivity to its layout: each view is found by id in a source view and either
 * stored in the activity's annotated field, given a click listener, or both. Each listener is a
 * DebouncingOnClickListener that forwards the click to the matching activity method, so rapid
 * repeated taps do not trigger it twice. The views that carry listeners are kept in fields so that
 * unbind can detach them later. unbind clears every field and listener, and may be called once
 * only.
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

public class SearchAllActivity_ViewBinding implements Unbinder {
  private SearchAllActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove the listener from each.
   */
  private View clearBtnView;
  private View backBtnView;
  private View searchBtnView;
  private View carlooperLayoutView;
  private View groupLayoutView;
  private View activeLayoutView;
  private View topicLayoutView;

  @UiThread
  public SearchAllActivity_ViewBinding(SearchAllActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllActivity_ViewBinding(final SearchAllActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is not in the layout or the view has the wrong type, so
    // a layout missing any of these ids fails here instead of leaving a null field.
    target.mSearchFilterView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchFilterView'", EditText.class);
    // This view is used twice, as the mCleanBtn field and as the clearData click target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'clearData'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'backUp'");
    target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'searchData'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchData();
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecycleView'", PullToRefreshRecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    // The four section layouts only have click handlers and are not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.carlooper_layout, "method 'searchCarlooperData'");
    carlooperLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCarlooperData();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_layout, "method 'searchGroupData'");
    groupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGroupData();
      }
    });
    view = Utils.findRequiredView(source, R.id.active_layout, "method 'searchActivityData'");
    activeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchActivityData();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_layout, "method 'searchTopicData'");
    topicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchTopicData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and this.target is set to null before anything else, so a second call
    // sees null and throws.
    SearchAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchFilterView = null;
    target.mCleanBtn = null;
    target.mBack = null;
    target.mSearchBtn = null;
    target.mEmptyLayout = null;
    target.mRecycleView = null;
    target.mMainLayout = null;
    target.mContentLayout = null;

    // Each listener is detached before the reference is dropped, so the views no longer hold
    // listeners that point back at the activity.
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    carlooperLayoutView.setOnClickListener(null);
    carlooperLayoutView = null;
    groupLayoutView.setOnClickListener(null);
    groupLayoutView = null;
    activeLayoutView.setOnClickListener(null);
    activeLayoutView = null;
    topicLayoutView.setOnClickListener(null);
    topicLayoutView = null;
  }
}
