/*
 * Binds the views of QuoteFragment's layout to the fragment's fields and routes clicks on thirteen
 * of them to fragment methods, such as the keyboard switches, the send button and the history,
 * position, report, condition, violation and PK quote buttons. The constructor must run once the
 * fragment's view exists and before any bound field is read. unbind reverses every field
 * assignment and every listener it set.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.topic.ui.QuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallQuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class QuoteFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and cleared by unbind, which uses the
   * null value to reject a second call.
   */
  private QuoteFragment target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can remove it.
   * Three of them hold views that have no field on the fragment.
   */
  private View view2131297966;

  private View view2131297967;

  private View view2131298750;

  private View view2131297491;

  private View view2131298298;

  private View view2131297001;

  private View view2131297695;

  private View view2131296810;

  private View view2131296817;

  private View view2131296629;

  private View view2131298871;

  private View view2131296509;

  private View view2131298574;

  @UiThread
  public QuoteFragment_ViewBinding(final QuoteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted description names the field in the message.
    target.mQuoteLayout = Utils.findRequiredViewAsType(source, R.id.quote_panel_layout, "field 'mQuoteLayout'", LinearLayout.class);
    target.mNoCarQuoteContent = Utils.findRequiredViewAsType(source, R.id.no_car_quote_content, "field 'mNoCarQuoteContent'", TextView.class);
    target.mQuoteContentLayout = Utils.findRequiredViewAsType(source, R.id.quote_content_layout, "field 'mQuoteContentLayout'", LinearLayout.class);
    // A view that is both a field and a click target is found once. It is then cast separately, so
    // the untyped view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.keyboard_text_left, "field 'mLeftTextBtn' and method 'showLeftTextKeyboard'");
    target.mLeftTextBtn = Utils.castView(view, R.id.keyboard_text_left, "field 'mLeftTextBtn'", Button.class);
    view2131297966 = view;
    // The debouncing listener ignores a click that arrives before the re-enable step posted after
    // the previous click has run. That flag is shared by all such listeners, so two quick taps,
    // even on different bound buttons, reach only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLeftTextKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_text_right, "field 'mRightTextBtn' and method 'showRightTestKeyboard'");
    target.mRightTextBtn = Utils.castView(view, R.id.keyboard_text_right, "field 'mRightTextBtn'", Button.class);
    view2131297967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRightTestKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.quote_more_type_btn, "field 'mMoreBtn' and method 'showQuotePanel'");
    target.mMoreBtn = Utils.castView(view, R.id.quote_more_type_btn, "field 'mMoreBtn'", Button.class);
    view2131298750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQuotePanel();
      }
    });
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'mReplyLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.friend_chat_smile_switch_btn, "field 'mExpressionBtn' and method 'showExpressionPanel'");
    target.mExpressionBtn = Utils.castView(view, R.id.friend_chat_smile_switch_btn, "field 'mExpressionBtn'", Button.class);
    view2131297491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExpressionPanel();
      }
    });
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    // A click on the input field, not only on a button, is routed to getRequestFocus; the field
    // and the handler share one lookup.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'getRequestFocus'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getRequestFocus();
      }
    });
    target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
    target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    // CirclePageIndicator comes from the viewpagerindicator library. The layout must declare that
    // class at this id, or the type check throws.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.quote_car_choose_bar, "field 'mRadioGroup'", RadioGroup.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comments_send_btn, "field 'mSendBtn' and method 'publishComments'");
    target.mSendBtn = Utils.castView(view, R.id.comments_send_btn, "field 'mSendBtn'", Button.class);
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishComments();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_trace_btn, "field 'mHistoryBtn' and method 'quoteHistory'");
    target.mHistoryBtn = Utils.castView(view, R.id.history_trace_btn, "field 'mHistoryBtn'", Button.class);
    view2131297695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_position_btn, "field 'mCarPositionBtn' and method 'quoteCarPosition'");
    target.mCarPositionBtn = Utils.castView(view, R.id.car_position_btn, "field 'mCarPositionBtn'", Button.class);
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_report_btn, "field 'mCarReportBtn' and method 'quoteCarReport'");
    target.mCarReportBtn = Utils.castView(view, R.id.car_report_btn, "field 'mCarReportBtn'", Button.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_condition_btn, "field 'mCarConditionBtn' and method 'quoteCarCondition'");
    target.mCarConditionBtn = Utils.castView(view, R.id.car_condition_btn, "field 'mCarConditionBtn'", Button.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarCondition();
      }
    });
    // These custom views are bound by type only and get no listeners here, so unbind just nulls
    // their fields.
    target.mPreviewLinear = Utils.findRequiredViewAsType(source, R.id.square_quote_view, "field 'mPreviewLinear'", SquareQuoteView.class);
    target.mStartPkView = Utils.findRequiredViewAsType(source, R.id.quote_start_pk, "field 'mStartPkView'", ShowStartPkView.class);
    target.mSmallPkView = Utils.findRequiredViewAsType(source, R.id.small_start_pk, "field 'mSmallPkView'", SmallStartPkView.class);
    target.mBreakRuleView = Utils.findRequiredViewAsType(source, R.id.quote_break_rule_view, "field 'mBreakRuleView'", QuoteBreakRuleView.class);
    target.mSmallBreakRuleView = Utils.findRequiredViewAsType(source, R.id.small_quote_break_rule_view, "field 'mSmallBreakRuleView'", SmallQuoteBreakRuleView.class);
    // From here on the views only get listeners and no fragment field refers to them. The
    // view2131298871, view2131296509 and view2131298574 fields are their only references in this
    // class.
    view = Utils.findRequiredView(source, R.id.reply_delete_btn, "method 'cancelReply'");
    view2131298871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelReply();
      }
    });
    view = Utils.findRequiredView(source, R.id.break_rule_btn, "method 'quoteBreakRule'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteBreakRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_btn, "method 'quotePk'");
    view2131298574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quotePk();
      }
    });
  }

  /**
   * Can run only once; a second call throws. It nulls every fragment field set in the constructor
   * and detaches every listener, so neither the fragment nor this object keeps the old views.
   * Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared first and the local is used for the rest, so any later call sees null
    // and throws.
    QuoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding the old views after its view is gone;
    // fragment code that reads them afterwards gets null.
    target.mQuoteLayout = null;
    target.mNoCarQuoteContent = null;
    target.mQuoteContentLayout = null;
    target.mLeftTextBtn = null;
    target.mRightTextBtn = null;
    target.mMoreBtn = null;
    target.mReplyLayout = null;
    target.mExpressionBtn = null;
    target.mExpressionLayout = null;
    target.mInputEdit = null;
    target.mExpLinearLayout = null;
    target.mExpChooseLinearLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mRadioGroup = null;
    target.mReplyContent = null;
    target.mSendBtn = null;
    target.mHistoryBtn = null;
    target.mCarPositionBtn = null;
    target.mCarReportBtn = null;
    target.mCarConditionBtn = null;
    target.mPreviewLinear = null;
    target.mStartPkView = null;
    target.mSmallPkView = null;
    target.mBreakRuleView = null;
    target.mSmallBreakRuleView = null;

    // Removing each listener drops the anonymous listener, which captures the fragment, from the
    // view. The field is then nulled so this object lets go of the view.
    view2131297966.setOnClickListener(null);
    view2131297966 = null;
    view2131297967.setOnClickListener(null);
    view2131297967 = null;
    view2131298750.setOnClickListener(null);
    view2131298750 = null;
    view2131297491.setOnClickListener(null);
    view2131297491 = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131297695.setOnClickListener(null);
    view2131297695 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131298871.setOnClickListener(null);
    view2131298871 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131298574.setOnClickListener(null);
    view2131298574 = null;
  }
}
