/*
 * Collects a nickname, saves it to the server through UserWebService, and then sends the user on
 * to the next screen. onCreate reads the bind type from the launching intent before initView,
 * because both initView and the success callback branch on it. Type 3 goes home with a clear-top
 * flag, and any other value opens the add-friend screen and finishes this one. A blocking dialog
 * stays up for the request and is dismissed on success, failure and error alike, and the hardware
 * back key is consumed.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoByGuideTaskCallback;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoByGuideTask;
import cn.cstonline.kartor3.R;

public class UserInfoPrefectActivity extends BaseActivity {

    @BindView(R.id.nick_name_edit) EditText mNickNameEidt;
    /**
     * Stays -1 until getIntentParam overwrites it in onCreate; only the value 3 is ever tested, so
     * every other value takes the same path.
     */
    private int type_bind = -1;//3 （新注册）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_register_complete_info);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        getIntentParam();
        initView();
    }

    private void getIntentParam() {
        Intent intent = getIntent();
        type_bind = IntentExtra.getMobileBindType(intent);
    }

    private void initView() {
        // For type 3 the left header title is neither made visible nor set.
        if(type_bind != 3) {
            ViewUtils.visible(findViewById(R.id.header_left_title));
            setLeftTitle();
        }
        setHeaderTitle(getString(R.string.info_complete));
        setPageInfoStatic();

        // Shared with onSaveBtn and its callbacks, which show and dismiss it, so initView must run
        // before any save click.
        mBlockDialog = new BlockDialog(mActivity,getString(R.string.please_wait));
    }

    @OnClick(R.id.save_btn)void onSaveBtn(){
        // Surrounding whitespace is trimmed first, so a name of only spaces counts as empty and
        // the alert below stops it before any request is sent.
        String nickName = mNickNameEidt.getText().toString().trim();
        if (MyTextUtils.isEmpty(nickName)){
            DialogUtils.showOkAlertDialog(mActivity,getString(R.string.name_unable_empty));
            return;
        }


        mBlockDialog.show();
        UserWebService.getInstance().updateMyInfoByGuide(true, nickName, new UpdateMyInfoByGuideTaskCallback() {
            @Override
            public void onSuccess(UpdateMyInfoByGuideTask.QueryParams params, UpdateMyInfoByGuideTask.BodyJO bodyJO, AppServerResJO resJO) {
                super.onSuccess(params, bodyJO, resJO);
                mBlockDialog.dismiss();
                // This branch does not call finish; it relies on the clear-top start of home
                // instead. The other branch passes on the page info from this screen's intent and
                // then finishes.
                if(type_bind == 3) {
                    ActivityNav.home().startHomeFlagIsClearTop(mActivity);
                    ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                }else {
                    ActivityNav.user().startAddFriend(mActivity,IntentExtra.getPageInfo(getIntent()),false);
                    ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                    finish();
                }
            }

            @Override
            public void onFailure(UpdateMyInfoByGuideTask.QueryParams params, UpdateMyInfoByGuideTask.BodyJO bodyJO, AppServerResJO resJO) {
                super.onFailure(params, bodyJO, resJO);
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.save_failure));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed, telling the callback not to handle
                // a late response.
                return !isDestroyedCompat();
            }

        });
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back presses never reach the default handling;
        // every other key passes through to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
