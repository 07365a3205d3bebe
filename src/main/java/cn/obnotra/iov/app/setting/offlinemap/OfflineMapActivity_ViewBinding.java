/*
 * Links OfflineMapActivity's two tab TextViews and its back control to the view hierarchy. Each
 * view is looked up as required, stored in the activity field if it has one, and given a
 * debouncing click listener that calls the matching activity method. The views are also kept here
 * so that unbind can remove their listeners and drop every reference to the activity.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class OfflineMapActivity_ViewBinding implements Unbinder {
  private OfflineMapActivity target;

  private View view2131298128;

  private View view2131296964;

  private View view2131298026;

  @UiThread
  public OfflineMapActivity_ViewBinding(OfflineMapActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineMapActivity_ViewBinding(final OfflineMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description in its message if the id is missing, so a
    // layout without any one of the three ids cannot bind.
    view = Utils.findRequiredView(source, R.id.load_manage_text, "field 'mLoadManageTv' and method 'changeToLoadMange'");
    target.mLoadManageTv = Utils.castView(view, R.id.load_manage_text, "field 'mLoadManageTv'", TextView.class);
    view2131298128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToLoadMange();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_list_text, "field 'mCityListTv' and method 'changeToCityList'");
    target.mCityListTv = Utils.castView(view, R.id.city_list_text, "field 'mCityListTv'", TextView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToCityList();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back_text, "method 'backToLast'");
    view2131298026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineMapActivity target = this.target;
    // A second unbind throws, because target is cleared before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadManageTv = null;
    target.mCityListTv = null;

    view2131298128.setOnClickListener(null);
    view2131298128 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131298026.setOnClickListener(null);
    view2131298026 = null;
  }
}
