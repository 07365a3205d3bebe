/*
 * Connects VicinityListFragment's annotated fields and click methods to views in its inflated
 * layout, and undoes that link on unbind. The constructor looks up each id and fails if a required
 * view is missing or has the wrong type. It attaches debouncing listeners that call setBlankClick
 * for the list layout and setSwitch for the checkbox. The two clickable views are kept in fields
 * so that unbind can detach their listeners after clearing the fragment's references.
 */
package cn.obnotra.iov.app.home.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class VicinityListFragment_ViewBinding implements Unbinder {
  private VicinityListFragment target;

  private View vicinityListLayoutView;

  private View vicinityListShowSwitchView;

  @UiThread
  public VicinityListFragment_ViewBinding(final VicinityListFragment target, View source) {
    this.target = target;

    View view;
    // One view serves both as the mVicinityListLayout field and as the setBlankClick click target,
    // so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.vicinity_list_layout, "field 'mVicinityListLayout' and method 'setBlankClick'");
    target.mVicinityListLayout = Utils.castView(view, R.id.vicinity_list_layout, "field 'mVicinityListLayout'", RelativeLayout.class);
    vicinityListLayoutView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a burst of taps leads to a single
    // setBlankClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBlankClick();
      }
    });
    target.mVicinityHeader = Utils.findRequiredViewAsType(source, R.id.vicinity_header, "field 'mVicinityHeader'", RelativeLayout.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.vicinity_description_tv, "field 'mDescriptionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vicinity_list_show_switch, "field 'mSwitch' and method 'setSwitch'");
    target.mSwitch = Utils.castView(view, R.id.vicinity_list_show_switch, "field 'mSwitch'", CheckBox.class);
    vicinityListShowSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSwitch();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.vicinity_listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VicinityListFragment target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVicinityListLayout = null;
    target.mVicinityHeader = null;
    target.mDescriptionTv = null;
    target.mSwitch = null;
    target.mListView = null;

    vicinityListLayoutView.setOnClickListener(null);
    vicinityListLayoutView = null;
    vicinityListShowSwitchView.setOnClickListener(null);
    vicinityListShowSwitchView = null;
  }
}
