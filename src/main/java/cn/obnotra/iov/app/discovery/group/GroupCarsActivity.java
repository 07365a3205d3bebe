/*
 * Shows the cars of one group, fetched by the group id from the intent each time the screen
 * resumes. A successful response is sorted. Its verified cars (isauth 1) are grouped under
 * initial-letter sections, and a single trailing section holds any remaining cars. A side letter
 * bar scrolls the sectioned list to each letter's header. The same response is copied into
 * searchList, which the search box filters locally on every keystroke, swapping the main list for
 * a result list. Search mode hides the header bar; cancel, back or clearing the text brings it
 * back, and tapping a car opens its detail screen.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.util.http.util.TextUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupCarsListTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupCarsActivity extends BaseActivity implements View.OnTouchListener, AdapterView.OnItemClickListener {
    @BindView(R.id.public_account_listview)
    ListView mListView;
    @BindView(R.id.search_groupCar_result)
    ListView mSearchListView;
    @BindView(R.id.search_input)
    EditText mSearchInput;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.edit_clear_btn)
    ImageButton mSearchClear;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.search_groupCar_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_groupCar_date_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.right_assort)
    AssortView assortView;
    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.lin_result)
    public RelativeLayout mLinResult;
    @BindView(R.id.lin_result_data)
    public LinearLayout mLinResultData;
    private ViewTipModule mViewTipModule;
    private ViewTipModule mResultTipModule;
    /**
     * Items of the last response, replaced by the response's own list on each success; may be null
     * when the response carries none.
     */
    private ArrayList<GetGroupCarsListTask.ResJO.Items> mList = new ArrayList<>();
    private GroupCarsAdapter mAdapter;
    /**
     * Cars with isauth 1, in mList order; their indexes here are the raw section start positions.
     */
    private ArrayList<GetGroupCarsListTask.ResJO.Items> verifiedList = new ArrayList<>();
    private SimpleSectionedListAdapter simpleListAdapter;
    private String mGroupId;
    private SearchGroupCarsAdapter mSearchAdapter;
    /**
     * Copy of the last non-empty response that getContactData searches; emptied when a response
     * has no cars, so search then finds nothing.
     */
    private ArrayList<GetGroupCarsListTask.ResJO.Items> searchList = new ArrayList<>();
    /**
     * For each section after the first, the index of the last car of the section before it; handed
     * to mAdapter together with the list.
     */
    ArrayList<Integer> sectionLastItemPositions = new ArrayList<>();
    final ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    private GetGroupCarsListTask.ResJO.Items comparator = new GetGroupCarsListTask.ResJO.Items();
    private List<String> mAlphabets = new ArrayList<>();
    /**
     * Maps each index letter to -1 when no verified car starts with it. PoplulateSideview sets it
     * to the first index in verifiedList, and setCountSection then turns it into the row position
     * in the sectioned list. Insertion order decides section order.
     */
    Map<String, Integer> sideIndexList = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groups_groupscar_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle(getString(R.string.common_text_title_group_cars));
        setRightTitle(getString(R.string.btn_add));
        setViewTipModule();
        // Read before onResume makes the first fetch; a null id also makes the add button do
        // nothing.
        mGroupId = IntentExtra.getGroupId(getIntent());
        initDate();

        // Tapping the search bar switches to search mode and opens the keyboard on the input.
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                showHeader(false);
                mSearchInput.requestFocus();
                ViewUtils.openSoftInput(mActivity, mSearchInput);
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so whitespace-only input counts as empty and restores the full list.
                String keyword = mSearchInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    setHiddenResultView(true);
                } else {
                    setHiddenResultView(false);
                    // An empty match shows the no-data tip instead of handing results to the
                    // search adapter.
                    if (getContactData(keyword).size() == 0) {
                        mResultTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat, getResources().getString(R.string.empty_data_suggest15));
                    } else {
                        mResultTipModule.showSuccessState();
                        mSearchAdapter.setDateResult(getContactData(keyword), keyword);
                    }
                }
            }
        });
    }


    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1120005"
        };
    }


    private void initDate() {
        // The car adapter is wrapped by SimpleSectionedListAdapter, which inserts header rows, so
        // positions in mListView count headers too; this is why setCountSection shifts the
        // indexes.
        mSearchAdapter = new SearchGroupCarsAdapter(mActivity);
        mSearchListView.setAdapter(mSearchAdapter);
        mAdapter = new GroupCarsAdapter(mActivity);
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity, mAdapter, R.layout.group_car_list_headview, R.id.group_car_header, R.id.group_car_title);
        mListView.setAdapter(simpleListAdapter);

        mListView.setOnItemClickListener(this);
        mSearchListView.setOnItemClickListener(this);
        // Both lists route touches to onTouch, which hides the keyboard.
        mListView.setOnTouchListener(this);
        mSearchListView.setOnTouchListener(this);
        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // The popup state belongs to this listener; layoutView and text are inflated once and
            // reused by every popup it creates.
            PopupWindow popupWindow;
            View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
            TextView text = (TextView) layoutView.findViewById(R.id.pinyin_content);
            @Override
            public void onTouchAssortListener(String s) {
                // Row position written by setCountSection; -1 means no car has this letter, so the
                // list stays put but the popup still shows the letter.
                int i = sideIndexList.get(s);
                if (i >= 0)
                    mListView.setSelectionFromTop(i, 0);

                if (popupWindow != null) {
                    text.setText(s);
                } else {
                    // The first touch of a drag creates a 44dp square, non-focusable popup
                    // centered over the window; later moves only update its text.
                    popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity, 44), ImageUtils.dip2px(mActivity, 44), false);
                    popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(s);
            }

            @Override
            public void onTouchAssortUP() {
                // Lifting the finger dismisses and drops the popup, so the next touch builds a new
                // one.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
        });
    }

    /**
     * True restores normal mode (header and search bar shown); false enters search mode (input
     * field and cancel shown).
     */
    public void showHeader(boolean index) {
        if (index) {
            ViewUtils.visible(mCommonHeaderView, mSearchLayout);
            ViewUtils.gone(mCancel, mInputSearchLayout);
        } else {
            ViewUtils.gone(mCommonHeaderView, mSearchLayout);
            ViewUtils.visible(mCancel, mInputSearchLayout);
        }
    }

    @OnClick(R.id.edit_clear_btn)
    void clerTextContent() {
        mSearchInput.setText("");
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        cancel();
    }

    /**
     * Clearing the text restores the main list through the text watcher; the header is then shown
     * again.
     */
    public void cancel() {
        ViewUtils.hideSoftInput(mActivity);
        mSearchInput.setText("");
        showHeader(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the header is hidden (search mode) leaves search instead of closing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is refetched on every resume, the first one included, so the list is rebuilt each
        // time.
        getDateList();
    }

    private void getDateList() {
        GroupWebService.getInstance().getGroupCarsList(true, mGroupId, new MyAppServerGetTaskCallback<GetGroupCarsListTask.QueryParams, GetGroupCarsListTask.ResJO>() {
            @Override
            public void onSuccess(GetGroupCarsListTask.QueryParams queryParams, Void vo, GetGroupCarsListTask.ResJO jo) {
                mList = jo.result.items;
                if (mList != null && mList.size() > 0) {
                    mViewTipModule.showSuccessState();
                    // Order matters: sort first, then PoplulateSideview records raw indexes, then
                    // setCountSection shifts them in place. Running setCountSection twice on the
                    // same indexes would shift them twice.
                    ListSortUtils.sort(mList, comparator, new GetGroupCarsListTask.ResJO.Items());
                    PoplulateSideview();
                    setCountSection();
                    simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
                    mAdapter.setDate(mList, sectionLastItemPositions);
                    searchList.clear();
                    searchList.addAll(mList);
                    // Only letters that have cars reach the side bar, in section order.
                    assortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
                    // The count in the title includes unverified cars.
                    setHeaderTitle(String.format(getString(R.string.group_car), mList.size()));
                    ViewUtils.visible(assortView, mListView);
                } else {
                    ViewUtils.gone(assortView, mListView);
                    searchList.clear();
                    mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getString(R.string.common_text_there_nothing));
                }
            }

            @Override
            public boolean acceptResp() {
                // Returns false once this activity reports itself destroyed; any other host
                // activity always accepts.
                if (mActivity instanceof BaseActivity) {
                    return !((BaseActivity) mActivity).isDestroyedCompat();
                }
                return true;
            }

            @Override
            public void onFailure(GetGroupCarsListTask.QueryParams queryParams, Void vo, GetGroupCarsListTask.ResJO jo) {
                ToastUtils.showFailure(mActivity, jo);
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mActivity);
                mViewTipModule.showFailState("error_2");
            }
        });
    }

    /**
     * Fills verifiedList, mAlphabets and the raw indexes in sideIndexList. Example: verified
     * initials A, A, B, 3, C give A→0, B→2, #→3, C→4 and mAlphabets [A, B, #, C].
     */
    private void PoplulateSideview() {
        verifiedList.clear();
        mAlphabets.clear();
        for (int i = 0; i < mList.size(); i++) {
            GetGroupCarsListTask.ResJO.Items items = mList.get(i);
            if (items.isauth == 1) { //已认证车辆存入list,进行字母排序
                verifiedList.add(items);
            }
        }
        // Resets the default letters to -1; the map itself is not cleared, so its keys persist
        // between responses.
        for (String alphabet : AssortView.assortDefault) {
            sideIndexList.put(alphabet, -1);
        }
        String lastInitial = "";
        boolean check = false;
        for (int j = 0; j < verifiedList.size(); j++) {
            GetGroupCarsListTask.ResJO.Items items = verifiedList.get(j);
            String strCarName = "";
            if (TextUtils.isEmpty(items.cname))//名称为空，按license首字母排序
                strCarName = PingYinUtil.converterToFirstSpell(items.license).toUpperCase(Locale.ENGLISH);
            else {
                strCarName = PingYinUtil.converterToFirstSpell(items.cname).toUpperCase(Locale.ENGLISH);
            }
            // Only the first car of a run of equal initials records an index.
            if (!strCarName.equals(lastInitial)) {
                if (MyRegExUtils.checkCharacterIndex(strCarName)) {
                    // Removing before putting moves the key to the end of the LinkedHashMap, so
                    // setCountSection iterates in verifiedList order rather than the default
                    // letter order.
                    sideIndexList.remove(strCarName);
                    sideIndexList.put(strCarName, j);
                    mAlphabets.add(strCarName);
                } else {
                    // Every non-letter initial shares "#", which is set once, by the first such
                    // car, through check.
                    if (!check) {
                        sideIndexList.remove("#");
                        sideIndexList.put("#", j);
                        mAlphabets.add("#");
                        check = true;
                    }
                }
                lastInitial = strCarName;
            }
        }
    }

    /**
     * Adds one section per letter whose index is at least 0, in map order, then rewrites each
     * value to its row in the sectioned list. Example: A at 0, B at 3 and C at 5 give sections at
     * 0, 3 and 5, last-item positions [2, 4], and map values 0, 4 and 7, because one and two
     * header rows precede B and C.
     */
    private void setCountSection() {
        sections.clear();
        sectionLastItemPositions.clear();
        int sectioned = 0;
        for (Map.Entry<String, Integer> value : sideIndexList.entrySet()) {
            if (value.getValue() != null && value.getValue() >= 0) {
                String key = value.getKey();
                int index = value.getValue();
                // Index 0 is the first verified section, and only it carries the verified title.
                if (index == 0)
                    sections.add(new SimpleSectionedListAdapter.Section(index, key, getString(R.string.group_car_verified)));
                else
                    sections.add(new SimpleSectionedListAdapter.Section(index, key, ""));
                if (sectioned > 0)
                    sectionLastItemPositions.add(index - 1);
                index = index + sectioned;
                value.setValue(index);
                sectioned++;
            }
        }
        // Unverified cars get a trailing section that starts right after the verified ones, and
        // the last verified car closes the previous section. With no verified cars this section
        // starts at 0 and -1 is recorded.
        if (mList.size() > verifiedList.size()) {
            sections.add(new SimpleSectionedListAdapter.Section(verifiedList.size(), "", mActivity.getString(R.string.group_car_unauthorized)));
            sectionLastItemPositions.add(verifiedList.size() - 1);
        }
    }

    private void setViewTipModule() {
        // The main tip module covers the whole data area, and its retry reruns getDateList; the
        // search-result module's retry does nothing because search works on local data.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getDateList();
            }
        });
        mResultTipModule = new ViewTipModule(mActivity, mLinResult, mLinResultData, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                //搜索为数据在最初界面完成
            }
        });
    }

    /**
     * True shows the main list and side bar and hides the results and clear button; false does the
     * reverse.
     */
    private void setHiddenResultView(boolean index) {
        if (index) {
            ViewUtils.gone(mLinResult);
            ViewUtils.gone(mSearchListView);
            ViewUtils.visible(mListView);
            ViewUtils.gone(mSearchClear);
            ViewUtils.visible(assortView);
        } else {
            ViewUtils.visible(mLinResult);
            ViewUtils.visible(mSearchListView);
            ViewUtils.gone(mListView);
            ViewUtils.gone(assortView);
            ViewUtils.visible(mSearchClear);
        }
    }

    /**
     * Each car is added at most once because the first matching field wins. The fields are checked
     * in order: cname (or license when cname is empty), brand name, nickname, then type. An empty
     * searchList yields an empty list.
     */
    private ArrayList<GetGroupCarsListTask.ResJO.Items> getContactData(String keyword) {
        ArrayList<GetGroupCarsListTask.ResJO.Items> contactList = new ArrayList<>();
        if (searchList.size() > 0)
            for (GetGroupCarsListTask.ResJO.Items item : searchList) {
                if (StringSearchUtils.matchByContain(TextUtils.isEmpty(item.cname) ? item.license : item.cname, keyword, true)) {
                    contactList.add(item);
                } else if (StringSearchUtils.matchByContain(item.cbrandname, keyword, true)) {
                    contactList.add(item);
                } else if (StringSearchUtils.matchByContain(item.nickname, keyword, true)) {
                    contactList.add(item);
                } else if (StringSearchUtils.matchByContain(item.ctype, keyword, true)) {
                    contactList.add(item);
                }
            }
        return contactList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the list, so scrolling and item clicks still work.
        ViewUtils.hideSoftInput(mActivity);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the list's adapter; only car items go on, so anything else, such as a
        // section header, is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GetGroupCarsListTask.ResJO.Items) {
            GetGroupCarsListTask.ResJO.Items data = (GetGroupCarsListTask.ResJO.Items) item;
            ActivityNav.car().startCarInfo(mActivity, getUserId_2(), data.cid, mGroupId, data.cname, data.uid, data.license, "delcar_clear_top_groupcars", mPageInfo);
        }
    }

    @OnClick(R.id.header_right_title)
    void startAddGroupCar() {
        // Without a group id neither the navigation nor the stats event happens.
        if (mGroupId == null) {
            return;
        }
        ActivityNavDiscovery.getInstance().startGroupAddCar(mActivity, mPageInfo, mGroupId);
        KartorStatsCommonAgent.onEvent(mActivity, "1120005001");
    }

}
