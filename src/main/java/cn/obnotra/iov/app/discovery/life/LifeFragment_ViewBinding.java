/*
 * Finds LifeFragment's recycler view, filter header, filter text, main layout and prompt text
 * under the given root and stores them in the fragment's fields. Clicking the filter header calls
 * filter through a debouncing listener, which drops clicks that follow too quickly. unbind nulls
 * every field it set and detaches that listener. It throws if it is called again after the
 * bindings are cleared.
 */
package cn.obnotra.iov.app.discovery.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.life.widget.PullToRefreshAutoLoadRecyclerView;
import cn.cstonline.kartor3.R;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  private View view2131297444;

  @UiThread
  public LifeFragment_ViewBinding(final LifeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup here is required: a missing id or a view of the wrong type fails at bind time
    // instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PullToRefreshAutoLoadRecyclerView.class);
    //添加点击事件
    view = Utils.findRequiredView(source, R.id.filter_sticky_header_layout, "field 'mFilterStickyHeaderLayout' and method 'filter'");
    target.mFilterStickyHeaderLayout = Utils.castView(view, R.id.filter_sticky_header_layout, "field 'mFilterStickyHeaderLayout'", RelativeLayout.class);
    // The header view is kept so unbind can remove its click listener after the fragment's field
    // is cleared.
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filter();
      }
    });
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_result_tv, "field 'mFilterTv'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mRefreshPromptTxt = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'mRefreshPromptTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields means a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mFilterStickyHeaderLayout = null;
    target.mFilterTv = null;
    target.mMainLayout = null;
    target.mRefreshPromptTxt = null;

    // Removing the listener stops later clicks from calling filter on a fragment whose views are
    // gone.
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}
