/*
 * Connects ChooseCCityActivity's annotated fields and handlers to its layout. The constructor
 * looks each view up in the source view, assigns it to the activity field, routes ListView item
 * clicks to onItemClick and clear-button clicks to clearKeywords. unbind reverses this, nulling
 * the fields and detaching both listeners, and refuses a second call. Construction must follow
 * setContentView, since each lookup is required and fails for a view absent from the layout.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.cstonline.kartor3.R;

public class ChooseCCityActivity_ViewBinding implements Unbinder {
  private ChooseCCityActivity target;

  /**
   * Kept so unbind can detach the item click listener.
   */
  private View cityListView;

  private View clearBtnView;

  @UiThread
  public ChooseCCityActivity_ViewBinding(ChooseCCityActivity target) {
    // Uses the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCCityActivity_ViewBinding(final ChooseCCityActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.city_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.city_list, "field 'mListView'", ListView.class);
    cityListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_city_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
    target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'clearKeywords'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    clearBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so one double tap does not run
    // clearKeywords twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeywords();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCCityActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRecyclerView = null;
    target.mAlphabeticBar = null;
    target.mAlphabeticTv = null;
    target.mSearchEt = null;
    target.mClearBtn = null;

    ((AdapterView<?>) cityListView).setOnItemClickListener(null);
    cityListView = null;

    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
