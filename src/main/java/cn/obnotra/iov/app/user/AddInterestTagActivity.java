/*
 * Lets the user type a short interest tag, checks it, and sends it to the server, returning the
 * accepted text to the calling screen. A text watcher keeps mContent in step with the field and
 * shows the clear button only while the field has non-blank text. The confirm header button reads
 * mContent, rejects empty or non-Chinese input with a toast, and otherwise calls addInterestLabel.
 * That call shows a blocking dialog that every callback dismisses; success puts mContent into the
 * result intent with RESULT_OK and finishes.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddInterestLabelTask;
import cn.cstonline.kartor3.R;

public class AddInterestTagActivity extends BaseActivity {

    @BindView(R.id.common_item_input)
    EditText mEditText;
    @BindView(R.id.edit_clean_btn)
    ImageButton mCleanBtn;
    //兴趣标签的最大长度
    private int maxLength = 6;
    /**
     * Trimmed text from the last edit, null until the field first changes; onConfirm validates and
     * sends this value rather than the raw field, so "  abc " is sent as "abc".
     */
    private String mContent;
    //是否只包含中文字符
    private boolean isNormal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_interest_tag_activity);
        bindHeaderView();
        // Must run before the field setup below, because mEditText and mCleanBtn are only assigned
        // by this binding.
        ButterKnife.bind(this);
        setLeftTitle();
        setRightTitle(getString(R.string.confirm));
        // Created here so that addInterestLabel can show it and its callbacks can dismiss it.
        mBlockDialog = new BlockDialog(this, getString(R.string.loading));

        if (maxLength > 0) {
            // The six-character cap counts what is typed, including spaces that the trim later
            // drops, so " 你好 " already uses four of the six characters.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContent = s.toString().trim();
                // 判断输入的内容框中是否有字符
                if (MyTextUtils.isNotEmpty(mContent)) {
                    ViewUtils.visible(mCleanBtn);
                } else {
                    ViewUtils.gone(mCleanBtn);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.edit_clean_btn)
    void onCleanText() {
        // Clearing the field fires onTextChanged, which resets mContent to an empty string and
        // hides this button.
        mEditText.setText("");
    }

    @OnClick(R.id.header_right_title)
    void onConfirm() {
        if (MyTextUtils.isEmpty(mContent)) {
            ToastUtils.show(mActivity, getString(R.string.input_interest_tag));
            return;
        }

        isNormal = MyRegExUtils.checkChinese(mContent);
        if (!isNormal) {
            ToastUtils.show(mActivity, getString(R.string.input_chinese_character));
            return;
        }

        addInterestLabel();
    }

    private void addInterestLabel() {
        mBlockDialog.show();
        UserWebService.getInstance().AddInterestLabel(mContent, new MyAppServerGetTaskCallback<AddInterestLabelTask.QueryParams,
                AddInterestLabelTask.ResJO>() {
            @Override
            public void onSuccess(AddInterestLabelTask.QueryParams params, Void cachedResult,
                                     AddInterestLabelTask.ResJO resJO) {
                mBlockDialog.dismiss();
                Intent intent = new Intent();
                // Returns the trimmed text that was sent, so the caller can show the new tag
                // without asking the server again.
                IntentExtra.setContent(intent, mContent);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(AddInterestLabelTask.QueryParams params, Void cachedResult,
                                     AddInterestLabelTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // False once the activity is destroyed, telling the callback the response is no
                // longer wanted.
                return !isDestroyedCompat();
            }
        });
    }
}
