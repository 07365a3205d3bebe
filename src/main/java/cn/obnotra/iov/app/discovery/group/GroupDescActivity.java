/*
 * Edits a group description with a live character counter and a length cap. The cap is 300 when
 * the launch request code is 2038 and 60 otherwise. Saving either returns the trimmed text to the
 * caller at once or first sends it to the server, depending on the is-need-sync extra. The text
 * watcher keeps the field within the cap, and the counter shows the trimmed length.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.cstonline.kartor3.R;

import java.util.Map;

public class GroupDescActivity extends BaseActivity {

    /**
     * A static field that every onCreate overwrites, so all instances share the value set by the
     * most recent launch.
     */
    public static int MAXLEN = 60;
    @BindView(R.id.update_mood_input_length)
    TextView mInputLength;
    @BindView(R.id.update_mood_input)
    EditText mMoodInput;
    private String mMoodContent;
    private String mGroupId;
    private boolean mIsNeedSync;

    private int requestCode;

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1120015"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_desc);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        Intent intent = getIntent();
        mMoodContent = IntentExtra.getContent(intent);
        mIsNeedSync = IntentExtra.getIsNeedSync(intent);
        mGroupId = IntentExtra.getGroupId(intent);
        // The request code is read from the intent extra, not from startActivityForResult; 2038
        // selects the longer limit.
        requestCode = IntentExtra.getRequestCode(intent);
        if (2038 == requestCode) {
            MAXLEN = 300;
        } else {
            MAXLEN = 60;
        }
        initView();
    }


    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.group_introduce));
        setPageInfoStatic();
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(mActivity);

        mMoodInput.setText(mMoodContent);
        // The cursor is placed at the end of the preset text.
        mMoodInput.setSelection(mMoodInput.length());
        // Shows the starting count, for example "12/60" for 12 characters under the default cap;
        // this count is untrimmed, while the watcher counts trimmed text.
        mInputLength.setText(mMoodInput.length() + "/" + MAXLEN);

        mMoodInput.addTextChangedListener(new TextWatcher() {
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mMoodInput.getText();
                // Leading and trailing spaces are not counted, so they can pass the cap until
                // other text pushes the trimmed length over it.
                len = editable.toString().trim().length();
                if (len > MAXLEN) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString().trim();
                    //截取新字符串
                    String newStr = str.substring(0, MAXLEN);
                    // setText fires the watcher again, but the new trimmed length is at most
                    // MAXLEN, so the nested call does not truncate again.
                    mMoodInput.setText(newStr);
                    editable = mMoodInput.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the len from the last onTextChanged, for example "60/60" after truncation.
                mInputLength.setText(String.valueOf(len) + "/" + String.valueOf(MAXLEN));
            }
        });
    }

    @OnClick(R.id.header_right_title)
    void onSavebtn() {
        // The saved text is trimmed, which matches how the watcher counts.
        String desc = mMoodInput.getText().toString().trim();
        // Without sync, save sends nothing and returns the text directly.
        if (mIsNeedSync) {
            updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create()
                    .groupId(mGroupId)
                    .groupDesc(desc));
        } else {
            Intent intdata = new Intent();
            IntentExtra.setContent(intdata, desc);
            setResult(RESULT_OK, intdata);
            finish();
        }
    }

    /**
     * The builder carries the group id and description; success sends the trimmed field text back
     * with RESULT_OK and closes the screen, while failure or error only shows a toast and leaves
     * the screen open for a retry.
     */
    private void updateGroupInfo(final EditGroupInfoTask.BodyJOBuilder bodyBuilder) {

        GroupWebService.getInstance().editGroupInfo(bodyBuilder, new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams,
                Map<String, Object>, EditGroupInfoTask.ResJO>() {

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are ignored.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(EditGroupInfoTask.QueryParams dataRange, final Map<String, Object> requestBody, final EditGroupInfoTask.ResJO resJO) {
                ToastUtils.showSuccess(mActivity, resJO.getMsg());
                Intent intdata = new Intent();
                // The text is read again from the field at callback time rather than taken from
                // the request.
                IntentExtra.setContent(intdata, mMoodInput.getText().toString().trim());
                setResult(RESULT_OK, intdata);
                finish();
            }

            @Override
            public void onFailure(EditGroupInfoTask.QueryParams dataRange, final Map<String, Object> requestBody, final EditGroupInfoTask.ResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mActivity);
            }
        });
    }
}
