/*
 * Connects the views of a chat input layout to a PublicAccountChatInputFragment, storing each
 * widget in one of the fragment's fields and sending taps on eleven of those views to fragment
 * methods, using the Butter Knife helper utilities. The constructor finds every required view
 * under the source view and casts it to its expected widget type. For each clickable view it also
 * keeps its own reference, so that its listener can be removed later. After construction, unbind
 * may be called once: it nulls the fragment's view fields and detaches every click listener.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublicAccountChatInputFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, so null means the bindings are gone and a second unbind is refused.
   */
  private PublicAccountChatInputFragment target;

  /**
   * These eleven references exist only to detach listeners in unbind. The picture and
   * capture-photo views have no field on the target, so for them this is the only handle left.
   */
  private View plusMoreTypeBtnView;
  private View keyboardPlusView;
  private View inputEditView;
  private View expressBtnView;
  private View keyboardSmileView;
  private View voiceBtnView;
  private View sendBtnView;
  private View keyboardVoiceView;
  private View moreServiceLayoutView;
  private View picBtnView;
  private View capturePhotoBtnView;

  /**
   * Runs on the UI thread. A missing id makes findRequiredView throw, and a widget of the wrong
   * class makes castView throw. The quoted description names the field and method, so the error
   * message points at the binding that failed, and a failure leaves the later fields unset.
   */
  @UiThread
  public PublicAccountChatInputFragment_ViewBinding(final PublicAccountChatInputFragment target,
      View source) {
    this.target = target;

    // A single scratch variable is reused for every lookup that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn' and method 'setMoreTypeBtn'");
    target.mPlusMoreTypeBtn = Utils.castView(view, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn'", Button.class);
    plusMoreTypeBtnView = view;
    // The debouncing listener sends doClick to the fragment and suppresses clicks that arrive
    // before it re-enables on the main thread. Rapid repeated taps therefore reach at most one
    // handler in that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_1, "field 'mKeyboardPlus' and method 'setMoreTypeKeyboardBtn'");
    target.mKeyboardPlus = Utils.castView(view, R.id.keyboard_1, "field 'mKeyboardPlus'", Button.class);
    keyboardPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeKeyboardBtn();
      }
    });
    // The EditText also gets a click listener, so tapping the input box calls setInputEditText in
    // addition to the usual focus behaviour.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    inputEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    // Bound as a field only, with no listener, so no separate reference is kept for unbind.
    target.mVoiceInputBtn = Utils.findRequiredViewAsType(source, R.id.friend_chat_voice_input_btn, "field 'mVoiceInputBtn'", VoiceButtonView.class);
    view = Utils.findRequiredView(source, R.id.expression_btn, "field 'mExpressBtn' and method 'setExpressBtn'");
    target.mExpressBtn = Utils.castView(view, R.id.expression_btn, "field 'mExpressBtn'", Button.class);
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
    view = Utils.findRequiredView(source, R.id.voice_switch_btn, "field 'mVoiceBtn' and method 'setVoiceBtn'");
    target.mVoiceBtn = Utils.castView(view, R.id.voice_switch_btn, "field 'mVoiceBtn'", Button.class);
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
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for the panels,
    // pager and indicator, which need no click handling.
    target.mPlusMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.plus_more_panel, "field 'mPlusMoreTypeLayout'", RelativeLayout.class);
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
    target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
    target.mMoreServiceBtn = Utils.findRequiredViewAsType(source, R.id.public_more_service, "field 'mMoreServiceBtn'", ImageView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
    target.mFirstMenuLayout = Utils.findRequiredViewAsType(source, R.id.service_first_menu_layout, "field 'mFirstMenuLayout'", LinearLayout.class);
    // The whole service layout is clickable, not just the mMoreServiceBtn image inside it.
    view = Utils.findRequiredView(source, R.id.public_more_service_layout, "field 'mMoreServiceLayout' and method 'onClickMoreService'");
    target.mMoreServiceLayout = Utils.castView(view, R.id.public_more_service_layout, "field 'mMoreServiceLayout'", LinearLayout.class);
    moreServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreService();
      }
    });
    // Binds a method only: the fragment gets no field for this view, so picBtnView is the sole
    // reference to it.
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
   * Subclasses that override unbind must call this implementation, or the fields and listeners
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first while the fields are still reachable.
    PublicAccountChatInputFragment target = this.target;
    // Calling unbind twice fails here rather than running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the fragment from holding views after they have been
    // released. Any later use of these fields will then see null.
    target.mPlusMoreTypeBtn = null;
    target.mKeyboardPlus = null;
    target.mInputEdit = null;
    target.mVoiceInputBtn = null;
    target.mExpressBtn = null;
    target.mKeyboardSmile = null;
    target.mVoiceBtn = null;
    target.mSendBtn = null;
    target.mKeyboardVoice = null;
    target.mPlusMoreTypeLayout = null;
    target.mExpressionLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mExpChooseLinearLayout = null;
    target.mExpLinearLayout = null;
    target.mMoreServiceBtn = null;
    target.mRightLayout = null;
    target.mFirstMenuLayout = null;
    target.mMoreServiceLayout = null;

    // The constructor either set all eleven references or threw, so none of them is null here on a
    // first unbind. Removing the listeners stops the views from calling back into the fragment.
    plusMoreTypeBtnView.setOnClickListener(null);
    plusMoreTypeBtnView = null;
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
    moreServiceLayoutView.setOnClickListener(null);
    moreServiceLayoutView = null;
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    capturePhotoBtnView.setOnClickListener(null);
    capturePhotoBtnView = null;
  }
}
