/*
 * Shows the signed-in user's avatar, nickname and current Kartor number, and lets the user enter a
 * new one. onCreate loads the user's info before initView fills the views. onSaveBtn validates the
 * trimmed input, puts it in the label, then sends it through UserWebService. On success the number
 * is returned to the caller as the activity result and the screen finishes; failures and errors
 * show a toast.
 */
package cn.obnotra.iov.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.UpdateKartorNumTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

public class UpdateKartorNoActivity extends BaseActivity {
    @BindView(R.id.update_kartorNo_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.update_kartorNo_user_nickName)
    TextView mUserNickName;
    @BindView(R.id.update_kartorNo_user_kartorNo)
    TextView mUserKartorNo;
    @BindView(R.id.update_kartorNo_input)
    EditText mUpdateInput;
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_kartor_no_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        // Must run before initView, which reads the avatar path, nickname and number from
        // mUserInfo.
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.kator_no));
        setPageInfoStatic();
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(mActivity);
        ImageLoaderHelper.displayAvatar(mUserInfo.getAvatarPath(), mUserAvatar);
        mUserNickName.setText(mUserInfo.getNickname());
        // An empty stored number falls back to the un_input text, so the label reads the kator_num
        // prefix followed by that text.
        String result = MyTextUtils.isEmpty(mUserInfo.getKartorNum()) ? getString(R.string.un_input) : mUserInfo
                .getKartorNum();
        mUserKartorNo.setText(getString(R.string.kator_num) + result);
    }

    @OnClick(R.id.header_right_title)
    void onSaveBtn() {
        // Declared final so the anonymous callback can put it into the result Intent.
        final String kartorNo = mUpdateInput.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast; "12345"
        // passes the empty check but fails the length check (5 < 6) and never reaches the pattern
        // check.
        if (MyTextUtils.isEmpty(kartorNo)) {
            ToastUtils.show(mActivity, getString(R.string.kator_no_unable_empty));
            return;
        }
        if (kartorNo.length() < 6) {
            ToastUtils.show(mActivity, getString(R.string.kator_no_check_length));
            return;
        }
        if (!MyRegExUtils.checkKartorNo(kartorNo)) {
            ToastUtils.show(mActivity, getString(R.string.input_right_kator_no));
            return;
        }
        // Shows the entered number in the label as soon as it passes validation, before the
        // request is sent.
        mUserKartorNo.setText(getString(R.string.kator_num) + kartorNo);
        UserWebService.getInstance().updateKartorNum(true, kartorNo, new MyAppServerTaskCallback<UpdateKartorNumTask
                .QueryParams, UpdateKartorNumTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateKartorNumTask.QueryParams requestParams, UpdateKartorNumTask
                    .BodyJO requestBody, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, mActivity.getString(R.string.save_success));
                Intent intent = new Intent();
                // The caller reads the new number from the content extra of this result Intent.
                IntentExtra.setContent(intent, kartorNo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(UpdateKartorNumTask.QueryParams requestParams, UpdateKartorNumTask
                    .BodyJO requestBody, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                // Unlike the success path, the failure toast is built from the server response.
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }
}
