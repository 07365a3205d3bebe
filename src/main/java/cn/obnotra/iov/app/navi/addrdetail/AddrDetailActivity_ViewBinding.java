/*
 * Connects an AddrDetailActivity's annotated fields and click methods to views in its layout
 * through ButterKnife's Utils, and detaches them again in unbind. Four views are click targets:
 * search_input, recording_btn, search_back and navi_layout. The first three of these are also
 * stored in target fields, while search_btn, search_progress and poi_info are fields only. Each
 * click goes through a DebouncingOnClickListener to a no-argument method on the activity, and
 * unbind nulls the fields and listeners and may run only once.
 */
package cn.obnotra.iov.app.navi.addrdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.cstonline.kartor3.R;

public class AddrDetailActivity_ViewBinding implements Unbinder {
  private AddrDetailActivity target;

  /**
   * Click-target views kept so that unbind can remove their listeners.
   */
  private View view2131298979;

  private View view2131298855;

  private View view2131298958;

  private View view2131298421;

  @UiThread
  public AddrDetailActivity_ViewBinding(AddrDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddrDetailActivity_ViewBinding(final AddrDetailActivity target, View source) {
    this.target = target;

    View view;
    // search_input is found once as a View and cast to EditText for the field, and the same
    // instance gets the listener that opens the input screen.
    view = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchEdt' and method 'toInputDest'");
    target.mSearchEdt = Utils.castView(view, R.id.search_input, "field 'mSearchEdt'", EditText.class);
    view2131298979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInputDest();
      }
    });
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
    // The field is declared as a plain View, so no cast is needed here.
    target.mVoiceBtn = view;
    view2131298855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'backUp'");
    target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", TextView.class);
    view2131298958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUp();
      }
    });
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
    target.mPoiSearchView = Utils.findRequiredViewAsType(source, R.id.poi_info, "field 'mPoiSearchView'", PoiSearchView.class);
    // navi_layout has no field on the activity, so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.navi_layout, "method 'onNavi'");
    view2131298421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrDetailActivity target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdt = null;
    target.mSearchBtn = null;
    target.mVoiceBtn = null;
    target.mSearchBack = null;
    target.searchProgress = null;
    target.mPoiSearchView = null;

    // Each anonymous listener holds the activity, so it is removed from its view before the
    // reference to that view is dropped.
    view2131298979.setOnClickListener(null);
    view2131298979 = null;
    view2131298855.setOnClickListener(null);
    view2131298855 = null;
    view2131298958.setOnClickListener(null);
    view2131298958 = null;
    view2131298421.setOnClickListener(null);
    view2131298421 = null;
  }
}
