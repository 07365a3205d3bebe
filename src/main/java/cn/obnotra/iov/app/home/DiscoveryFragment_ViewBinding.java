/*
 * Binds the discovery tab's views to the fields of a DiscoveryFragment and routes taps on the
 * filter text and the publish button to the fragment. The constructor finds each view, stores it
 * in the target and keeps the two clickable views so unbind can detach their listeners later.
 * unbind clears both the fields and the listeners, and may be called only once.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.widget.SlidingTabLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * The filter text view, kept only so unbind can take its click listener off.
   */
  private View view2131494050;

  /**
   * The publish button, kept so unbind can take off both its click and long-click listeners.
   */
  private View view2131494052;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.carloopers_filter_tv, "field 'mCarloopersFilterTv' and method 'onClick'");
    target.mCarloopersFilterTv = Utils.castView(view, R.id.carloopers_filter_tv, "field 'mCarloopersFilterTv'", TextView.class);
    view2131494050 = view;
    // The debouncing listener ignores clicks that arrive right after one it handled, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFindPager = Utils.findRequiredViewAsType(source, R.id.find_pager, "field 'mFindPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.publish_topic_btn, "field 'mPublishTopicBtn', method 'onClick', and method 'longClick'");
    target.mPublishTopicBtn = Utils.castView(view, R.id.publish_topic_btn, "field 'mPublishTopicBtn'", ImageButton.class);
    view2131494052 = view;
    // The filter view and the publish button both call the same onClick, so the fragment must tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Whatever longClick returns is given back to the view, so true consumes the long press.
        return target.longClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind fails fast instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mCarloopersFilterTv = null;
    target.mFindPager = null;
    target.mPublishTopicBtn = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    view2131494050.setOnClickListener(null);
    view2131494050 = null;
    view2131494052.setOnClickListener(null);
    view2131494052.setOnLongClickListener(null);
    view2131494052 = null;
  }
}
