/*
 * Connects CircleChatFragment's view fields to views under a root view, and connects clicks on the
 * team prompt layout to setCircleTeamPromptBtn. Every lookup is required, so a missing id or
 * mismatched type fails at construction. unbind nulls the six fields and detaches the listener,
 * and a repeat call throws IllegalStateException.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CircleChatFragment_ViewBinding implements Unbinder {
  private CircleChatFragment target;

  /**
   * Held only so unbind can detach the prompt layout's click listener.
   */
  private View view2131296953;

  /**
   * There is only the root-view constructor, so the caller must pass the fragment's own view as
   * source.
   */
  @UiThread
  public CircleChatFragment_ViewBinding(final CircleChatFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.chat_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
    target.mTeamPromptTv = Utils.findRequiredViewAsType(source, R.id.circle_team_prompt_tv, "field 'mTeamPromptTv'", TextView.class);
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.location_share_icon, "field 'mGifView'", ImageView.class);
    // The prompt layout is both the mPositionShareLayout field and the click source, so it is
    // found once and then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.circle_team_prompt_layout, "field 'mPositionShareLayout' and method 'setCircleTeamPromptBtn'");
    target.mPositionShareLayout = Utils.castView(view, R.id.circle_team_prompt_layout, "field 'mPositionShareLayout'", LinearLayout.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCircleTeamPromptBtn();
      }
    });
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", KeyBoardResizeLayout.class);
    target.mGroupJoinNumLayout = Utils.findRequiredViewAsType(source, R.id.join_group_layout, "field 'mGroupJoinNumLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleChatFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mTeamPromptTv = null;
    target.mGifView = null;
    target.mPositionShareLayout = null;
    target.resizeLayout = null;
    target.mGroupJoinNumLayout = null;

    view2131296953.setOnClickListener(null);
    view2131296953 = null;
  }
}
