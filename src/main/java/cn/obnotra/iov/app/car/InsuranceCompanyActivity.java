/*
 * Shows a searchable list of insurance companies and returns the one the user taps to the calling
 * screen. One web request loads the full list into mCopyInsuranceList, and the visible
 * mInsuranceList is refilled from it on load and again on each edit of the search box. Search mode
 * hides the header and shows the input row; cancel, the clear button and the back key lead back
 * through cancel(). A tap puts the chosen name into the launching intent, sets RESULT_OK and
 * finishes.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetInsuranceCompanyTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class InsuranceCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.activity_data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.insurance_company_list)
    ListView mListView;

    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.cancel)
    TextView mCancel;

    @BindView(R.id.header_layout)
    CommonHeaderView mHeaderView;

    private ViewTipModule mViewTipModule;

    private InsuranceCompanyAdapter mAdapter;

    /**
     * Backing list the adapter was built over; onDataChange refills this same object so the
     * adapter keeps seeing it, rather than swapping in a new list.
     */
    private ArrayList<GetInsuranceCompanyTask.ResJO.Result> mInsuranceList = new ArrayList<GetInsuranceCompanyTask.ResJO.Result>();
    /**
     * Full unfiltered result from the server, the source that each search filters; it starts
     * empty, so typing before the load completes matches nothing.
     */
    private ArrayList<GetInsuranceCompanyTask.ResJO.Result> mCopyInsuranceList = new ArrayList<GetInsuranceCompanyTask.ResJO.Result>();

    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_company);
        bindHeaderView();
        ButterKnife.bind(this);
        mCarId = IntentExtra.getCarId(getIntent());
        init();
    }

    private void init() {
        setPageInfoStatic();
        setLeftTitle();
        // Tapping the search bar switches to input mode: the header and search bar hide, the edit
        // box takes focus and the soft keyboard opens.
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                showHeader(false);
                mEditText.requestFocus();
                ViewUtils.openSoftInput(mActivity, mEditText);
            }
        });
        mListView.setOnItemClickListener(this);
        mAdapter = new InsuranceCompanyAdapter(mActivity, mInsuranceList);
        mListView.setAdapter(mAdapter);
        getInsurance();
        // Tip module swaps mMainLayout between the data layout and success, no-data and fail
        // states; its retry callback reissues the same request.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getInsurance();
            }
        });
        mEditText.addTextChangedListener(mTextWatcher);
    }

    private void showHeader(boolean show) {
        if (show) {
            ViewUtils.visible(mHeaderView, mSearchLayout);
            ViewUtils.gone(mCancel, mInputSearchLayout);
        } else {
            ViewUtils.gone(mHeaderView, mSearchLayout);
            ViewUtils.visible(mCancel, mInputSearchLayout);
        }
    }

    /**
     * The adapter only changes on success with a non-empty result; a null or empty result shows
     * the no-data tip, and the two failure paths show different fail codes.
     */
    private void getInsurance() {
        CarWebService.getInstance().getInsurance(true, new MyAppServerGetTaskCallback<GetInsuranceCompanyTask.QueryParams, GetInsuranceCompanyTask.ResJO>() {
            @Override
            public void onSuccess(GetInsuranceCompanyTask.QueryParams queryParams, Void none, GetInsuranceCompanyTask.ResJO resultObject) {
                if (null != resultObject && resultObject.result != null && resultObject.result.size() > 0) {
                    mViewTipModule.showSuccessState();
                    // Keeps the server's list as the search source, while onDataChange copies its
                    // items into mInsuranceList, so the two lists stay separate objects.
                    mCopyInsuranceList = resultObject.result;
                    onDataChange(resultObject.result, "");
                } else {
                    mViewTipModule.showNoDataState(getString(R.string.have_no_insurance_company_info));
                }
            }

            @Override
            public void onFailure(GetInsuranceCompanyTask.QueryParams queryParams, Void none, GetInsuranceCompanyTask.ResJO resultObject) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed, so the callbacks above are not
                // asked to touch its views.
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        mEditText.setText("");
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        cancel();
    }

    public void cancel() {
        ViewUtils.hideSoftInput(mActivity);
        // Clearing the text fires the watcher, which hides the clear button and restores the full
        // list before the header comes back.
        mEditText.setText("");
        showHeader(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While searching the header is hidden, so back leaves search mode and is consumed instead
        // of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mHeaderView)) {
            cancel();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the visible items with list and hands the adapter the key to use for the current
     * search.
     */
    private void onDataChange(List<GetInsuranceCompanyTask.ResJO.Result> list, String searchKey) {
        mInsuranceList.clear();
        mInsuranceList.addAll(list);
        mAdapter.setSearchKey(searchKey);
    }

    /**
     * Case-sensitive substring match on name over the full list, keeping server order: with names
     * "North Mutual" and "South Mutual", key "North" keeps only the first and "north" keeps
     * neither.
     */
    private ArrayList<GetInsuranceCompanyTask.ResJO.Result> getSearchList(String key) {
        ArrayList<GetInsuranceCompanyTask.ResJO.Result> searchList = new ArrayList<GetInsuranceCompanyTask.ResJO.Result>();
        for (GetInsuranceCompanyTask.ResJO.Result searchCompany : mCopyInsuranceList) {
            if (searchCompany.name.contains(key)) {
                searchList.add(searchCompany);
            }
        }
        return searchList;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The key is trimmed, so input of only spaces counts as empty and shows the full list
            // again.
            String key = charSequence.toString().trim();
            if (MyTextUtils.isEmpty(key)) {
                ViewUtils.gone(mClearBtn);
                onDataChange(mCopyInsuranceList, "");
            } else {
                ViewUtils.visible(mClearBtn);
                ArrayList<GetInsuranceCompanyTask.ResJO.Result> viewModelList = getSearchList(key);
                onDataChange(viewModelList, charSequence.toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the adapter, so the position maps into the filtered list that is
        // on screen, not into the full copy.
        GetInsuranceCompanyTask.ResJO.Result insurance = (GetInsuranceCompanyTask.ResJO.Result) parent.getItemAtPosition(position);
        // Returns the launching intent itself, so any extras the caller put in come back with the
        // company name.
        Intent intent = getIntent();
        IntentExtra.setCarInsuranceCompany(intent, insurance.name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1930007"};
    }
}
