/*
 * Binds the condition fragment's three panel layouts, three lists, three filter buttons and
 * background view, and routes clicks on the buttons and the background to the fragment's handler
 * methods. The four clickable views are also held here, so unbind can remove their listeners after
 * clearing the fragment's fields. The only constructor takes an explicit root, so the caller
 * supplies the inflated fragment view.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PublicConditionListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private PublicConditionListFragment target;

  private View view2131298106;

  private View view2131298998;

  private View view2131298997;

  private View view2131298999;

  @UiThread
  public PublicConditionListFragment_ViewBinding(final PublicConditionListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_list_layout, "field 'mDistanceLayout'", LinearLayout.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.type_list_layout, "field 'mTypeLayout'", LinearLayout.class);
    target.mSortLayout = Utils.findRequiredViewAsType(source, R.id.sort_list_layout, "field 'mSortLayout'", LinearLayout.class);
    // The background needs no cast because its field is a plain View; it is still fetched as a raw
    // view so that its click can be wired.
    view = Utils.findRequiredView(source, R.id.list_bg_empty_layout, "field 'mEmptyBgLayout' and method 'setEmptyViewOnClick'");
    target.mEmptyBgLayout = view;
    view2131298106 = view;
    // Tapping the background goes to setEmptyViewOnClick, which closes every open panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEmptyViewOnClick();
      }
    });
    target.mDistanceList = Utils.findRequiredViewAsType(source, R.id.distance_listView, "field 'mDistanceList'", ListView.class);
    target.mTypeList = Utils.findRequiredViewAsType(source, R.id.type_listView, "field 'mTypeList'", ListView.class);
    target.mSortList = Utils.findRequiredViewAsType(source, R.id.sort_listView, "field 'mSortList'", ListView.class);
    // Each filter button is cast to Button for its field and kept raw for listener removal; its
    // debounced click calls the matching toggle handler.
    view = Utils.findRequiredView(source, R.id.search_type_left_btn, "field 'mSwitchDistanceBtn' and method 'setLeftBtnOnClick'");
    target.mSwitchDistanceBtn = Utils.castView(view, R.id.search_type_left_btn, "field 'mSwitchDistanceBtn'", Button.class);
    view2131298998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLeftBtnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_type_center_btn, "field 'mSwitchTypeBtn' and method 'setCenterBtnOnClick'");
    target.mSwitchTypeBtn = Utils.castView(view, R.id.search_type_center_btn, "field 'mSwitchTypeBtn'", Button.class);
    view2131298997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCenterBtnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_type_right_btn, "field 'mSwitchSortBtn' and method 'setRightBtnOnClick'");
    target.mSwitchSortBtn = Utils.castView(view, R.id.search_type_right_btn, "field 'mSwitchSortBtn'", Button.class);
    view2131298999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRightBtnOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicConditionListFragment target = this.target;
    // Throws on a second call; the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDistanceLayout = null;
    target.mTypeLayout = null;
    target.mSortLayout = null;
    target.mEmptyBgLayout = null;
    target.mDistanceList = null;
    target.mTypeList = null;
    target.mSortList = null;
    target.mSwitchDistanceBtn = null;
    target.mSwitchTypeBtn = null;
    target.mSwitchSortBtn = null;

    // Listeners are detached in the same order they were attached, dropping the references from
    // the views back to the fragment.
    view2131298106.setOnClickListener(null);
    view2131298106 = null;
    view2131298998.setOnClickListener(null);
    view2131298998 = null;
    view2131298997.setOnClickListener(null);
    view2131298997 = null;
    view2131298999.setOnClickListener(null);
    view2131298999 = null;
  }
}
