/*
 * Binds four views of the track deletion screen into DeleteTrackActivity's fields and sends clicks
 * on the header's right title to its confirm method. The one-argument constructor searches the
 * activity's decor view, so it must run after the content view is set, as onCreate does before
 * calling ButterKnife.bind. unbind clears the fields and the listener, and a second call throws.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class DeleteTrackActivity_ViewBinding implements Unbinder {
  private DeleteTrackActivity target;

  private View view2131297682;

  @UiThread
  public DeleteTrackActivity_ViewBinding(DeleteTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteTrackActivity_ViewBinding(final DeleteTrackActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.track_rule_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
    // mTimeLine is a plain View field, so this lookup needs no cast.
    target.mTimeLine = Utils.findRequiredView(source, R.id.item_vertical_line_v, "field 'mTimeLine'");
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'confirm'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteTrackActivity target = this.target;
    // A repeated unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mTimeLine = null;

    // Removing the listener drops the anonymous class that holds the activity.
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
