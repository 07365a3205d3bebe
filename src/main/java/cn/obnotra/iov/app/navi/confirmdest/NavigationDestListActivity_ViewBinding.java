/*
 * Connects the activity's view fields and click handlers to the layout. The two-argument
 * constructor finds each required view by id, casts it where a specific type is needed, and stores
 * it in the activity field. On the search input, back and recording views it also installs a
 * debouncing click listener that calls the matching activity method. The one-argument form uses
 * the window's decor view as the search root. unbind reverses all of this and may run only once.
 */
package cn.obnotra.iov.app.navi.confirmdest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class NavigationDestListActivity_ViewBinding implements Unbinder {
  private NavigationDestListActivity target;

  private View view2131298979;

  private View view2131298958;

  private View view2131298855;

  @UiThread
  public NavigationDestListActivity_ViewBinding(NavigationDestListActivity target) {
    // Searches the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationDestListActivity_ViewBinding(final NavigationDestListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the description in the error message.
    view = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchFilterView' and method 'toInputDest'");
    target.mSearchFilterView = Utils.castView(view, R.id.search_input, "field 'mSearchFilterView'", EditText.class);
    // Kept so that unbind can remove this view's listener.
    view2131298979 = view;
    // The debouncing listener ignores a tap that arrives right after one it has just handled, so a
    // quick double tap runs toInputDest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInputDest();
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
    // These three views get no listener; they are only stored in the activity fields.
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'mContentRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
    target.mVoiceBtn = view;
    view2131298855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDestListActivity target = this.target;
    // A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchFilterView = null;
    target.mBack = null;
    target.mSearchBtn = null;
    target.mContentLayout = null;
    target.mContentRecycler = null;
    target.mVoiceBtn = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view2131298979.setOnClickListener(null);
    view2131298979 = null;
    view2131298958.setOnClickListener(null);
    view2131298958 = null;
    view2131298855.setOnClickListener(null);
    view2131298855 = null;
  }
}
