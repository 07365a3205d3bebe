/*
 * Assigns the fragment's view fields from views looked up by id in the inflated root, and routes
 * clicks on the query-others button to setBtnClick through a debouncing listener. unbind reverses
 * this and may run only once per binding.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.WithImageButton;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BreakRuleListFragment_ViewBinding implements Unbinder {
  private BreakRuleListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131298731;

  @UiThread
  public BreakRuleListFragment_ViewBinding(final BreakRuleListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires a view with this id and type; the quoted string names the field in the
    // failure message.
    target.mNotCompleteGroup = Utils.findRequiredViewAsType(source, R.id.not_complete_view, "field 'mNotCompleteGroup'", RelativeLayout.class);
    target.mNoBreakRuleLayout = Utils.findRequiredViewAsType(source, R.id.no_break_layout, "field 'mNoBreakRuleLayout'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.query_others_break_rule_btn, "field 'ButtonView' and method 'setBtnClick'");
    target.ButtonView = Utils.castView(view, R.id.query_others_break_rule_btn, "field 'ButtonView'", WithImageButton.class);
    view2131298731 = view;
    // A DebouncingOnClickListener ignores rapid repeat clicks, so setBtnClick does not open the
    // query screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnClick();
      }
    });
    target.mCarBreakRuleListView = Utils.findRequiredViewAsType(source, R.id.car_break_rule_list, "field 'mCarBreakRuleListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRuleListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.mNotCompleteGroup = null;
    target.mNoBreakRuleLayout = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.ButtonView = null;
    target.mCarBreakRuleListView = null;

    view2131298731.setOnClickListener(null);
    view2131298731 = null;
  }
}
