/*
 * Connects a MapChooseLocActivity to its views. It fills the activity's search view and navigation
 * layout fields from the given root view, and makes clicks on the navigation layout call
 * navigation() and clicks on the location view call lookLocation(). unbind() clears both fields
 * and detaches both listeners, and it may run only once.
 */
package cn.obnotra.iov.app.navi.mapchooseloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.cstonline.kartor3.R;

public class MapChooseLocActivity_ViewBinding implements Unbinder {
  private MapChooseLocActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on this view.
   */
  private View view2131298421;

  private View view2131299258;

  @UiThread
  public MapChooseLocActivity_ViewBinding(MapChooseLocActivity target) {
    // Looks up the views in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapChooseLocActivity_ViewBinding(final MapChooseLocActivity target, View source) {
    this.target = target;

    View view;
    target.mPoiSearchView = Utils.findRequiredViewAsType(source, R.id.poi_info, "field 'mPoiSearchView'", PoiSearchView.class);
    // One view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.navi_layout, "field 'mNaviLayout' and method 'navigation'");
    target.mNaviLayout = Utils.castView(view, R.id.navi_layout, "field 'mNaviLayout'", LinearLayout.class);
    view2131298421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_share_phone_location, "method 'lookLocation'");
    view2131299258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapChooseLocActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoiSearchView = null;
    target.mNaviLayout = null;

    view2131298421.setOnClickListener(null);
    view2131298421 = null;
    view2131299258.setOnClickListener(null);
    view2131299258 = null;
  }
}
