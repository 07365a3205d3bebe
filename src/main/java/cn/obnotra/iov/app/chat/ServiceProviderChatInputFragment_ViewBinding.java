/*
 * Wires ServiceProviderChatInputFragment to its inflated layout. The constructor finds each view
 * by id, stores it in the fragment's field and attaches a click listener that calls the matching
 * fragment method. Views that carry a listener are also kept here, so unbind can remove those
 * listeners and null the fragment's view fields. The fragment creates this through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ServiceProviderChatInputFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call sees null and throws.
   */
  private ServiceProviderChatInputFragment target;

  /**
   * Held only so unbind can detach the listeners. The last four belong to views that have no field
   * on the fragment, so these are the only references kept to them.
   */
  private View morePlusBtnView;
  private View keyBoardPlusBtnView;
  private View inputEditView;
  private View sendBtnView;
  private View more4SLayoutView;
  private View moreInformationLayoutView;
  private View moreMallLayoutView;
  private View chatListBtnView;
  private View moreListPanelKeyboardView;
  private View picBtnView;
  private View capturePhotoBtnView;

  /**
   * Each lookup uses findRequiredView, which throws if the id is not found under source and names
   * the field or method from the description string, so every id here must exist in the layout.
   */
  @UiThread
  public ServiceProviderChatInputFragment_ViewBinding(final ServiceProviderChatInputFragment target,
      View source) {
    this.target = target;

    View view;
    // Views with a field but no click handler are only found and cast to the declared type.
    target.mPanelNorInputLayout = Utils.findRequiredViewAsType(source, R.id.service_provider_nor_input, "field 'mPanelNorInputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_plus_btn, "field 'mMorePlusBtn' and method 'setPlusBtn'");
    target.mMorePlusBtn = Utils.castView(view, R.id.chat_plus_btn, "field 'mMorePlusBtn'", Button.class);
    morePlusBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls setPlusBtn
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlusBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_plus_key_board, "field 'mKeyBoardPlusBtn' and method 'setPlusKeyboardBtn'");
    target.mKeyBoardPlusBtn = Utils.castView(view, R.id.chat_plus_key_board, "field 'mKeyBoardPlusBtn'", Button.class);
    keyBoardPlusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlusKeyboardBtn();
      }
    });
    // The EditText itself gets a click listener, so tapping the input runs setInputEditText.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    inputEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'setSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendBtn();
      }
    });
    target.mPanelPlusLayout = Utils.findRequiredViewAsType(source, R.id.plus_more_panel, "field 'mPanelPlusLayout'", RelativeLayout.class);
    target.mPanelListLayout = Utils.findRequiredViewAsType(source, R.id.more_list_panel, "field 'mPanelListLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_provider_more_4s, "field 'mMore4SLayout' and method 'setMore4SBtn'");
    target.mMore4SLayout = Utils.castView(view, R.id.service_provider_more_4s, "field 'mMore4SLayout'", LinearLayout.class);
    more4SLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMore4SBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_provider_more_information, "field 'mMoreInformationLayout' and method 'setMoreInformationBtn'");
    target.mMoreInformationLayout = Utils.castView(view, R.id.service_provider_more_information, "field 'mMoreInformationLayout'", LinearLayout.class);
    moreInformationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreInformationBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_provider_more_mall, "field 'mMoreMallLayout' and method 'setMoreMallBtn'");
    target.mMoreMallLayout = Utils.castView(view, R.id.service_provider_more_mall, "field 'mMoreMallLayout'", LinearLayout.class);
    moreMallLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreMallBtn();
      }
    });
    // From here on the views have only a method binding, so they are stored in this object but not
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.chat_list_btn, "method 'setMoreListBtn'");
    chatListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreListBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_list_panel_keyboard, "method 'setMoreListPanelKeyboardBtn'");
    moreListPanelKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreListPanelKeyboardBtn();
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
   * Clears target first, so a repeated call throws instead of touching the fields again. It then
   * nulls the fragment's ten view fields and removes all eleven listeners set in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceProviderChatInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Until the next bind, any fragment code that reads one of these fields gets null.
    target.mPanelNorInputLayout = null;
    target.mMorePlusBtn = null;
    target.mKeyBoardPlusBtn = null;
    target.mInputEdit = null;
    target.mSendBtn = null;
    target.mPanelPlusLayout = null;
    target.mPanelListLayout = null;
    target.mMore4SLayout = null;
    target.mMoreInformationLayout = null;
    target.mMoreMallLayout = null;

    morePlusBtnView.setOnClickListener(null);
    morePlusBtnView = null;
    keyBoardPlusBtnView.setOnClickListener(null);
    keyBoardPlusBtnView = null;
    inputEditView.setOnClickListener(null);
    inputEditView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    more4SLayoutView.setOnClickListener(null);
    more4SLayoutView = null;
    moreInformationLayoutView.setOnClickListener(null);
    moreInformationLayoutView = null;
    moreMallLayoutView.setOnClickListener(null);
    moreMallLayoutView = null;
    chatListBtnView.setOnClickListener(null);
    chatListBtnView = null;
    moreListPanelKeyboardView.setOnClickListener(null);
    moreListPanelKeyboardView = null;
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    capturePhotoBtnView.setOnClickListener(null);
    capturePhotoBtnView = null;
  }
}
