/*
 * Shows the user's groups in a searchable list and hands the tapped group back to the caller as an
 * activity result. onCreate binds the views, then initView wires the listeners and starts the
 * fetch in getFocusCirclesList, which copies a non-empty response into listResult and switches
 * ViewTipModule between its success, no-data and fail states. Typing in the search box filters
 * listResult by group name through getContactData and gives the subset to the adapter. The search
 * layout, cancel text and header swap between browse mode and search mode. onItemClick writes the
 * group's id, name and type into the launching intent and finishes with RESULT_OK.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class FocusCirclesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.list_circles)
    ListView listCircle;
    @BindView(R.id.circle_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.circle_data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    private FocusCirclesListAdapter adapter;
    /**
     * Full list from the last non-empty response; searches build new lists from it and never
     * change it, so clearing the query can always restore every group.
     */
    private ArrayList<GetGroupListTask.ResJO.Items> listResult = new ArrayList<>();
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_circles);

        bindHeaderView();
        // Fills every @BindView field; initView dereferences those fields, so it must run after
        // this call.
        ButterKnife.bind(mActivity);
        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.group));
        setPageInfoStatic();
        listCircle.setOnItemClickListener(this);
        adapter = new FocusCirclesListAdapter(mActivity);
        listCircle.setAdapter(adapter);
        getFocusCirclesList();

        // The callback lets the tip module run the same fetch again.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getFocusCirclesList();
            }
        });

        // Returning false leaves scrolling and item clicks to the list; the touch only dismisses
        // the keyboard.
        listCircle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field and trims it rather than using s, so input that is only spaces
                // counts as empty and restores the full list.
                String content = mEditText.getText().toString().trim();

                if (MyTextUtils.isEmpty(content)) {
                    adapter.setData(listResult, content);
                    ViewUtils.gone(mClearBtn);
                } else {
                    ViewUtils.visible(mClearBtn);
                    adapter.setData(getContactData(content, listResult), content);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHeader(false);
                    ViewUtils.visible(mCancelTv);
                }
            }
        });

        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                showHeader(false);
                ViewUtils.visible(mCancelTv, mInputSearchLayout);
                ViewUtils.gone(mSearchLayout);
                mEditText.requestFocus();
                ViewUtils.openSoftInput(mActivity, mEditText);
            }
        });
    }

    /**
     * Builds a new list of the items whose gname passes StringSearchUtils.matchByContain for the
     * query, keeping listResult's order; an empty source gives an empty result.
     */
    private ArrayList<GetGroupListTask.ResJO.Items> getContactData(String content, ArrayList<GetGroupListTask.ResJO.Items> contacts) {
        ArrayList<GetGroupListTask.ResJO.Items> data = new ArrayList<>();

        String searchText = content;
        if (contacts.size() > 0) {
            for (GetGroupListTask.ResJO.Items item : contacts) {
                if (StringSearchUtils.matchByContain(item.gname, searchText, true)) {
                    data.add(item);
                }
            }
        }
        return data;
    }

    private void getFocusCirclesList() {
        GroupWebService.getInstance().getMyGroupsList(true, new MyAppServerGetTaskCallback<GetGroupListTask.QueryParams, GetGroupListTask.ResJO>() {
            @Override
            public void onSuccess(GetGroupListTask.QueryParams queryParams, Void data, GetGroupListTask.ResJO resJO) {
                // Only a non-null result with at least one item replaces listResult; on an empty
                // result the previous list stays in memory while the no-data view shows.
                if (resJO.result != null && resJO.result.items.size() > 0) {
                    mViewTipModule.showSuccessState();
                    listResult.clear();
                    listResult.addAll(resJO.result.items);
                    // A null query goes with the full list, as opposed to the trimmed text the
                    // watcher passes.
                    adapter.setData(listResult, null);
                } else {
                    mViewTipModule.showNoDataState(getString(R.string.get_focus_circle));
                }
            }

            @Override
            public void onFailure(GetGroupListTask.QueryParams queryParams, Void data, GetGroupListTask.ResJO resJO) {
                // onFailure receives a server response object for the toast, while onError only
                // has a Throwable, so the two paths show different messages.
                mViewTipModule.showFailState("error_1");
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable err) {
                ToastUtils.showError(mActivity);
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        // Positions that do not hold a group item are ignored, and the screen stays open.
        if (!(obj instanceof GetGroupListTask.ResJO.Items)) {
            return;
        }

        GetGroupListTask.ResJO.Items groupInfo = (GetGroupListTask.ResJO.Items) obj;

        // Reuses the intent this activity was started with as the result, so any extras it arrived
        // with return to the caller along with the group extras.
        Intent intent = getIntent();
        IntentExtra.setGroupId(intent, groupInfo.gid);
        IntentExtra.setDisplayName(intent, groupInfo.gname);
        IntentExtra.setGroupType(intent, String.valueOf(groupInfo.gtype));

        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        // Emptying the text fires onTextChanged, which restores the full list and hides this
        // button.
        mEditText.setText("");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground, so it does not stay up
        // over the next screen.
        hideInputMethod();
    }

    private void showHeader(boolean b) {
        if (b) {
            ViewUtils.visible(mCommonHeaderView);
        } else {
            ViewUtils.gone(mCommonHeaderView);
        }
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    /**
     * Reverses searchClick: clearing the text restores the full list through the watcher, the
     * header comes back, and the input row gives way to the search layout again.
     */
    @OnClick(R.id.cancel)
    public void onCancelBtn() {
        hideInputMethod();
        mEditText.setText("");
        showHeader(true);
        ViewUtils.gone(mCancelTv, mInputSearchLayout);
        ViewUtils.visible(mSearchLayout);
    }
}
