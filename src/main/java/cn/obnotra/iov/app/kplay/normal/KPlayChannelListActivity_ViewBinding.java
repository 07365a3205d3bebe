/*
 * Connects the channel list activity's view fields and header right-title click to views found
 * under a source view, and undoes that in unbind. The right title is both a field and a click
 * target, so it is looked up once, cast, and stored so unbind can remove its listener.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class KPlayChannelListActivity_ViewBinding implements Unbinder {
  private KPlayChannelListActivity target;

  private View view2131297682;

  @UiThread
  public KPlayChannelListActivity_ViewBinding(KPlayChannelListActivity target) {
    // With no source given, the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KPlayChannelListActivity_ViewBinding(final KPlayChannelListActivity target, View source) {
    this.target = target;

    View view;
    target.mKplayPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.kplay_list, "field 'mKplayPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.kplay_content_layout, "field 'mLayout'", RelativeLayout.class);
    target.mKplayBar = Utils.findRequiredViewAsType(source, R.id.channel_bar_layout, "field 'mKplayBar'", KplayBarLayout.class);
    // One lookup serves both the field and the click handler; castView then throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightTitle' and method 'startMyDownloader'");
    target.mHeaderRightTitle = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightTitle'", TextView.class);
    view2131297682 = view;
    // Ignores taps that follow too closely on an accepted one before they reach startMyDownloader.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyDownloader();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KPlayChannelListActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKplayPullRecyclerView = null;
    target.mLayout = null;
    target.mKplayBar = null;
    target.mHeaderRightTitle = null;

    // The stored view is needed here because the right title field on the activity has already
    // been set to null.
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
