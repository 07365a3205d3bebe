/*
 * Lets the user edit the remark shown for one friend and save it to the server. onCreate binds the
 * views, reads the friend id and current remark from the launching Intent, and prefills the input
 * with the cursor at the end. A text watcher shows the clear button only while the trimmed text is
 * non-empty. Tapping the header's right title shows a blocking dialog and sends the trimmed remark
 * through UserWebService; on success it posts a global RefreshDataEvent, returns the new remark to
 * the caller as the activity result and finishes.
 */
package cn.obnotra.iov.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.RefreshDataEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.UpdateFriendRemarkTaskCallback;
import cn.obnotra.iov.app.webapi.task.UpdateFriendRemarkTask;
import cn.cstonline.kartor3.R;

/**
 * 更新好友备注
 */
public class UpdateFriendRemarkActivity extends BaseActivity {
    @BindView(R.id.update_remark_input)
    EditText contentInput;
    @BindView(R.id.edit_clean_btn)
    ImageButton cleanBtn;
    /**
     * Both are filled from the launching Intent by getIntentData; mFriendId is sent with the
     * request and mFriendRemark only seeds the input.
     */
    private String mFriendId, mFriendRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_friend_remark_activity);
        bindHeaderView();
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // contentInput and cleanBtn stay null until this call.
        ButterKnife.bind(mActivity);
        // Order matters: getIntentData must fill mFriendRemark before initView copies it into the
        // input.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mFriendId = IntentExtra.getUserId(intent);
        mFriendRemark = IntentExtra.getFriendRemark(intent);
    }

    void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.comment));
        setPageInfoStatic();
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(mActivity);

        // The watcher is registered before setText below, so the prefilled remark already sets the
        // clear button's visibility.
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only text such as "   " count as empty, which hides
                // the clear button.
                if (MyTextUtils.isNotEmpty(s.toString().trim())) {
                    ViewUtils.visible(cleanBtn);
                } else {
                    ViewUtils.gone(cleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentInput.setText(mFriendRemark);
        // Places the cursor after the last character; a remark "Tom" gives selection 3.
        contentInput.setSelection(contentInput.length());
    }

    @OnClick(R.id.edit_clean_btn)
    void onCleanText() {
        // Clearing the text fires the watcher, which then hides the clear button.
        contentInput.setText("");
    }

    @OnClick(R.id.header_right_title)
    void completeClick() {
        // The trimmed text is sent as is, so clearing the field sends an empty remark.
        String newRemark = contentInput.getText().toString().trim();

        mBlockDialog.show();

        UserWebService.getInstance().updateFriendRemark(true, mFriendId, newRemark,
                new UpdateFriendRemarkTaskCallback() {
                    @Override
                    public void onSuccess(UpdateFriendRemarkTask.QueryParams requestParams, UpdateFriendRemarkTask.BodyJO
                            requestBody, AppServerResJO resJO) {
                        super.onSuccess(requestParams, requestBody, resJO);
                        // Posted with true on the global bus so that screens listening for
                        // RefreshDataEvent reload their data.
                        EventBusManager.global().post(new RefreshDataEvent(true));
                        mBlockDialog.dismiss();
                        Intent reIntent = new Intent();
                        // The caller reads the saved remark from the content extra of this result
                        // Intent.
                        IntentExtra.setContent(reIntent, newRemark);
                        setResult(Activity.RESULT_OK, reIntent);
                        finish();
                    }

                    @Override
                    public void onFailure(UpdateFriendRemarkTask.QueryParams requestParams, UpdateFriendRemarkTask
                            .BodyJO requestBody, AppServerResJO resJO) {
                        super.onFailure(requestParams, requestBody, resJO);
                        mBlockDialog.dismiss();
                        // Shows a fixed local message rather than text from the server response.
                        ToastUtils.showFailure(mActivity, getString(R.string.update_remark_failure));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity has been destroyed, so the response is
                        // not accepted after that point.
                        return !isDestroyedCompat();
                    }
                });
    }
}
