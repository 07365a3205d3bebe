/*
 * Lets the user type a keyword, fetches place suggestions for it, and returns the chosen
 * suggestion to the calling screen. The current user's saved history is parsed into mRecentList on
 * create and shown while the input is empty. Typing hides the history and sends a suggestion
 * request, whose results come back through onSuggestionSearch into the keyword adapter. Picking an
 * item from either list stores it in history, puts it into the result intent with RESULT_OK and
 * finishes. The text watcher and the results callback share mSearchStr, so the adapter knows which
 * keyword its rows belong to.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹搜索界面
 * <p/>
 */
public class SearchTrackActivity extends BaseActivity implements ISearch.OnSuggestionSearchListener {

    /**
     * 输入框
     */
    @BindView(R.id.search_input)
    EditText mSearchFilterView;

    /**
     * Clear button; visible only while the trimmed input is non-empty.
     */
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;

    /**
     * 取消按钮
     */
    @BindView(R.id.cancel)
    TextView mCancel;

    /**
     * 搜索历史记录
     */
    @BindView(R.id.recent_search_layout)
    LinearLayout mRecentSearchLayout;

    /**
     * 搜索历史list
     */
    @BindView(R.id.recent_search_list)
    RecyclerView mRecentSearchListView;

    /**
     * 搜索结果list
     */
    @BindView(R.id.search_list)
    RecyclerView mSearchListView;

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;

    private ViewTipModule mViewTipModule;

    /**
     * 历史记录adapter
     */
    private TrackRecentAdapter mRecentAdapter;

    private SearchTrackKeywordsAdapter mAdapter;

    /**
     * Suggestion client; its results are delivered to this activity through onSuggestionSearch.
     */
    private KartorSearch mKartorSearch;

    /**
     * Results of the latest suggestion callback that have a location. The same list instance is
     * cleared and refilled on each callback and handed to mAdapter.
     */
    private ArrayList<SuggestionResult> mKeyList = new ArrayList<>();

    /**
     * History entries parsed from preferences; whether it is empty decides whether the
     * recent-search layout is shown.
     */
    private ArrayList<SuggestionResult> mRecentList = new ArrayList<>();

