/*
 * Looks up each required view in ChooseCityActivity's layout and stores it in the activity's
 * fields. It also wires the city list's item clicks, the clear button and the cancel view to the
 * activity's onItemClick, clearKeywords and onCancel. The constructor must run after the
 * activity's content view is set, because every lookup is required and throws when an id is absent
 * or the view has another type. unbind undoes this work once, nulling the fields and detaching the
 * three listeners, and a second call throws.
 */
package cn.obnotra.iov.app.util.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChooseCityActivity target;

  /**
   * The three views that received listeners are kept here so unbind can detach them without
   * looking them up again.
   */
  private View itemClickView;
  private View clearBtnView;
  private View cancelView;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    // Using the window's decor view as the root lets the lookups reach every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCityActivity_ViewBinding(final ChooseCityActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.city_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.city_list, "field 'mListView'", ListView.class);
    itemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_city_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
    target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
    target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'clearKeywords'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    clearBtnView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a fast double tap clears only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeywords();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRecyclerView = null;
    target.mAlphabeticBar = null;
    target.mAlphabeticTv = null;
    target.mSearchEt = null;
    target.mInputSearchLayout = null;
    target.mSearchLayout = null;
    target.mClearBtn = null;
    target.mCancel = null;
    target.mMainLayout = null;
    target.mCommonHeaderView = null;

    ((AdapterView<?>) itemClickView).setOnItemClickListener(null);
    itemClickView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
