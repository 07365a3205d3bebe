package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view2131493934;

  private View view2131493936;

  private View view2131493935;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.function_suggestion_layout, "field 'mSuggestLayout' and method 'onFeedbackClick'");
    target.mSuggestLayout = Utils.castView(view, R.id.function_suggestion_layout, "field 'mSuggestLayout'", LinearLayout.class);
    view2131493934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.telephone_consulting_layout, "field 'mTelephoneLayout' and method 'onCallClick'");
    target.mTelephoneLayout = Utils.castView(view, R.id.telephone_consulting_layout, "field 'mTelephoneLayout'", LinearLayout.class);
    view2131493936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.snappy_chat_layout, "method 'onChatClick'");
    view2131493935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggestLayout = null;
    target.mTelephoneLayout = null;

    view2131493934.setOnClickListener(null);
    view2131493934 = null;
    view2131493936.setOnClickListener(null);
    view2131493936 = null;
    view2131493935.setOnClickListener(null);
    view2131493935 = null;
  }
}
