/*
 * Runs the chat input bar for a service-provider conversation, switching between a list panel, a
 * plain text row and a plus panel with photo and camera actions. Every switch first hides all
 * toggled views through hiddenAllView and then shows one set. The send button is shown only when
 * the input holds text. The host supplies group, merchant and service data through the setters;
 * setGroupType reads bound views, so it needs onCreateView to have run. Text, request-service and
 * image messages all carry that group data and go out through the AppHelper message controller or
 * MessageUtils, while photo and camera results come back through onActivityResult keyed by the two
 * request codes.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.PopupWindowUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetServiceTypeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class ServiceProviderChatInputFragment extends Fragment {

    /**
     * Request codes that let onActivityResult tell album-picker results from camera results; the
     * two values must stay distinct.
     */
    private final static int REQUEST_CODE_PHOTOALBUM = 10;
    private final static int REQUEST_CODE_CAMERA = 11;

    /**
     * Type values passed to WebViewUrl.getNewsActivityListUrl, "1" by the information entry and
     * "2" by the mall entry.
     */
    private static String TYPE_INFORMATION = "1";
    private static String TYPE_ACTIVE = "2";

    @BindView(R.id.service_provider_nor_input)
    LinearLayout mPanelNorInputLayout;
    @BindView(R.id.chat_plus_btn)
    Button mMorePlusBtn;
    @BindView(R.id.chat_plus_key_board)
    Button mKeyBoardPlusBtn;
    @BindView(R.id.message_send_tv)
    EditText mInputEdit;
    @BindView(R.id.send_btn)
    Button mSendBtn;
    @BindView(R.id.plus_more_panel)
    RelativeLayout mPanelPlusLayout;
    @BindView(R.id.more_list_panel)
    LinearLayout mPanelListLayout;
    @BindView(R.id.service_provider_more_4s)
    LinearLayout mMore4SLayout;
    @BindView(R.id.service_provider_more_information)
    LinearLayout mMoreInformationLayout;
    @BindView(R.id.service_provider_more_mall)
    LinearLayout mMoreMallLayout;

    private Activity mActivity;

    private AppHelper mAppHelper;

    //popupwindow
    private ListPopupWindow mMore4SPopupWindow;

    /**
     * Labels shown in the 4S popup. A click looks up serviceItemList at the same position, so
     * element i here must describe element i there.
     */
    private String[] mServiceItem;

    private ArrayList<GetServiceTypeTask.ResJO.Result.ResultItem> serviceItemList;

    /**
     * Identifiers supplied by the host; every outgoing text, image and request-service message
     * carries mGroupId and mGroupType.
     */
    private String mGroupId;
    private String mGroupType;
    private String mMerchatId;
    private String mMerchantName;

    /**
     * Set in onCreateView and released in onDestroyView, which nulls every bound view field.
     */
    private Unbinder unbinder;

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    /**
     * The information and mall entries accept clicks only when the type is exactly "3"; any other
     * value, including null, makes them unclickable.
     */
    public void setGroupType(String mGroupType) {
        this.mGroupType = mGroupType;
        if ("3".equals(mGroupType)) {
            mMoreInformationLayout.setClickable(true);
            mMoreMallLayout.setClickable(true);
        } else {
            mMoreInformationLayout.setClickable(false);
            mMoreMallLayout.setClickable(false);
        }
    }

    public void setServiceProviderId(String nerchatId) {
        this.mMerchatId = nerchatId;
    }

    public void setMerchantName(String merchantName) {
        this.mMerchantName = merchantName;
    }

    public void setServieItem(String[] str) {
        mServiceItem = str;
    }

    public void setServiceItemList(ArrayList<GetServiceTypeTask.ResJO.Result.ResultItem> List) {
        this.serviceItemList = List;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached activity backs every later toast, popup, keyboard and navigation call in this
        // class.
        mActivity = getActivity();

        mAppHelper = AppHelper.getInstance();

        // One popup instance is created per fragment and reused; initPopupWindow reconfigures it
        // on each 4S click.
        mMore4SPopupWindow = new ListPopupWindow(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_provider_chat_input, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The starting state shows only the list panel; the text row appears once the user leaves
        // it.
        hiddenAllView();
        ViewUtils.visible(mPanelListLayout);

        // The watcher keeps the send button in step with the text while the input row is visible.
        mInputEdit.addTextChangedListener(mTextWatcher);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity)getActivity()).addInterruptView(getView());
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Hides every toggled view so callers can then show just the set for the new state; a new
     * panel has to be added here as well, or it stays on screen across switches.
     */
    private void hiddenAllView() {
        ViewUtils.gone(mMorePlusBtn, mKeyBoardPlusBtn);
        ViewUtils.gone(mInputEdit);
        ViewUtils.gone(mSendBtn);
        ViewUtils.gone(mPanelNorInputLayout, mPanelPlusLayout, mPanelListLayout);
    }

    /**
     * Returns to the plain text row with the keyboard hidden. The text is trimmed before the
     * check, so an input of two spaces shows no send button.
     */
    private void hidePanle() {
        String text = null;
        if (mInputEdit != null && mInputEdit.getText() != null)
            text = mInputEdit.getText().toString().trim();

        hiddenAllView();
        if (TextUtils.isEmpty(text)) {
            ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit);
        } else {
            ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit, mSendBtn);
        }

        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();

    }

    /**
     * Does the same as hidePanle, but nothing at all while the list panel is showing, so a touch
     * elsewhere leaves that panel open.
     */
    public void hidePanleForTouch() {
        if (mPanelListLayout.getVisibility() != View.VISIBLE) {
            String text = null;
            if (mInputEdit != null && mInputEdit.getText() != null)
                text = mInputEdit.getText().toString().trim();

            hiddenAllView();

            if (TextUtils.isEmpty(text)) {
                ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit);
            } else {
                ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit, mSendBtn);
            }

            if (mInputEdit != null) {
                mInputEdit.requestFocus();
                mInputEdit.setCursorVisible(true);
            }
            hindKeyboard();
        }
    }

    /**
     * Flag 0 asks for the keyboard without forcing it; callers first make mInputEdit visible and
     * focused.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    private void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    /**
     * Switches back to the list panel, hiding the input row and the keyboard.
     */
    @OnClick(R.id.chat_list_btn)
    public void setMoreListBtn() {
        hiddenAllView();
        ViewUtils.visible(mPanelListLayout);
        hindKeyboard();
    }

    /**
     * Opens the plus panel under the input row and swaps the plus button for the keyboard button,
     * which returns to typing through setPlusKeyboardBtn.
     */
    @OnClick(R.id.chat_plus_btn)
    public void setPlusBtn() {
        String text = null;
        if (mInputEdit != null && mInputEdit.getText() != null)
            text = mInputEdit.getText().toString().trim();

        hiddenAllView();
        if (TextUtils.isEmpty(text)) {
            ViewUtils.visible(mPanelNorInputLayout, mPanelPlusLayout, mKeyBoardPlusBtn, mInputEdit);
        } else {
            ViewUtils.visible(mPanelNorInputLayout, mPanelPlusLayout, mKeyBoardPlusBtn, mInputEdit, mSendBtn);
        }

        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        hindKeyboard();
    }

    @OnClick(R.id.chat_plus_key_board)
    public void setPlusKeyboardBtn() {
        hidePanle();
        showKeyboard();
    }

    /**
     * Tapping the input while the plus panel is open closes the panel and brings up the keyboard.
     */
    @OnClick(R.id.message_send_tv)
    public void setInputEditText() {
        hidePanle();
        showKeyboard();
    }

    /**
     * Sends the text as typed, without trimming. The message is built from the current user id and
     * the group fields, then handed to the message controller.
     */
    @OnClick(R.id.send_btn)
    public void setSendBtn() {
        String text = null;
        if (mInputEdit != null && mInputEdit.getText() != null)
            text = mInputEdit.getText().toString();
        String sid = AppHelper.getInstance().getUserId();
        Message msg = new OutgoingMessageFactory(sid, mGroupId, mGroupType).createTextMessage(text);
        AppHelper.getInstance().getMessageController().sendMessage(sid, msg);
        hiddenAllView();
        ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit);
        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
            // Clearing the text triggers afterTextChanged, which keeps the row in the
            // no-send-button state shown just above.
            mInputEdit.setText("");
        }
    }

    /**
     * Leaves the list panel for the text row, restoring the send button if text remains, and opens
     * the keyboard.
     */
    @OnClick(R.id.more_list_panel_keyboard)
    public void setMoreListPanelKeyboardBtn() {
        String text = null;
        if (mInputEdit != null && mInputEdit.getText() != null)
            text = mInputEdit.getText().toString().trim();

        hiddenAllView();
        if (TextUtils.isEmpty(text)) {
            ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit);
        } else {
            ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit, mSendBtn);
        }

        if (mInputEdit != null) {
            mInputEdit.requestFocus();
            mInputEdit.setCursorVisible(true);
        }
        showKeyboard();
    }

    @OnClick(R.id.service_provider_more_4s)
    public void setMore4SBtn() {
        // A null or empty label array shows a failure toast instead of an empty popup.
        if (mServiceItem == null || mServiceItem.length < 1) {
            ToastUtils.showFailure(mActivity, getString(R.string.have_no_service));
            return;
        }

        initPopupWindow(mMore4SPopupWindow, mMore4SLayout, new ArrayAdapter<>(mActivity,
                        R.layout.chat_popup_list_item, mServiceItem),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The clicked position indexes serviceItemList; a null or empty list sends
                        // nothing.
                        mMore4SPopupWindow.dismiss();
                        if (serviceItemList != null && serviceItemList.size() > 0) {
                            createMerchantMeg(serviceItemList.get(position));
                        }

                    }
                });
        showPopupWindow(mMore4SPopupWindow, mMore4SLayout);
    }

    @OnClick(R.id.service_provider_more_information)
    public void setMoreInformationBtn() {
        // Opens a web page built from the merchant id, the group type and TYPE_INFORMATION;
        // setMoreMallBtn does the same with TYPE_ACTIVE.
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getNewsActivityListUrl(mMerchatId, mGroupType, TYPE_INFORMATION), null);
    }

    @OnClick(R.id.service_provider_more_mall)
    public void setMoreMallBtn() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getNewsActivityListUrl(mMerchatId, mGroupType, TYPE_ACTIVE), null);
    }

    /**
     * Applies the adapter, background, anchor, modal mode, click listener and a 100 dp width.
     * After a dismiss, the anchor is enabled again 200 ms later through a Handler on the calling
     * thread's looper.
     */
    private void initPopupWindow(ListPopupWindow listpopup, final View anchorView,
                                 ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        listpopup.setAdapter(adapter);
        listpopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_pop_up_bg));
        listpopup.setAnchorView(anchorView);
        listpopup.setModal(true);
        listpopup.setOnItemClickListener(listener);
        listpopup.setWidth(ViewUtils.dip2px(mActivity, 100));
        listpopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anchorView.setEnabled(true);
                    }
                }, 200);
            }
        });
    }

    private void showPopupWindow(ListPopupWindow listpopup, View anchorView) {
        // The anchor is disabled here and enabled again by the dismiss listener, so it cannot
        // trigger the popup while the popup is up.
        anchorView.setEnabled(false);
        // The horizontal offset is computed from the anchor and popup widths, and the popup sits
        // 10 dp lower than its default place.
        int horizontalOffset = PopupWindowUtils.calculateHorizontalOffset(anchorView.getWidth(),
                listpopup.getWidth());
        listpopup.setHorizontalOffset(horizontalOffset);
        listpopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 10));
        // getListView() is available only after show(), so the first show creates the list, the
        // divider is then replaced, and show() runs again.
        listpopup.show();
        listpopup.getListView().setDividerHeight(0);
        listpopup.getListView()
                .setDivider(getResources().getDrawable(R.drawable.chat_pop_up_line));
        listpopup.show();
    }

    /**
     * Builds the request text from the user's nickname followed by the formatted string with the
     * item name, and uses item.instruct as the price line. Adds a request-service message for this
     * merchant and group with the fixed values "3" and "requestService".
     */
    private void createMerchantMeg(GetServiceTypeTask.ResJO.Result.ResultItem item) {
        String message = mAppHelper.getUserInfoData().getMyInfo(mAppHelper.
                getUserId()).getNickname() + getString(R.string.sure_need_request, item.name);
        String messagePrice = item.instruct;
        String messageTip = getString(R.string.request_now);
        mAppHelper.getMessageController().addRequestServiceMessage(mAppHelper.getUserId(), mMerchatId,
                "3", mMerchantName, mGroupId, mGroupType,
                message, messagePrice, messageTip, "requestService");
    }

    @OnClick(R.id.choose_more_type_msg_choose_pic)
    public void setPicBtn() {
        // Records the statistics event, opens the album picker for a result under
        // REQUEST_CODE_PHOTOALBUM, then closes the plus panel.
        StatisticsUtils.onEvent(mActivity, "IM_photograph");
        ActivityNavCommon.getInstance().startForResultAlbumPicker(this,
                ((BaseActivity) getActivity()).getPageInfo(),
                9, REQUEST_CODE_PHOTOALBUM);
        hidePanle();
    }

    @OnClick(R.id.choose_more_type_msg_capture_photo)
    public void setCapturePhotoBtn() {
        StatisticsUtils.onEvent(mActivity, "IM_camera");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to this URI instead of returning it in the result
        // Intent; the chooser lets the user pick which camera app handles the capture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);

        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.select_use_photo_app));

        startActivityForResult(chooserIntent, REQUEST_CODE_CAMERA);

        hidePanle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PHOTOALBUM: {
                // album picker reports a finished selection with result code 91
                if (resultCode == 91) {
                    dealPictureInThread(data);
                }
            }
            break;
            case REQUEST_CODE_CAMERA: {
                if (resultCode == Activity.RESULT_OK) {
                    // The photo path comes from TempFileProvider and not from the result Intent,
                    // which can be null when EXTRA_OUTPUT is set.
                    String path = TempFileProvider.getTempFilePath(mActivity, 101);
                    MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, path);
                }
            }
            break;
        }
    }

    /**
     * Reads the "chooselist" extra and stops early if the Intent or the list is null. Images are
     * sent on a new background thread with one sendImageMessage call per entry, skipping null
     * entries and empty paths; a list of three with one empty URL sends two messages.
     */
    private void dealPictureInThread(final Intent data) {
        if (data == null) {
            return;
        }

        final ArrayList<PictureModel> list = data.getParcelableArrayListExtra("chooselist");

        if (list == null) {
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (list == null || list.size() == 0) {
                    return;
                }

                for (PictureModel model : list) {
                    if (model != null && !TextUtils.isEmpty(model.getPicUrl())) {
                        MessageUtils.sendImageMessage(mActivity, mGroupId, mGroupType, model.getPicUrl());
                    }
                }
            }
        }).start();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only while the input row is visible, so text changes made while a panel is
            // shown don't reveal the row. The check uses the untrimmed text, so a single space
            // shows the send button here.
            if (mInputEdit.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(mInputEdit.getText().toString())) {
                    hiddenAllView();
                    ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit, mSendBtn);
                } else {
                    hiddenAllView();
                    ViewUtils.visible(mPanelNorInputLayout, mMorePlusBtn, mInputEdit);
                }
                mInputEdit.requestFocus();
                mInputEdit.setCursorVisible(true);
            }
        }
    };
}
