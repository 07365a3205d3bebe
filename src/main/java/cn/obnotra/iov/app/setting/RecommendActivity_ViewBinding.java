/*
 * Sends clicks on RecommendActivity's four share buttons to its share methods. The views are bound
 * for clicks only, with no activity fields, so the constructor just keeps each view to let unbind
 * remove its listener. unbind throws if it is called a second time.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  private View shareWeixinView;

  private View shareWxFriendsView;

  private View shareQqView;

  private View shareMoreView;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Uses the decor view as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the button is missing from the layout; the quoted text names the handler in the
    // error.
    view = Utils.findRequiredView(source, R.id.share_weixin_btn, "method 'shareByWeixin'");
    shareWeixinView = view;
    // Debounced, so a quick repeated tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxfriends_btn, "method 'shareByFriends'");
    shareWxFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_btn, "method 'shareByQQ'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more_btn, "method 'moreByShare'");
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreByShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // target is cleared first, which makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // With no activity fields to reset, unbind only detaches the listeners, so the buttons stop
    // referencing the activity.
    shareWeixinView.setOnClickListener(null);
    shareWeixinView = null;
    shareWxFriendsView.setOnClickListener(null);
    shareWxFriendsView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
  }
}
