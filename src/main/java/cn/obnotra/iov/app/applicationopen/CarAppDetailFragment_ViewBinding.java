/*
 * Connects CarAppDetailFragment's annotated view fields and click methods to the views of an
 * inflated layout, and releases them again. The constructor looks up each required view by id and
 * casts it to its field's type. For the add and open buttons, it also keeps the view and sets a
 * debouncing listener that calls addApp or openApp. unbind clears every field and both listeners,
 * and it works only once, since a second call finds target null and throws.
 */
package cn.obnotra.iov.app.applicationopen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.wefika.flowlayout.FlowLayout;

public class CarAppDetailFragment_ViewBinding implements Unbinder {
  private CarAppDetailFragment target;

  /**
   * Kept so that unbind can remove the add button's click listener; the field below does the same
   * for the open button.
   */
  private View view2131296420;

  private View view2131296424;

  @UiThread
  public CarAppDetailFragment_ViewBinding(final CarAppDetailFragment target, View source) {
    this.target = target;

    // Reused for both buttons, because each one must fill a field and also receive a listener.
    View view;
    target.mApplicationLogo = Utils.findRequiredViewAsType(source, R.id.application_logo, "field 'mApplicationLogo'", ImageView.class);
    target.mApplicationName = Utils.findRequiredViewAsType(source, R.id.application_name, "field 'mApplicationName'", TextView.class);
    target.mNotAddedTv = Utils.findRequiredViewAsType(source, R.id.not_added, "field 'mNotAddedTv'", TextView.class);
    target.mAddedTv = Utils.findRequiredViewAsType(source, R.id.added, "field 'mAddedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.application_add_btn, "field 'mAppAddBtn' and method 'addApp'");
    target.mAppAddBtn = Utils.castView(view, R.id.application_add_btn, "field 'mAppAddBtn'", TextView.class);
    view2131296420 = view;
    // The debouncing listener filters taps that come too close together, so a double tap does not
    // start two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.application_open_btn, "field 'mAppOpenBtn' and method 'openApp'");
    target.mAppOpenBtn = Utils.castView(view, R.id.application_open_btn, "field 'mAppOpenBtn'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openApp();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pics_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mFeatureIntro = Utils.findRequiredViewAsType(source, R.id.feature_intro, "field 'mFeatureIntro'", TextView.class);
    target.mOraganization = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'mOraganization'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
    target.mLabelsLayout = Utils.findRequiredViewAsType(source, R.id.labels_layout, "field 'mLabelsLayout'", LinearLayout.class);
    target.mLabelsFlowLayout = Utils.findRequiredViewAsType(source, R.id.labels_flowlayout, "field 'mLabelsFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAppDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the exception above.
    this.target = null;

    target.mApplicationLogo = null;
    target.mApplicationName = null;
    target.mNotAddedTv = null;
    target.mAddedTv = null;
    target.mAppAddBtn = null;
    target.mAppOpenBtn = null;
    target.mRecyclerView = null;
    target.mFeatureIntro = null;
    target.mOraganization = null;
    target.mContentLayout = null;
    target.mMainLayout = null;
    target.mLabelsLayout = null;
    target.mLabelsFlowLayout = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it alive.
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
