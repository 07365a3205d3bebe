/*
 * Connects a FriendChatInputFragment to its inflated layout: the constructor looks up each
 * required view under source by id, stores it in the fragment's field after a type check, and for
 * clickable views installs a debouncing listener that calls the matching fragment method. Every
 * view that gets a listener is also kept in a private field here, because unbind needs it to
 * detach that listener. unbind may run only once: it clears the held target, nulls each view field
 * the constructor set on the fragment, then removes each listener and drops the stored view. The
 * target field is the only state marking whether the bindings are still live.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class FriendChatInputFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and a null value is what marks
   * the bindings as already cleared.
   */
  private FriendChatInputFragment target;

  /**
   * Each of these View fields holds a view that got a click listener, kept only so unbind can
   * remove that listener; views bound without a listener get no field here.
   */
  private View moreTypeBtnView;

  private View keyboardPlusView;

  private View inputEditView;

  private View expressBtnView;

  private View keyboardSmileView;

  private View voiceBtnView;

  private View sendBtnView;

  private View keyboardVoiceView;

  private View carPlaceBtnView;

  /**
   * pCarPlaceBtnView and the other p-prefixed fields hold a second view whose click goes to the
   * same fragment method as its unprefixed partner, for example both car place ids call
   * setCarPlaceBtn.
   */
  private View pCarPlaceBtnView;

  private View trackBtnView;

  private View pTrackBtnView;

  private View locationSharingBtnView;

  private View pLocationSharingBtnView;

  private View carConditionBtnView;

  private View pCarConditionBtnView;

  private View driveReportBtnView;

  private View pkBtnView;

  private View persionPositionBtnView;

  private View dailBtnView;

  private View picBtnView;

  private View capturePhotoBtnView;

  /**
   * Must run on the UI thread. Each findRequiredView call throws when the id is absent from
   * source, and the quoted description names the field and method so the message says which
   * binding broke; castView likewise throws when the view isn't of the given class, so a change to
   * an id or a type in the layout fails here rather than later as a null or cast error.
   */
  @UiThread
  public FriendChatInputFragment_ViewBinding(final FriendChatInputFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; each value is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // This view both fills a fragment field and gets a listener: findRequiredView returns a plain
    // View, castView checks that it is a Button, and the same reference is stored in
    // moreTypeBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.chat_more_type_btn, "field 'mMoreTypeBtn' and method 'setMoreTypeBtn'");
    target.mMoreTypeBtn = Utils.castView(view, R.id.chat_more_type_btn, "field 'mMoreTypeBtn'", Button.class);
    moreTypeBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending, so two quick taps run the fragment method once. The anonymous
    // class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeBtn();
      }
    });
    // keyboard_1 fills mKeyboardPlus and calls setMoreTypeKeyboardBtn; keyboard_2 and keyboard_3
    // below follow the same pattern with mKeyboardSmile and mKeyboardVoice.
    view = Utils.findRequiredView(source, R.id.keyboard_1, "field 'mKeyboardPlus' and method 'setMoreTypeKeyboardBtn'");
    target.mKeyboardPlus = Utils.castView(view, R.id.keyboard_1, "field 'mKeyboardPlus'", Button.class);
    keyboardPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeKeyboardBtn();
      }
    });
    // A tap on the input field itself calls setInputEditText, so its view is stored like the
    // buttons' views.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    inputEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    // The voice input button gets a field but no listener, so no view is stored for it here and
    // unbind only nulls the field.
    target.mVoiceInputBtn = Utils.findRequiredViewAsType(source, R.id.friend_chat_voice_input_btn, "field 'mVoiceInputBtn'", cn.obnotra.iov.app.messages.voice.VoiceButtonView.class);
    view = Utils.findRequiredView(source, R.id.friend_chat_smile_switch_btn, "field 'mExpressBtn' and method 'setExpressBtn'");
    target.mExpressBtn = Utils.castView(view, R.id.friend_chat_smile_switch_btn, "field 'mExpressBtn'", Button.class);
    expressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpressBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_2, "field 'mKeyboardSmile' and method 'setExpressKeyboardBtn'");
    target.mKeyboardSmile = Utils.castView(view, R.id.keyboard_2, "field 'mKeyboardSmile'", Button.class);
    keyboardSmileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpressKeyboardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn' and method 'setVoiceBtn'");
    target.mVoiceBtn = Utils.castView(view, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn'", Button.class);
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_chat_send_btn, "field 'mSendBtn' and method 'setSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.friend_chat_send_btn, "field 'mSendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_3, "field 'mKeyboardVoice' and method 'setVoiceKeyboardBtn'");
    target.mKeyboardVoice = Utils.castView(view, R.id.keyboard_3, "field 'mKeyboardVoice'", Button.class);
    keyboardVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceKeyboardBtn();
      }
    });
    // From here to mExpLinearLayout only fields are bound, with no listeners, each looked up and
    // checked against its class in one findRequiredViewAsType call.
    target.mMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel, "field 'mMoreTypeLayout'", RelativeLayout.class);
    target.mMoreTypeLayoutMe = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel_me, "field 'mMoreTypeLayoutMe'", LinearLayout.class);
    target.mDailLayout = Utils.findRequiredViewAsType(source, R.id.more_type_dial_ll, "field 'mDailLayout'", LinearLayout.class);
    target.mMoreTypeLayoutCar = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel_car, "field 'mMoreTypeLayoutCar'", LinearLayout.class);
    target.mFriendChatMorePanelPeople = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel_people, "field 'mFriendChatMorePanelPeople'", LinearLayout.class);
    target.mCarBreakRuleLayout = Utils.findRequiredViewAsType(source, R.id.more_type_car_break_rule_ll, "field 'mCarBreakRuleLayout'", LinearLayout.class);
    target.mCarDriveReportLayout = Utils.findRequiredViewAsType(source, R.id.more_type_car_drive_report_ll, "field 'mCarDriveReportLayout'", LinearLayout.class);
    target.mPkLayout = Utils.findRequiredViewAsType(source, R.id.more_type_pk_layout, "field 'mPkLayout'", RelativeLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.more_type_car_choose_bar_ll, "field 'mRadioGroup'", RadioGroup.class);
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
    target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
    // From here on, views are bound for clicks alone: the fragment gets no field for them, and the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_car_place, "method 'setCarPlaceBtn'");
    carPlaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarPlaceBtn();
      }
    });
    // Second view routed to setCarPlaceBtn; both ids are required, so if either one is missing
    // from the layout the whole constructor throws.
    view = Utils.findRequiredView(source, R.id.p_choose_more_type_msg_car_place, "method 'setCarPlaceBtn'");
    pCarPlaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarPlaceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_track, "method 'setTrackBtn'");
    trackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTrackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_choose_more_type_msg_track, "method 'setTrackBtn'");
    pTrackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTrackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_sharing_btn, "method 'setLocationSharingBtn'");
    locationSharingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocationSharingBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_location_sharing_btn, "method 'setLocationSharingBtn'");
    pLocationSharingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocationSharingBtn();
      }
    });
    // The car place, track, location sharing and car condition handlers each have two views; every
    // handler from drive report onward has one.
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_car_condition, "method 'setCarConditionBtn'");
    carConditionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarConditionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_choose_more_type_msg_car_condition, "method 'setCarConditionBtn'");
    pCarConditionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarConditionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_my_drive_report, "method 'setDriveReportBtn'");
    driveReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDriveReportBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_pk, "method 'setPkBtn'");
    pkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPkBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_my_pos, "method 'setPersionPositionBtn'");
    persionPositionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPersionPositionBtn();
      }
    });
    // mDailLayout, bound above from more_type_dial_ll, has no listener; dial clicks come only
    // through this view.
    view = Utils.findRequiredView(source, R.id.more_type_dial_btn, "method 'setDailBtn'");
    dailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDailBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_choose_pic, "method 'setPicBtn'");
    picBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_capture_photo, "method 'setCapturePhotoBtn'");
    capturePhotoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCapturePhotoBtn();
      }
    });
  }

  /**
   * Call once, after the fragment's views are no longer used; overrides must call this. A second
   * call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendChatInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeat call throws instead of running the
    // clearing steps again.
    this.target = null;

    // Nulls each view field the constructor set on the fragment, so the fragment holds no views
    // after unbind.
    target.mMoreTypeBtn = null;
    target.mKeyboardPlus = null;
    target.mInputEdit = null;
    target.mVoiceInputBtn = null;
    target.mExpressBtn = null;
    target.mKeyboardSmile = null;
    target.mVoiceBtn = null;
    target.mSendBtn = null;
    target.mKeyboardVoice = null;
    target.mMoreTypeLayout = null;
    target.mMoreTypeLayoutMe = null;
    target.mDailLayout = null;
    target.mMoreTypeLayoutCar = null;
    target.mFriendChatMorePanelPeople = null;
    target.mCarBreakRuleLayout = null;
    target.mCarDriveReportLayout = null;
    target.mPkLayout = null;
    target.mRadioGroup = null;
    target.mExpressionLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mExpChooseLinearLayout = null;
    target.mExpLinearLayout = null;

    // Removing each listener drops the anonymous class and with it the view's reference to the
    // fragment; the stored view is then released too.
    moreTypeBtnView.setOnClickListener(null);
    moreTypeBtnView = null;
    keyboardPlusView.setOnClickListener(null);
    keyboardPlusView = null;
    inputEditView.setOnClickListener(null);
    inputEditView = null;
    expressBtnView.setOnClickListener(null);
    expressBtnView = null;
    keyboardSmileView.setOnClickListener(null);
    keyboardSmileView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    keyboardVoiceView.setOnClickListener(null);
    keyboardVoiceView = null;
    carPlaceBtnView.setOnClickListener(null);
    carPlaceBtnView = null;
    pCarPlaceBtnView.setOnClickListener(null);
    pCarPlaceBtnView = null;
    trackBtnView.setOnClickListener(null);
    trackBtnView = null;
    pTrackBtnView.setOnClickListener(null);
    pTrackBtnView = null;
    locationSharingBtnView.setOnClickListener(null);
    locationSharingBtnView = null;
    pLocationSharingBtnView.setOnClickListener(null);
    pLocationSharingBtnView = null;
    carConditionBtnView.setOnClickListener(null);
    carConditionBtnView = null;
    pCarConditionBtnView.setOnClickListener(null);
    pCarConditionBtnView = null;
    driveReportBtnView.setOnClickListener(null);
    driveReportBtnView = null;
    pkBtnView.setOnClickListener(null);
    pkBtnView = null;
    persionPositionBtnView.setOnClickListener(null);
    persionPositionBtnView = null;
    dailBtnView.setOnClickListener(null);
    dailBtnView = null;
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    capturePhotoBtnView.setOnClickListener(null);
    capturePhotoBtnView = null;
  }
}
