/*
 * Lets the user rename a track: the launching intent supplies the track id, type and current name,
 * the name is prefilled in the edit box, and a watcher keeps the clear button and the header
 * "complete" item in step with whether the box is empty. Tapping complete trims the text, rejects
 * an empty name, finishes at once if the name is unchanged, and otherwise sends the new name
 * through CarWebService. On success the new name and track id go back to the caller with
 * RESULT_OK.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditTrackNameTask;
import cn.cstonline.kartor3.R;

public class EditTrackNameActivity extends BaseActivity {
    @BindView(R.id.edt_track_name)
    EditText    mEditView;
    @BindView(R.id.menu_right_edit_clean_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.header_right_title)
    TextView    mRightView;

    private String  mTrackId;
    private int     mTrackType;
    private String  mTrackName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_track_name);
        bindHeaderView();
        // Must run after setContentView and before any access to mEditView, mCleanBtn or
        // mRightView below, or those fields are still null.
        ButterKnife.bind(this);

        initIntentData();

        setLeftTitle();
        setRightTitle(getResources().getString(R.string.complete));

        // The watcher is the only place here that toggles the clear button's visibility and the
        // complete item's clickability, both driven by the current text length.
        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks raw length, so a name of only spaces still counts as non-empty here;
                // complete() trims it and rejects it instead.
                if (s == null || s.length() == 0) {
                    ViewUtils.gone(mCleanBtn);
                    mRightView.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
                    mRightView.setClickable(false);
                } else {
                    ViewUtils.visible(mCleanBtn);
                    mRightView.setTextColor(getResources().getColor(R.color.header_text));
                    mRightView.setClickable(true);
                }
            }
        });
        // Runs after the listener is attached, so a non-empty initial name fires afterTextChanged
        // and shows the clear button and enables complete.
        mEditView.setText(mTrackName);
    }

    /**
     * mTrackType feeds both getStatsPageInfo and the rename request; mTrackName is the baseline
     * complete() compares against.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        mTrackType = IntentExtra.getTrackType(intent);
        mTrackId = IntentExtra.getTrackId(intent);
        mTrackName = IntentExtra.getTrackName(intent);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Uses the trimmed text, so a spaces-only name is drawn in the disabled color here while
        // clickability stays as the watcher set it.
        if (mEditView.getText().toString().trim().length() == 0) {
            mRightView.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Types 0, 1 and 2 each map to their own one-element page code array; any other type falls
        // back to the base class.
        if (mTrackType == 0) {
            return new String[]{"1330011"};
        } else if (mTrackType == 1) {
            return new String[]{"1330012"};
        } else if (mTrackType == 2) {
            return new String[]{"1330013"};
        }
        return super.getStatsPageInfo();
    }

    @OnClick(R.id.menu_right_edit_clean_btn)
    void onCilcik() {
        mEditView.setText("");
    }

    @OnClick(R.id.header_right_title)
    void complete() {
        // For example "  Home  " becomes "Home", and that trimmed value is both validated and
        // sent.
        final String trackName = mEditView.getText().toString().trim();
        if (TextUtils.isEmpty(trackName)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.tips_please_input_track_name));
            return;
        }
        // An unchanged name closes the screen without a request and without setResult, so the
        // caller gets the default canceled result.
        if(trackName.equals(mTrackName)) {
            finish();
            return;
        }
        CarWebService.getInstance().editTrackName(true, mTrackId, trackName, mTrackType, new MyAppServerTaskCallback<EditTrackNameTask.QueryParams, EditTrackNameTask.BodyJO, AppServerResJO>() {
            @Override
            public boolean acceptResp() {
                // Reports whether the activity is still alive when the response arrives.
                return !isDestroyedCompat();
            }
            @Override
            public void onSuccess(EditTrackNameTask.QueryParams qp, EditTrackNameTask.BodyJO body, AppServerResJO resJO) {
                ToastUtils.showSuccess(mActivity, getString(R.string.edit_success));
                // The caller receives the trimmed new name plus the track id, stored with
                // setTraceId.
                Intent intent = new Intent();
                IntentExtra.setTrackName(intent, trackName);
                IntentExtra.setTraceId(intent, mTrackId);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(EditTrackNameTask.QueryParams qp, EditTrackNameTask.BodyJO body, AppServerResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showError(mActivity);
            }
        });

    }
}
