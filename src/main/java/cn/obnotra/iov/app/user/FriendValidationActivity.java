/*
 * Sends a friend request, with an editable validation message, to the user whose id arrives in the
 * intent. initView prefills the message with a greeting built from the current user's nickname.
 * onSendBtn shows a blocking dialog and calls addFriend. Success, failure and error each dismiss
 * the dialog, show a toast and close the screen.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddFriendTask;
import cn.cstonline.kartor3.R;

public class FriendValidationActivity extends BaseActivity {
    @BindView(R.id.friend_validation_input)
    EditText mValidationInput;

    /**
     * Taken from the intent in onCreate and sent as the target of the request.
     */
    private String mFriendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_validation_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        mFriendId = IntentExtra.getUserId(getIntent());
        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.friend_confirm));
        setPageInfoStatic();
        // Assigned here so onSendBtn can show it and each callback can dismiss it.
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
        //初始化验证消息
        UserInfo myInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        mValidationInput.setText(getString(R.string.user_friend_i_am, myInfo.getNickname()));
        // Moves the cursor to the end of the prefilled text so typing appends to the greeting.
        mValidationInput.setSelection(mValidationInput.length());
    }

    @OnClick(R.id.friend_validation_send_btn)
    void onSendBtn() {
        // Trimmed text is sent as is; an empty message is not rejected.
        String tip = mValidationInput.getText().toString().trim();

        mBlockDialog.show();
        UserWebService.getInstance().addFriend(true, mFriendId, tip, new
                MyAppServerTaskCallback<AddFriendTask.QueryParams, AddFriendTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(AddFriendTask.QueryParams params, AddFriendTask.BodyJO bj,
                                          AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.already_send));
                        // Every outcome finishes the activity, so a failed request closes the
                        // screen and the user must reopen it to retry.
                        finish();
                    }

                    @Override
                    public void onFailure(AddFriendTask.QueryParams params, AddFriendTask.BodyJO bj,
                                          AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                        finish();
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, which tells the callback
                        // the activity can no longer take the response.
                        return !isDestroyedCompat();
                    }
                });
    }
}
