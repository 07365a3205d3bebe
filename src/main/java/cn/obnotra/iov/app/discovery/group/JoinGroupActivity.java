/*
 * Lets the user write a verification message and send a request to join the group whose id arrives
 * in the launching intent. onCreate inflates the layout and header, binds the views, and then
 * calls init. init reads the group id and attaches a watcher that caps the trimmed message at 100
 * characters and updates a remaining-characters counter. Tapping the header's right title sends
 * the id and message through GroupWebService, shows a toast for the outcome and closes the screen
 * on success.
 */
package cn.obnotra.iov.app.discovery.group;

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
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.JoinGroupTask;
import cn.cstonline.kartor3.R;

public class JoinGroupActivity extends BaseActivity {

    @BindView(R.id.join_group_input)
    EditText mEditText;
    @BindView(R.id.txt_length)
    TextView mTxtLength;

    /**
     * Upper bound on the message length; both the truncation in onTextChanged and the counter are
     * computed from it.
     */
    private final int MAX_LENGTH = 100;

    private String gid;
    /**
     * Shared by the watcher's callbacks: onTextChanged stores the trimmed text length, and
     * afterTextChanged shows MAX_LENGTH minus that value.
     */
    private int len;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_group_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.application_verification));
        setRightTitle(getString(R.string.send));
        init();
    }

    private void init() {
        gid = IntentExtra.getGroupId(getIntent());
        // For an empty field this yields 100, which is the counter shown before any typing.
        len = MAX_LENGTH - mEditText.getText().length();
        mTxtLength.setText(String.valueOf(len));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mEditText.getText();
                len = editable.toString().trim().length();
                // Example: pasting text whose trimmed length is 105 keeps its first 100 trimmed
                // characters. setText re-enters this watcher, which recomputes len from the
                // shortened text, and the old cursor end (say 105) is clamped to the new length.
                if (len > MAX_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().trim().substring(0, MAX_LENGTH);
                    mEditText.setText(newStr);
                    editable = mEditText.getText();

                    // 新字符串的长度
                    int newLen = editable.length();
                    // Without the clamp, setSelection would receive an index past the end of the
                    // shorter text.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTxtLength.setText(String.valueOf(MAX_LENGTH - len));
            }
        });
    }

    @OnClick(R.id.header_right_title)
    void SendJoinMsg() {
        // Nothing is sent and nothing is shown when either the group id or the message is empty.
        if (MyTextUtils.isNotEmpty(gid) && MyTextUtils.isNotEmpty(mEditText.getText())) {
            GroupWebService.getInstance().joinGroup(gid, mEditText.getText().toString(),
                    new MyAppServerTaskCallback<JoinGroupTask.QueryParams, JoinGroupTask.Body, JoinGroupTask.ResJO>() {
                        @Override
                        public void onSuccess(JoinGroupTask.QueryParams queryParams, JoinGroupTask.Body body,
                                              JoinGroupTask.ResJO resJO) {
                            if (resJO.result != null) {
                                ToastUtils.showSuccess(mActivity, resJO.result.tip);
                            }
                            // The screen closes on success even when the response carries no
                            // result tip.
                            finish();
                        }

                        @Override
                        public void onFailure(JoinGroupTask.QueryParams queryParams, JoinGroupTask.Body body,
                                              JoinGroupTask.ResJO resJO) {
                            ToastUtils.showFailure(mActivity, resJO);
                        }

                        @Override
                        public void onError(Throwable t) {
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public boolean acceptResp() {
                            // Returns false once the activity is destroyed, so the callback can
                            // tell whether the response still has a live screen.
                            return !isDestroyedCompat();
                        }

                    });
        }
    }
}
