/*
 * Connects a PublishTopicQuoteFragment to the views of its inflated layout. The constructor looks
 * up each required view under the given root, stores seven of them in the fragment's fields and
 * attaches debounced click listeners that forward to the fragment's quote and select-car methods.
 * Each view that gets a listener is also kept here, so unbind can later detach the listener and
 * drop the reference. The constructor runs once after the layout exists, and unbind at most once
 * after it; a second unbind throws.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PublishTopicQuoteFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PublishTopicQuoteFragment target;

  /**
   * Each View field below holds a view that received a click listener, kept only so unbind can
   * remove that listener.
   */
  private View historyBtnView;

  private View carPosBtnView;

  private View carConditionBtnView;

  private View carReportBtnView;

  private View quoteCarPlateLayoutView;

  private View breakRuleBtnView;

  private View pkBtnView;

  @UiThread
  public PublishTopicQuoteFragment_ViewBinding(final PublishTopicQuoteFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.history_trace_btn, "field 'mHistoryBtn' and method 'quoteHistory'");
    target.mHistoryBtn = Utils.castView(view, R.id.history_trace_btn, "field 'mHistoryBtn'", Button.class);
    historyBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a double
    // tap calls quoteHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_position_btn, "field 'mCarPos' and method 'quoteCarPosition'");
    target.mCarPos = Utils.castView(view, R.id.car_position_btn, "field 'mCarPos'", Button.class);
    carPosBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_condition_btn, "field 'mCarCondition' and method 'quoteCarCondition'");
    target.mCarCondition = Utils.castView(view, R.id.car_condition_btn, "field 'mCarCondition'", Button.class);
    carConditionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_report_btn, "field 'mCarReport' and method 'quoteCarReport'");
    target.mCarReport = Utils.castView(view, R.id.car_report_btn, "field 'mCarReport'", Button.class);
    carReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarReport();
      }
    });
    // These three views are only stored in fields and get no listener.
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.select_car_arrow, "field 'mRightArrow'", ImageView.class);
    target.mQuotePlane = Utils.findRequiredViewAsType(source, R.id.quote_panel_layout, "field 'mQuotePlane'", LinearLayout.class);
    target.mCarNickname = Utils.findRequiredViewAsType(source, R.id.car_plate_num, "field 'mCarNickname'", TextView.class);
    // The plate layout, break-rule and PK views get listeners but are not stored on the fragment;
    // only the local fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.quote_car_plate_layout, "method 'selectCar'");
    quoteCarPlateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.break_rule_btn, "method 'quoteBreakRule'");
    breakRuleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteBreakRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_btn, "method 'quotePk'");
    pkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quotePk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTopicQuoteFragment target = this.target;
    // target is cleared first, so a repeated call reaches this check and throws instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryBtn = null;
    target.mCarPos = null;
    target.mCarCondition = null;
    target.mCarReport = null;
    target.mRightArrow = null;
    target.mQuotePlane = null;
    target.mCarNickname = null;

    // The listeners capture the fragment, so detaching them stops the views from holding it or
    // calling it after unbind.
    historyBtnView.setOnClickListener(null);
    historyBtnView = null;
    carPosBtnView.setOnClickListener(null);
    carPosBtnView = null;
    carConditionBtnView.setOnClickListener(null);
    carConditionBtnView = null;
    carReportBtnView.setOnClickListener(null);
    carReportBtnView = null;
    quoteCarPlateLayoutView.setOnClickListener(null);
    quoteCarPlateLayoutView = null;
    breakRuleBtnView.setOnClickListener(null);
    breakRuleBtnView = null;
    pkBtnView.setOnClickListener(null);
    pkBtnView = null;
  }
}
