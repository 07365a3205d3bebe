/*
 * A fragment with two text fields, a device ID and a serial number, that looks up which
 * organisation a device ID belongs to as the user edits it. Edits to the ID field pass through a
 * TextWatcher. A trimmed ID that passes MyRegExUtils.checkDeviceId starts a CarWebService query.
 * The result goes to the registered FragmentCallBackListener, and an invalid ID or a failed call
 * sends null instead. The watcher is created in onCreateView but attached to the field only by
 * setID, so edits start lookups only after setID has been called. The nested
 * BindDeviceImgTipsActivity is the page opened from the tips row.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.QueryBelongTask;
import cn.cstonline.kartor3.R;

public class GetDeviceCodeFragment extends Fragment {


    /**
     * Captured in onCreate and later cast to BaseActivity by the web callback and the tips click,
     * so the host must be a BaseActivity.
     */
    private Activity mActivity;
    @BindView(R.id.car_device_id)
    EditText mCarDeviceID;
    @BindView(R.id.car_device_sn)
    EditText mCarDeviceSN;
    private FragmentCallBackListener mBackListener;
    private TextWatcher mTextWatcher;
    /**
     * The last trimmed ID read by the watcher, replaced on every edit of the ID field.
     */
    private String din = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_device_code_fragment, container, false);
        // Fields must be bound before initView, although the watcher it builds only reads the
        // views once the text changes.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit re-reads the whole field, so every edit that leaves a valid ID starts
            // another query. For example, adding a trailing space to a valid ID queries again with
            // the same trimmed value.
            @Override
            public void afterTextChanged(Editable s) {

                din = getID();
                if (MyRegExUtils.checkDeviceId(din)) {
                    getBelongByCarId(din);
                } else {
                    // An ID that fails the check sends null, the same signal as a failed lookup.
                    mBackListener.fragmentCallback(null);
                }
            }
        };
    }

    private void getBelongByCarId(String carId) {
        CarWebService.getInstance().queryCarBelongOrganization(true, carId,
                new MyAppServerTaskCallback<QueryBelongTask.QueryParams, QueryBelongTask.BodyJO, QueryBelongTask.QueryBelongResJo>() {
                    @Override
                    public boolean acceptResp() {
                        // Returns false once the host BaseActivity reports itself destroyed.
                        return !((BaseActivity) mActivity).isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(QueryBelongTask.QueryParams queryParams, QueryBelongTask.BodyJO bodyJO, QueryBelongTask.QueryBelongResJo queryBelongResJo) {
                        QueryBelongTask.QueryBelongResJo.Result result;
                        // An empty body or a missing result sends no callback at all, unlike
                        // onFailure and onError, which both send null.
                        if (queryBelongResJo == null || queryBelongResJo.result == null) {
                            return;
                        }

                        result = queryBelongResJo.result;

                        if (mBackListener != null) {
                            mBackListener.fragmentCallback(result);
                        }
                    }

                    @Override
                    public void onFailure(QueryBelongTask.QueryParams queryParams, QueryBelongTask.BodyJO bodyJO, QueryBelongTask.QueryBelongResJo queryBelongResJo) {
                        if (mBackListener != null) {
                            mBackListener.fragmentCallback(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mBackListener != null) {
                            mBackListener.fragmentCallback(null);
                        }
                    }
                });
    }

    public void setOnFragmentCallBackListener(FragmentCallBackListener backListener) {
        mBackListener = backListener;
    }

    public interface FragmentCallBackListener {
        void fragmentCallback(QueryBelongTask.QueryBelongResJo.Result result);
    }


    /**
     * Trimmed, so leading or trailing spaces never reach the ID check or the query.
     */
    public String getID() {
        return mCarDeviceID.getText().toString().trim();
    }

    public void setID(String id) {
        if (id != null) {
            // The watcher is removed around setText so that filling the field from code starts no
            // lookup. Adding it back afterwards is also what first attaches it, since initView
            // only creates it.
            mCarDeviceID.removeTextChangedListener(mTextWatcher);
            mCarDeviceID.setText(id);
            // Moves the cursor to the end of the new text.
            mCarDeviceID.setSelection(id.length());
            mCarDeviceID.addTextChangedListener(mTextWatcher);
        }
    }

    public String getSN() {
        return mCarDeviceSN.getText().toString().trim();
    }

    public void setSN(String sn) {
        if (sn != null) {
            // The serial field has no watcher, so setting it starts no lookup.
            mCarDeviceSN.setText(sn);
            mCarDeviceSN.setSelection(sn.length());
        }
    }

    @OnClick(R.id.relative_tips)
    void deviceTipsClick() {
        // The hosting BaseActivity's page info is copied into the intent before the tips page
        // starts.
        Intent intent = new Intent(mActivity, BindDeviceImgTipsActivity.class);
        IntentExtra.setPageInfo(intent, ((BaseActivity) mActivity).getPageInfo());
        mActivity.startActivity(intent);
    }

    public void hiddenKeyboard(){
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so that text changes after destruction no longer reach it.
        if(mTextWatcher != null){
            mCarDeviceID.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * A plain page that shows the activity_bind_device_img_tips layout under the shared header,
     * with a left title and static page info.
     */
    public static class BindDeviceImgTipsActivity extends BaseActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bind_device_img_tips);
            bindHeaderView();
            setLeftTitle();
            setPageInfoStatic();
        }

        @Override
        public String[] getStatsPageInfo() {
            return new String[]{"1020008"};
        }
    }
}
