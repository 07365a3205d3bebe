/*
 * Shows the user's groups in a searchable list and either returns the tapped group to the caller
 * or opens that group's chat. The list is loaded once through GroupWebService into listResult, and
 * the search box filters that cached list locally on every keystroke. When the intent asks for a
 * group to be picked, a second request fetches each group's team status, and only groups whose end
 * time has already passed are kept. The search box and the header swap visibility: opening search
 * hides the header, and cancel restores it.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.obnotra.iov.app.mainmenu.FocusCirclesListAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.FinishChooseFriendActivityEvent;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class FocusCirclesForTeamActivity extends BaseActivity implements AdapterView.OnItemClickListener {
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
    //公共部分 Title
    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    //取消
    @BindView(R.id.cancel)
    TextView mCancelTv;

    private ViewTipModule mViewTipModule;
    private ArrayList<GetGroupListTask.ResJO.Items> listResult = new ArrayList<>();
    private FocusCirclesListAdapter adapter;
    /**
     * Read from the intent before the list request starts. It decides both which groups are loaded
     * and what a tap on a row does.
     */
    private boolean mIsSelectCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_circles);
        bindHeaderView();
        // Must run before getIntentData and initView, because initView and the listeners it sets
        // up use the bound view fields straight away.
        ButterKnife.bind(mActivity);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        mIsSelectCircle = IntentExtra.getIsSelectCircle(intent);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.group));
        setPageInfoStatic();

        listCircle.setOnItemClickListener(this);

        adapter = new FocusCirclesListAdapter(mActivity);
        listCircle.setAdapter(adapter);

        // Starts the async load. Its callbacks use mViewTipModule, which is assigned on the next
        // statement before any response can arrive.
        getFocusCirclesList();

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout,
                mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getFocusCirclesList();
            }
        });

        // Hides the keyboard when the list is touched. Returning false leaves the event
        // unconsumed, so scrolling and row clicks still work.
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
                // Reads the trimmed text, so input of only spaces counts as empty and shows the
                // full list again.
                final String text = mEditText.getText().toString().trim();
                if (MyTextUtils.isEmpty(text)) {
                    // With an empty query the whole cached list is shown and the clear button is
                    // hidden. Clearing the text with the clear or cancel button lands here too.
                    adapter.setData(listResult, text);
                    ViewUtils.gone(mClearBtn);
                } else {
                    ViewUtils.visible(mClearBtn);
                    // For a query such as "ab", only groups whose gname matches "ab" by
                    // containment are shown. The query is also passed to the adapter along with
                    // the filtered list.
                    final ArrayList<GetGroupListTask.ResJO.Items> data = getContactData(text,
                            listResult);
                    adapter.setData(data, text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Only gaining focus changes the layout. Losing focus leaves the header hidden
                // until onCancelBtn shows it again.
                if (focus) {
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
     * Builds a new list and leaves the cached listResult untouched, so later queries still filter
     * the full set. An empty cache gives an empty result.
     */
    private ArrayList<GetGroupListTask.ResJO.Items> getContactData(String text,
                                                                   ArrayList<GetGroupListTask.ResJO.Items> listResult) {
        ArrayList<GetGroupListTask.ResJO.Items> result = new ArrayList<>();
        if (listResult.size() > 0) {
            for (GetGroupListTask.ResJO.Items items : listResult) {
                if (StringSearchUtils.matchByContain(items.gname, text, true)) {
                    result.add(items);
                }
            }
        }
        return result;
    }

    private void getFocusCirclesList() {
        GroupWebService.getInstance().getMyGroupsList(true, new MyAppServerGetTaskCallback<GetGroupListTask.QueryParams, GetGroupListTask.ResJO>() {

            @Override
            public void onSuccess(GetGroupListTask.QueryParams reqParams, Void reqBodyJO, GetGroupListTask.ResJO response) {
                // An empty or missing result shows the no-data state in both modes.
                if (response.result != null && response.result.items.size() > 0) {
                    // In pick mode the list is not shown yet. removeTeamContacts decides which
                    // groups reach listResult and the adapter.
                    if (mIsSelectCircle) {
                        removeTeamContacts(response.result.items);
                    } else {
                        mViewTipModule.showSuccessState();
                        listResult.clear();
                        listResult.addAll(response.result.items);
                        adapter.setData(listResult, null);
                    }
                } else {
                    mViewTipModule.showNoDataState(getString(R.string.get_focus_circle));
                }
            }

            @Override
            public void onFailure(GetGroupListTask.QueryParams reqParams, Void reqBodyJO, GetGroupListTask.ResJO response) {
                mViewTipModule.showFailState("error_1");
                ToastUtils.showFailure(mActivity, response);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mActivity);
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are not accepted, so the
                // callbacks do not touch views that are gone.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Sends the gids of the loaded groups to getGroupTeamStatus and appends each group whose
     * status passes the end-time check to listResult, then refreshes the adapter. Groups with a
     * null gid are left out of the request, so they can never be listed. If no gid remains, no
     * request is sent.
     */
    private void removeTeamContacts(final ArrayList<GetGroupListTask.ResJO.Items> list) {
        ArrayList<String> gidList = new ArrayList<>();
        for (GetGroupListTask.ResJO.Items items : list) {
            if (items.gid != null) {
                gidList.add(items.gid);
            }
        }

        if (gidList != null && gidList.size() > 0) {
            GroupWebService.getInstance().getGroupTeamStatus(true, gidList, new MyAppServerTaskCallback<GroupTeamStatusTask.QueryParams, GroupTeamStatusTask.BodyJO, GroupTeamStatusTask.ResJO>() {
                @Override
                public void onSuccess(GroupTeamStatusTask.QueryParams queryParams, GroupTeamStatusTask.BodyJO bodyJO,
                                      GroupTeamStatusTask.ResJO response) {
                    // The success state is shown even when no group passes the filter. In that
                    // case the adapter gets the list as it stands.
                    mViewTipModule.showSuccessState();

                    if (response.result != null && response.result.gids.size() > 0) {
                        for (GroupTeamStatusTask.ResJO.Result.GroupStatusInfo info : response.result.gids
                        ) {
                            if (info == null) {
                                continue;
                            }

                            //"end": 时间戳，单位是s，群组结束时间，如果大于当前时间，则表示为组队群组，判断群组目前的情况
                            if (info.end * 1000L < System.currentTimeMillis()) {
                                // Matches the status entry back to the full item by gid. If a gid
                                // appears more than once in the loaded list, each matching item is
                                // added.
                                for (GetGroupListTask.ResJO.Items items : list) {
                                    if (info.gid.equals(items.gid)) {
                                        listResult.add(items);
                                    }
                                }
                            }
                        }
                    }
                    adapter.setData(listResult, null);
                }

                @Override
                public void onFailure(GroupTeamStatusTask.QueryParams queryParams, GroupTeamStatusTask.BodyJO bodyJO,
                                      GroupTeamStatusTask.ResJO response) {
                    mViewTipModule.showFailState("error_1");
                    ToastUtils.showFailure(mActivity, response);
                }

                @Override
                public void onError(Throwable e) {
                    mViewTipModule.showFailState("error_2");
                    ToastUtils.showError(mActivity);
                }

                @Override
                public boolean acceptResp() {
                    return !isDestroyedCompat();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is checked with instanceof so that any row that does not hold a group item is
        // ignored.
        final Object obj = parent.getItemAtPosition(position);
        if (!(obj instanceof GetGroupListTask.ResJO.Items)) {
            return;
        }

        final GetGroupListTask.ResJO.Items item = (GetGroupListTask.ResJO.Items) obj;

        if (mIsSelectCircle) {
            // The launching intent is reused as the result, so any extras the caller put in come
            // back along with the group id, name and gtype (converted to a string).
            final Intent data = getIntent();
            IntentExtra.setGroupId(data, item.gid);
            IntentExtra.setDisplayName(data, item.gname);
            IntentExtra.setGroupType(data, String.valueOf(item.gtype));
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            // A group without a gid opens nothing, and the activity stays open.
            if (MyTextUtils.isNotEmpty(item.gid)) {
                ActivityNav.chat().startCircleChat(mActivity, item.gid, String.valueOf(item.gtype), null);
                // The event is posted before finishing so that listeners (by its name, the
                // friend-choosing screen) can close as well.
                EventBusManager.global().post(new FinishChooseFriendActivityEvent());
                finish();
            }
        }
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        // Setting empty text fires the TextWatcher, which restores the full list and hides this
        // button.
        mEditText.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        hideInputMethod();
    }

    public void showHeader(boolean isShow) {
        if (isShow) {
            ViewUtils.visible(mCommonHeaderView);
        } else {
            ViewUtils.gone(mCommonHeaderView);
        }
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.cancel)
    public void onCancelBtn() {
        hideInputMethod();
        // Clearing the text fires the TextWatcher, which resets the list. The rest of the method
        // reverses what searchClick and the focus listener did.
        mEditText.setText("");
        showHeader(true);
        ViewUtils.gone(mCancelTv, mInputSearchLayout);
        ViewUtils.visible(mSearchLayout);
    }
}
