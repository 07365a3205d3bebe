/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and installs debouncing click
 * listeners that call addApp and openApp. The two button views are kept so unbind can remove those
 * listeners. unbind clears every bound field and listener, and a second call throws because the
 * target is already null.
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

public class AppDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private AppDetailFragment target;

  private View addAppView;
  private View openAppView;

  @UiThread
  public AppDetailFragment_ViewBinding(final AppDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist under source; the quoted text names the field in the
    // error raised when it is missing.
    target.mApplicationLogo = Utils.findRequiredViewAsType(source, R.id.application_logo, "field 'mApplicationLogo'", ImageView.class);
    target.mApplicationName = Utils.findRequiredViewAsType(source, R.id.application_name, "field 'mApplicationName'", TextView.class);
    target.mNotAddedTv = Utils.findRequiredViewAsType(source, R.id.not_added, "field 'mNotAddedTv'", TextView.class);
    target.mAddedTv = Utils.findRequiredViewAsType(source, R.id.added, "field 'mAddedTv'", TextView.class);
    // The add button is found once to serve both its field and its click method, then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.application_add_btn, "field 'mAppAddBtn' and method 'addApp'");
    target.mAppAddBtn = Utils.castView(view, R.id.application_add_btn, "field 'mAppAddBtn'", TextView.class);
    addAppView = view;
    // The debouncing listener forwards taps to the fragment's addApp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.application_open_btn, "field 'mAppOpenBtn' and method 'openApp'");
    target.mAppOpenBtn = Utils.castView(view, R.id.application_open_btn, "field 'mAppOpenBtn'", TextView.class);
    openAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openApp();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pics_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mFeatureIntro = Utils.findRequiredViewAsType(source, R.id.feature_intro, "field 'mFeatureIntro'", TextView.class);
    target.mOrganization = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'mOrganization'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
    target.mLabelsLayout = Utils.findRequiredViewAsType(source, R.id.labels_layout, "field 'mLabelsLayout'", LinearLayout.class);
    target.mLabelsFlowLayout = Utils.findRequiredViewAsType(source, R.id.labels_flowlayout, "field 'mLabelsFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplicationLogo = null;
    target.mApplicationName = null;
    target.mNotAddedTv = null;
    target.mAddedTv = null;
    target.mAppAddBtn = null;
    target.mAppOpenBtn = null;
    target.mRecyclerView = null;
    target.mFeatureIntro = null;
    target.mOrganization = null;
    target.mContentLayout = null;
    target.mMainLayout = null;
    target.mLabelsLayout = null;
    target.mLabelsFlowLayout = null;

    // Clearing the listeners drops their reference to the fragment through the captured target.
    addAppView.setOnClickListener(null);
    addAppView = null;
    openAppView.setOnClickListener(null);
    openAppView = null;
  }
}
