/*
 * A single-field editor screen whose behaviour is chosen by the request code read from the
 * launching intent: that code sets the title, hint, input type, length limit and whether empty
 * input blocks saving. A text watcher shows the clear button and recolours the save label as the
 * user types. doSave trims the text and does nothing if it equals the original content. Otherwise
 * it validates per code and hands the value back to the caller with setResult and finish, either
 * at once or from the success callback of a server request (nickname, group name, group nickname).
 * onCreate must bind the views before init touches them.
 */
package cn.obnotra.iov.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GroupMemberNameEditTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.app.webapi.task.UpdateVerifyInfoTask;
import cn.cstonline.kartor3.R;

import java.util.Map;

public class CommonItemUserEditActivity extends BaseActivity {

    @BindView(R.id.common_item_input)
    EditText mCommonItemInput;
    @BindView(R.id.edit_clean_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.set_group_remark_hint)
    TextView mHintView;
    @BindView(R.id.header_right_title)
    TextView mRightTxt;
    /**
     * Result of the latest format check in doSave; it is only read within the same branch that set
     * it.
     */
    private boolean isCorrect = true;
    /**
     * Hint shown in the empty field; for codes 2054 and 2024 doSave also reuses it as the toast
     * text for empty input, and for 2061 it holds the nickname.
     */
    private String mItemInputHint;
    /**
     * Original value passed in by the caller; it is prefilled into the field, and doSave compares
     * it with the trimmed input to skip saving unchanged text.
     */
    private String mParameContent;
    /**
     * Selects every per-field branch in init, doSave and getStatsPageInfo; unknown codes get the
     * defaults and no save action.
     */
    private int requestCode;
    /**
     * When true, empty input greys the save label and makes doSave show a toast instead of saving;
     * codes 2024 and 3001 set it to false.
     */
    private boolean isCheckEmpty = true;
    /**
     * Read only for codes 2037, 2031 and 2032 in doSave.
     */
    private boolean isNeedSync;  //是否需要同步到服务器
    /**
     * Group the request targets, used by codes 2037 and 2061.
     */
    private String groupId;
    /**
     * Nickname passed in; group nickname editing (2061) shows it as the hint when there is no
     * current value, and onResume greys the save label in that case.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_item_edit);
        bindHeaderView();
        // Must run before init, which calls methods on the bound EditText and header views.
        ButterKnife.bind(this);
        setLeftTitle();
        setRightTitle(getString(R.string.save));
        // Shared by the server calls below; updateNickName shows it, and every callback of both
        // nickname requests dismisses it.
        mBlockDialog = new BlockDialog(CommonItemUserEditActivity.this, getString(R.string.sync_ing));
        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        final int requestCode = this.requestCode;
        // Three request codes map to fixed stats page id strings; any other code defers to the
        // base class.
        switch (requestCode) {
            case 2030:
                //个人中心编辑页面
                return new String[]{"1920007"};
            case 2037:
                //机构管理-机构信息-机构名称
                return new String[]{"1120012"};
            case 2061:
                //群设置-昵称
                return new String[]{"1120006"};
            default:
                return super.getStatsPageInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //群昵称未设置时,保存按钮显示为不可用
        if (MyTextUtils.isNotEmpty(userName) && MyTextUtils.isEmpty(mParameContent)) {
            mRightTxt.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        }
    }

    private void init() {
        Intent intent = getIntent();
        mParameContent = IntentExtra.getContent(intent);
        requestCode = IntentExtra.getRequestCode(intent);
        isNeedSync = IntentExtra.getIsNeedSync(intent);
        groupId = IntentExtra.getGroupId(intent);
        userName = IntentExtra.getNickname(intent);
        // Limit for the length filter; codes that do not override it keep 20 characters.
        int maxLength = 20;
        // Codes without a case keep the layout's default input type and get no title or hint from
        // here.
        switch (requestCode) {
            case 2037:
                setHeaderTitle(getString(R.string.group_name));
                mItemInputHint = getString(R.string.group_name);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            // No input type is set for the nickname, so the layout's own type applies.
            case 2030:
                setHeaderTitle(getString(R.string.user_info_nickName));
                mItemInputHint = getString(R.string.update_nickname_input_hint);
                break;
            case 2031:
                setHeaderTitle(getString(R.string.user_info_real_name));
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2032:
                setHeaderTitle(getString(R.string.user_info_ID_number));
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                maxLength = 18;
                break;
            case 2024:
                setHeaderTitle(getString(R.string.update_driver_license_num));
                mItemInputHint = getString(R.string.update_driver_license_num_hint);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxLength = 12;
                isCheckEmpty = false;  //可为空,允许用户不填
                break;
            case 3001:
                setHeaderTitle(getString(R.string.user_info_email));
                mItemInputHint = getString(R.string.user_info_email_hint);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                maxLength = 30;
                isCheckEmpty = false;
                break;
            case 2061:
                setHeaderTitle(getString(R.string.group_detail_nick));
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                // The hint only shows on an empty field, so the nickname is used as a hint only
                // when there is no current value to prefill.
                if (MyTextUtils.isEmpty(mParameContent)) {
                    mItemInputHint = userName;
                }
                // The extra hint view is made visible only for group nickname editing.
                ViewUtils.visible(mHintView);
                break;
            case 2054:
                setHeaderTitle(getString(R.string.update_driver_ID));
                mItemInputHint = getString(R.string.update_driver_ID_hint);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_TEXT);
                maxLength = 19;
                break;
        }
        // Registered before setText below, so prefilling the field fires onTextChanged and sets
        // the initial clear-button and save-label state.
        mCommonItemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, matching the trim in doSave.
                if (MyTextUtils.isNotEmpty(s.toString().trim())) {
                    ViewUtils.visible(mCleanBtn);
                    mRightTxt.setTextColor(getResources().getColor(R.color.header_text));
                } else {
                    ViewUtils.gone(mCleanBtn);
                    // When empty input is allowed, the label keeps whatever colour it already had.
                    if (isCheckEmpty) {
                        mRightTxt.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCommonItemInput.setText(mParameContent);
        mCommonItemInput.setHint(mItemInputHint);
        if (maxLength > 0) {
            // Applied after setText, so a prefilled value longer than the limit is not cut; only
            // later edits are held to it.
            mCommonItemInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mCommonItemInput.requestFocus();
    }

    @OnClick(R.id.edit_clean_btn)
    void onCleanText() {
        mCommonItemInput.setText("");
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        // Trimmed before every check, so "  abc " is compared, validated and returned as "abc".
        String content = mCommonItemInput.getText().toString().trim();

        //如果为空,并且不是允许为空的输入项
        if (isCheckEmpty && MyTextUtils.isEmpty(content)) {
            // Codes 2024 and 3001 never get here because they allow empty input, and 2061 has no
            // case, so an empty group nickname is ignored without a message.
            switch (requestCode) {
                case 2037:
                    ToastUtils.show(mActivity, getString(R.string.fill_group_name));
                    break;
                case 2030:
                    ToastUtils.show(mActivity, getString(R.string.user_info_nick_name_tip));
                    break;
                case 2031:
                    ToastUtils.show(mActivity, getString(R.string.user_info_real_name_error_tip));
                    break;
                case 2032:
                    ToastUtils.show(mActivity, getString(R.string.user_info_ID_number_tip));
                    break;
                case 2054:
                case 2024:
                    ToastUtils.show(mActivity, mItemInputHint);
                    break;
            }
        } else {      //填了内容
            // Unchanged text neither saves nor closes the screen.
            if (mParameContent.equals(content)) {
                return;
            }
            switch (requestCode) {
                case 2037:
                    // The result is only set in the success callback of updateGroupInfo, so
                    // without sync, saving this code leaves the screen open and does nothing.
                    if (isNeedSync) {
                        //需要同步到服务器进行更新
                        updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create().groupId(groupId).groupName(content));
                    }
                    break;
                case 2030:
                    updateNickName(content);
                    break;
                case 2031:
                    // The format check runs only on non-empty text; with sync the server update is
                    // started, but the screen returns the value and finishes without waiting for
                    // its callback.
                    isCorrect = MyRegExUtils.checkChinese(content);
                    if (MyTextUtils.isNotEmpty(content) && !isCorrect) {
                        ToastUtils.show(mActivity, getString(R.string.user_info_real_name_error_tip));
                        return;
                    }
                    if (isNeedSync) {
                        updateUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().realName(content));
                    }
                    Intent intent = new Intent();
                    IntentExtra.setContent(intent, content);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case 2032:
                    // Upper-cased before validation, so a trailing lowercase "x" is checked and
                    // returned as "X".
                    String userIdentity = content.toUpperCase();
                    isCorrect = MyRegExUtils.checkIDNumber(userIdentity);
                    if (MyTextUtils.isNotEmpty(userIdentity) && !isCorrect) {
                        ToastUtils.show(mActivity, getString(R.string.user_info_ID_number_error_tip));
                        return;
                    }
                    if (isNeedSync) {
                        updateUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().userIDCard(userIdentity));
                    }
                    Intent intent1 = new Intent();
                    IntentExtra.setContent(intent1, userIdentity);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                    break;
                case 2024:
                    // An empty licence number skips the check and is returned as an empty string
                    // under the car driving number extra rather than the generic content extra.
                    isCorrect = MyRegExUtils.checkDriverLicenseNo(content);
                    if (MyTextUtils.isNotEmpty(content) && !isCorrect) {
                        ToastUtils.show(mActivity, mResources.getString(R.string.user_driver_license_num_error_tip));
                        return;
                    }
                    //司机的场景可能为空
                    Intent intent2 = new Intent();
                    IntentExtra.setCarDrivingNo(intent2, content);
                    setResult(Activity.RESULT_OK, intent2);
                    finish();
                    break;
                case 3001:
                    // The email is returned unvalidated and may be empty, since empty input is
                    // allowed for this code.
                    Intent intent3 = new Intent();
                    IntentExtra.setContent(intent3, content);
                    setResult(Activity.RESULT_OK, intent3);
                    finish();
                    break;
                case 2061:
                    // The block dialog is not shown for this request, although its callbacks
                    // dismiss it.
                    updateGroupNickName(content);
                    break;
                case 2054:
                    // Uses the same upper-casing and ID-number check as code 2032, and reuses the
                    // hint text as the error toast.
                    String driverId = content.toUpperCase();
                    isCorrect = MyRegExUtils.checkIDNumber(driverId);
                    if (MyTextUtils.isNotEmpty(driverId) && !isCorrect) {
                        ToastUtils.show(mActivity, getString(R.string.update_driver_ID_hint));
                        return;
                    }
                    Intent intent4 = new Intent();
                    IntentExtra.setContent(intent4, driverId);
                    setResult(Activity.RESULT_OK, intent4);
                    finish();
                    break;
            }
        }
    }

    private void updateUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder builder) {
        // Starts the update and passes it a new callback instance; this screen does not wait for
        // the outcome.
        UserWebService.getInstance().updateMyInfo(true, builder, new UpdateMyInfoDynamicFieldTaskCallback());
    }


    private void updateGroupInfo(EditGroupInfoTask.BodyJOBuilder builder) {
        // On success the group name is read again from the field rather than from the builder;
        // onError does nothing, so an error leaves the screen open without a message.
        GroupWebService.getInstance().editGroupInfo(builder, new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO>() {
            @Override
            public void onSuccess(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> body, EditGroupInfoTask.ResJO resJO) {
                ToastUtils.showSuccess(mActivity, resJO.getMsg());
                Intent intent = new Intent();
                IntentExtra.setGroupName(intent, mCommonItemInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> body, EditGroupInfoTask.ResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public boolean acceptResp() {
                // True only while the activity is not destroyed.
                return !isDestroyedCompat();
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    private void updateNickName(final String content) {
        // Shown before the request; each of the three outcomes below dismisses it, so one of them
        // has to run for it to close.
        mBlockDialog.show();
        UserWebService.getInstance().updateVerifyInfo("1", content, new MyAppServerTaskCallback<UpdateVerifyInfoTask.QueryParams, UpdateVerifyInfoTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateVerifyInfoTask.QueryParams queryParams, UpdateVerifyInfoTask.BodyJO responseBody, AppServerResJO responseContent) {
                mBlockDialog.dismiss();
                Intent intent = new Intent();
                IntentExtra.setContent(intent, content);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(UpdateVerifyInfoTask.QueryParams queryParams, UpdateVerifyInfoTask.BodyJO responseBody, AppServerResJO responseContent) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, responseContent);
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void updateGroupNickName(final String content) {
        GroupWebService.getInstance().updateGroupMemberNickName(groupId, content, new MyAppServerTaskCallback<GroupMemberNameEditTask.QueryParams, GroupMemberNameEditTask.Body, AppServerResJO>() {

            @Override
            public void onSuccess(GroupMemberNameEditTask.QueryParams queryParams, GroupMemberNameEditTask.Body body, AppServerResJO responseContent) {
                // The returned value is the content captured when the request was made, not the
                // field's current text.
                mBlockDialog.dismiss();
                Intent intent = new Intent();
                IntentExtra.setContent(intent, content);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(GroupMemberNameEditTask.QueryParams queryParams, GroupMemberNameEditTask.Body body, AppServerResJO responseContent) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, responseContent);
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }
}
