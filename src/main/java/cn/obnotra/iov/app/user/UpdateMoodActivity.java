/*
 * Lets the user edit a mood text passed in through the intent, capped at MAXLEN characters with a
 * live "count/max" label. A text watcher cuts any longer text back to the limit and keeps the
 * caret in range. Saving from the header returns the trimmed text as a RESULT_OK intent and
 * finishes.
 */
package cn.obnotra.iov.app.user;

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
import cn.cstonline.kartor3.R;

public class UpdateMoodActivity extends BaseActivity {
    @BindView(R.id.update_mood_input)
    EditText mMoodInput;
    @BindView(R.id.update_mood_input_length)
    TextView mInputLength;
    private String mMoodContent;
    /**
     * Used both to cut the text and as the denominator of the counter label.
     */
    public static final  int MAXLEN = 60;
    private boolean mIsNeedSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mood_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);

        Intent intent = getIntent();
        mMoodContent = IntentExtra.getContent(intent);
        mIsNeedSync = IntentExtra.getIsNeedSync(intent);

        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.user_info_mood));
        setPageInfoStatic();
        setRightTitle(getString(R.string.save));

        mBlockDialog = new BlockDialog(mActivity);

        mMoodInput.setText(mMoodContent);
        // Puts the caret after the prefilled text so typing appends.
        mMoodInput.setSelection(mMoodInput.length());
        // A prefilled 12-character text shows "12/60" before any edit.
        mInputLength.setText(mMoodInput.length() + "/" + String.valueOf(MAXLEN));
        mMoodInput.addTextChangedListener(new TextWatcher() {
            // Shared between onTextChanged, which sets it, and afterTextChanged, which displays
            // it.
            private int len = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mMoodInput.getText();
                len = editable.toString().length();
                // Pasting that makes 75 characters keeps only the first 60. setText re-enters this
                // watcher, and the nested call sets len to 60, so the label ends at "60/60" rather
                // than "75/60".
                if (len > MAXLEN) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, MAXLEN);
                    mMoodInput.setText(newStr);
                    editable = mMoodInput.getText();

                    int newLen = editable.length();
                    // The old selection end can lie past the cut text (say 75 against 60), so it
                    // is clamped to the new length before being applied.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                    mInputLength.setText(String.valueOf(len) + "/" + String.valueOf(MAXLEN));
            }
        });
    }

    @OnClick(R.id.header_right_title)
    void onSavebtn() {
        // Trimmed before returning, so leading or trailing spaces the user typed are dropped from
        // the result.
        String moodInputContent = mMoodInput.getText().toString().trim();
        Intent intent = new Intent();
        IntentExtra.setContent(intent, moodInputContent);
        // The caller gets the text through the same IntentExtra content key used to pass it in.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1920010"};
    }
}
