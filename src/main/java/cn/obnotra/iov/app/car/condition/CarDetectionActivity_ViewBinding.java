/*
 * Binds the fifteen views of a CarDetectionActivity screen into the activity's fields. They are a
 * pull-to-refresh header, a scroll view, detection and result sections with their error, warn and
 * normal time labels, layouts and lists, and a frame container. With no click handlers, unbind
 * only has to null those fields, and it throws if called a second time. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package cn.obnotra.iov.app.car.condition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.pullrefresh.MyPtrHeadLayout;
import cn.cstonline.kartor3.R;

public class CarDetectionActivity_ViewBinding implements Unbinder {
  private CarDetectionActivity target;

  @UiThread
  public CarDetectionActivity_ViewBinding(CarDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetectionActivity_ViewBinding(CarDetectionActivity target, View source) {
    this.target = target;

    // MyPtrHeadLayout is an app widget class; the lookup fails if the view with id refresh is of a
    // different type.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", MyPtrHeadLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.detectionLayout = Utils.findRequiredViewAsType(source, R.id.car_detection, "field 'detectionLayout'", ViewGroup.class);
    target.detectionList = Utils.findRequiredViewAsType(source, R.id.detection_list, "field 'detectionList'", ListView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.car_result, "field 'resultLayout'", ViewGroup.class);
    target.errorTime = Utils.findRequiredViewAsType(source, R.id.error_time, "field 'errorTime'", TextView.class);
    target.warnTime = Utils.findRequiredViewAsType(source, R.id.warn_time, "field 'warnTime'", TextView.class);
    target.normalTime = Utils.findRequiredViewAsType(source, R.id.normal_time, "field 'normalTime'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", ViewGroup.class);
    target.warnLayout = Utils.findRequiredViewAsType(source, R.id.warn_layout, "field 'warnLayout'", ViewGroup.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normalLayout'", ViewGroup.class);
    target.errorList = Utils.findRequiredViewAsType(source, R.id.error_list, "field 'errorList'", ListView.class);
    target.warnList = Utils.findRequiredViewAsType(source, R.id.warn_list, "field 'warnList'", ListView.class);
    target.normalList = Utils.findRequiredViewAsType(source, R.id.normal_list, "field 'normalList'", ListView.class);
    // The field mADLayout is bound to the view with id flContainer, so field and id names differ
    // and a layout change must keep this id.
    target.mADLayout = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mADLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local, then nulling this.target, makes a second call throw rather than
    // silently succeed.
    CarDetectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.mScrollView = null;
    target.detectionLayout = null;
    target.detectionList = null;
    target.resultLayout = null;
    target.errorTime = null;
    target.warnTime = null;
    target.normalTime = null;
    target.errorLayout = null;
    target.warnLayout = null;
    target.normalLayout = null;
    target.errorList = null;
    target.warnList = null;
    target.normalList = null;
    target.mADLayout = null;
  }
}