    /**
     * Last trimmed input seen by the watcher. It starts null, so the first change is never treated
     * as a repeat.
     */
    private String mSearchStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_track);
        ButterKnife.bind(this);

        // History must be loaded before initView, which builds the recent list and shows its
        // layout only when mRecentList is non-empty.
        getHistoryData();
        initView();
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnSuggestionSearchListener(this);
        mSearchFilterView.requestFocus();
        mSearchFilterView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming plus the comparison below skips edits that leave the keyword unchanged.
                // For example, typing a trailing space after "abc" still yields "abc", so no
                // second request is sent.
                String string = s.toString().trim();
                if (string.equals(mSearchStr)) {
                    return;
                }
                mSearchStr = string;
                // Empty input hides the results and the clear button, brings back history only if
                // there is any, and drops any empty tip.
                if (MyTextUtils.isEmpty(string)) {
                    ViewUtils.gone(mCleanBtn, mSearchListView);
                    if (mRecentList.size() > 0) {
                        ViewUtils.visible(mRecentSearchLayout);
                    }
                    mViewTipModule.showSuccessState();
                } else {
                    ViewUtils.visible(mCleanBtn);
                    ViewUtils.visible(mSearchListView);
                    ViewUtils.gone(mRecentSearchLayout);
                    SuggestionOption suggestionOption = new SuggestionOption();
                    suggestionOption.setKeyword(string);
                    // The city comes from the last saved location; when none is stored or its city
                    // is blank, a fixed default city is used.
                    GeoCodingAddressDO addressDO = SharedPreferencesUtils.getLocationData(mActivity);
                    if (addressDO != null && MyTextUtils.isNotEmpty(addressDO.addressCity)) {
                        suggestionOption.setCity(addressDO.addressCity);
                    } else {
                        suggestionOption.setCity("重庆市");
                    }

                    // A false return means no request went out, so the empty tip is shown at once
                    // instead of waiting for a callback.
                    if (!mKartorSearch.requestSuggestion(suggestionOption)) {
                        mViewTipModule.showDefaultEmptyStatus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //触摸列表时隐藏键盘
        mRecentSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles item clicks.
                return false;
            }
        });
        //触摸列表时隐藏键盘
        mSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
    }

    /**
     * Reads the stored history strings for the current user and parses each one as JSON. Blank
     * entries are skipped, and entries that fail to parse are dropped without notice, so one bad
     * record does not stop the screen from opening.
     */
    private void getHistoryData() {
        List<String> record = SharedPreferencesUtils.getTrackSearchHistoryRecord(mActivity, getUserId_2());
        for (String s : record) {
            if (MyTextUtils.isNotEmpty(s)) {
                try {
                    SuggestionResult suggestionResult = MyJsonUtils.jsonToBean(s, SuggestionResult.class);
                    mRecentList.add(suggestionResult);
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    private void initView() {
        ViewUtils.visible(mCancel);
        // The tip module starts in its success state so the data layout is visible before any
        // search.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, null);
        mViewTipModule.showSuccessState();
        if (mRecentList.size() > 0) {
            ViewUtils.visible(mRecentSearchLayout);
            // The recent adapter is created only when history exists, so for a user with no
            // history it stays null.
            mRecentAdapter = new TrackRecentAdapter(mRecentList, mActivity);
            mRecentSearchListView.setAdapter(mRecentAdapter);
            mRecentSearchListView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecentAdapter.setOnItemClickListener(new TrackRecentAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(ArrayList<SuggestionResult> trackList, int position) {
                    // The position is read from the list the adapter passes back, and null entries
                    // are ignored.
                    SuggestionResult item = trackList.get(position);
                    if (item != null) {
                        setListItemClick(item);
                    }
                }
            });
        } else {
            ViewUtils.gone(mRecentSearchLayout);
        }

        // The keyword adapter starts empty and is filled by onSuggestionSearch.
        mAdapter = new SearchTrackKeywordsAdapter(mActivity);
        mSearchListView.setAdapter(mAdapter);
        mSearchListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter.setOnItemClickListener(new SearchTrackKeywordsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(ArrayList<SuggestionResult> trackList, int position) {
                SuggestionResult item = trackList.get(position);
                if (item != null) {
                    setListItemClick(item);
                }
            }
        });
    }

    /**
     * Records the chosen suggestion in the user's history before returning it, so it appears in
     * the recent list next time. The caller receives it through the result intent with RESULT_OK.
     */
    private void setListItemClick(SuggestionResult item) {
        SharedPreferencesUtils.addTrackSearchHistoryRecord(mActivity, item, getUserId_2());
        Intent intent = new Intent();
        IntentExtra.setSearchSuggestion(intent, item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.edit_clear_btn)
    void clearData() {
        // Setting empty text fires the watcher, which hides the results and the clear button and
        // restores history.
        mSearchFilterView.setText("");
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.btn_clear_recent)
    void clearRecentData(){
        // Clears both the stored history and the in-memory list, then refreshes the adapter and
        // hides the section.
        SharedPreferencesUtils.clearTrackSearchHistoryRecord(mActivity, getUserId_2());
        mRecentList.clear();
        mRecentAdapter.notifyDataSetChanged();
        ViewUtils.gone(mRecentSearchLayout);
    }


    @Override
    public void onSuggestionSearch(List<SuggestionResult> list) {
        mKeyList.clear();
        if (list != null && list.size() > 0) {
            for (SuggestionResult result : list) {
                if (result != null && result.getLocation() != null) {
                    mKeyList.add(result);
                }
            }
        }
        if (mKeyList.size() > 0) {
            // mSearchStr is passed with the rows so the adapter receives the keyword the input
            // currently holds.
            mAdapter.setData(mSearchStr, mKeyList);
            mViewTipModule.showSuccessState();
        } else {
            mViewTipModule.showDefaultEmptyStatus();
        }
    }

}
