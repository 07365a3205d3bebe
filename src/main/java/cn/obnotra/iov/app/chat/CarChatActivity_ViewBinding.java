/*
 * Binds CarChatActivity's layout views into its fields with ButterKnife's helpers and routes three
 * view clicks to its handlers. The one-argument constructor searches from the window's decor view,
 * so the content view must already be set. unbind clears the fields and the listeners, and can be
 * called only once.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.obnotra.iov.app.widget.MessageBannerView;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CarChatActivity_ViewBinding implements Unbinder {
  private CarChatActivity target;

  /**
   * Kept only so unbind can detach their click listeners; the car-detail view has no matching
   * field on the activity.
   */
  private View importMessageView;
  private View headerIconView;
  private View carDetailView;

  @UiThread
  public CarChatActivity_ViewBinding(CarChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarChatActivity_ViewBinding(final CarChatActivity target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if an id is missing or has the wrong type, naming the field
    // in the message, so a layout mismatch fails at bind time.
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", KeyBoardResizeLayout.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.car_chat_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.import_message, "field 'messageBannerView' and method 'onClickImportMessageBanner'");
    target.messageBannerView = Utils.castView(view, R.id.import_message, "field 'messageBannerView'", MessageBannerView.class);
    importMessageView = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImportMessageBanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "field 'iconImageView' and method 'clickImportIcon'");
    target.iconImageView = Utils.castView(view, R.id.header_right_sub_icon, "field 'iconImageView'", ImageView.class);
    headerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImportIcon();
      }
    });
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.light_guide_view, "field 'mGuideView'", CommonLightGuideView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setCarDetailBtn'");
    carDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarDetailBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarChatActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resizeLayout = null;
    target.mRefreshView = null;
    target.messageBannerView = null;
    target.iconImageView = null;
    target.mGuideView = null;

    importMessageView.setOnClickListener(null);
    importMessageView = null;
    headerIconView.setOnClickListener(null);
    headerIconView = null;
    carDetailView.setOnClickListener(null);
    carDetailView = null;
  }
}
