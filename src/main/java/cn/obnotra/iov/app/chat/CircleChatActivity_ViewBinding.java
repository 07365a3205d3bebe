/*
 * Connects CircleChatActivity's annotated view fields to views under a root view, and connects
 * clicks on the header right button to setDetailBtn. The one-argument constructor uses the
 * window's decor view as that root. Every lookup is required, so a missing id or a wrong view type
 * fails during construction with the field named in the message. unbind nulls each field and
 * removes the click listener, and it can run only once.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CircleChatActivity_ViewBinding implements Unbinder {
  private CircleChatActivity target;

  /**
   * Kept only so unbind can remove the click listener from the header right button.
   */
  private View view2131297679;

  @UiThread
  public CircleChatActivity_ViewBinding(CircleChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleChatActivity_ViewBinding(final CircleChatActivity target, View source) {
    this.target = target;

    View view;
    target.mTeamMapVoiceHead = Utils.findRequiredViewAsType(source, R.id.team_map_voice_header_layout, "field 'mTeamMapVoiceHead'", RelativeLayout.class);
    target.mJoinPromptText = Utils.findRequiredViewAsType(source, R.id.join_prompt_text, "field 'mJoinPromptText'", TextView.class);
    target.mHeaderlayout = Utils.findRequiredViewAsType(source, R.id.header_fragment, "field 'mHeaderlayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_center_title, "field 'mTitle'", TextView.class);
    // The header right button is looked up once and then serves both as the mHeaderRightBtn field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderRightBtn' and method 'setDetailBtn'");
    target.mHeaderRightBtn = Utils.castView(view, R.id.header_right_icon, "field 'mHeaderRightBtn'", ImageButton.class);
    view2131297679 = view;
    // The debouncing listener filters rapid repeat clicks before setDetailBtn runs, in addition to
    // the activity's own isClickable check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDetailBtn();
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ViewGroup.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ViewGroup.class);
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mMapLayout'", ViewGroup.class);
    target.mNormalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'mNormalLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleChatActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamMapVoiceHead = null;
    target.mJoinPromptText = null;
    target.mHeaderlayout = null;
    target.mTitle = null;
    target.mHeaderRightBtn = null;
    target.mRootLayout = null;
    target.mChatLayout = null;
    target.mMapLayout = null;
    target.mNormalLayout = null;

    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
