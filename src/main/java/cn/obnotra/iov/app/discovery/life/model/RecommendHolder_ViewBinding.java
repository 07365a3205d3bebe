/*
 * Looks up every view field of a RecommendHolder in its item view and wires the three clickable
 * layouts to the holder's onClick. unbind undoes all of it. The constructor fills the holder's
 * fields from the source view. unbind nulls those fields and detaches the listeners, and it can
 * succeed only once per instance.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class RecommendHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, and that is how a second unbind is detected.
   */
  private RecommendHolder target;

  /**
   * Views that received click listeners, kept so unbind can remove the listeners after the
   * holder's fields are cleared.
   */
  private View recommend1ClickView;
  private View recommend2ClickView;
  private View signInClickView;

  @UiThread
  public RecommendHolder_ViewBinding(final RecommendHolder target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    View view;
    // For clickable views the plain lookup is done once and then cast, so one view object serves
    // as both the field and the listener host. The lookup throws an exception naming the field and
    // method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.recommend_1_layout, "field 'mRecommend1Layout' and method 'onClick'");
    target.mRecommend1Layout = Utils.castView(view, R.id.recommend_1_layout, "field 'mRecommend1Layout'", LinearLayout.class);
    recommend1ClickView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession. It forwards the
    // tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_2_layout, "field 'mRecommend2Layout' and method 'onClick'");
    target.mRecommend2Layout = Utils.castView(view, R.id.recommend_2_layout, "field 'mRecommend2Layout'", LinearLayout.class);
    recommend2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_layout, "field 'mSignInLayout' and method 'onClick'");
    target.mSignInLayout = Utils.castView(view, R.id.sign_in_layout, "field 'mSignInLayout'", LinearLayout.class);
    signInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRcmd1TitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_1_title_tv, "field 'mRcmd1TitleTv'", TextView.class);
    target.mRcmd1SubtitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_1_subtitle_tv, "field 'mRcmd1SubtitleTv'", TextView.class);
    target.mRcmd2TitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_2_title_tv, "field 'mRcmd2TitleTv'", TextView.class);
    target.mRcmd2SubtitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_2_subtitle_tv, "field 'mRcmd2SubtitleTv'", TextView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'mLeftIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHolder target = this.target;
    // A second call throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mRecommend1Layout = null;
    target.mRecommend2Layout = null;
    target.mSignInLayout = null;
    target.mRcmd1TitleTv = null;
    target.mRcmd1SubtitleTv = null;
    target.mRcmd2TitleTv = null;
    target.mRcmd2SubtitleTv = null;
    target.mRightIcon = null;
    target.mLeftIcon = null;

    // Removing the listeners stops these views from referring to the holder through the anonymous
    // listener classes.
    recommend1ClickView.setOnClickListener(null);
    recommend1ClickView = null;
    recommend2ClickView.setOnClickListener(null);
    recommend2ClickView = null;
    signInClickView.setOnClickListener(null);
    signInClickView = null;
  }
}
