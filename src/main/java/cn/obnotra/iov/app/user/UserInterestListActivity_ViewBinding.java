/*
 * Links UserInterestListActivity to its layout by looking up four views by id into the activity's
 * fields, and sends clicks on the header right title to GoUserInfo. unbind undoes this and may be
 * called only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.cstonline.kartor3.R;

public class UserInterestListActivity_ViewBinding implements Unbinder {
  private UserInterestListActivity target;

  private View headerRightTitle;

  @UiThread
  public UserInterestListActivity_ViewBinding(UserInterestListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInterestListActivity_ViewBinding(final UserInterestListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // a different type.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    target.mInterestTitle = Utils.findRequiredViewAsType(source, R.id.interest_title, "field 'mInterestTitle'", TextView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.interest_list, "field 'mTagView'", GridViewNoVScroll.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'GoUserInfo'");
    headerRightTitle = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so one double tap does not run GoUserInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GoUserInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInterestListActivity target = this.target;
    // A second call throws, because the first call clears target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mInterestTitle = null;
    target.mTagView = null;

    headerRightTitle.setOnClickListener(null);
    headerRightTitle = null;
  }
}
