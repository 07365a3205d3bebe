/*
 * Search entry screen: the user types keywords or taps one of the tags loaded from the server.
 * Both paths meet in toSearchResultActivity, which records a stats event, hides the keyboard and
 * opens the result page with the city this screen received. Tags are fetched once in onCreate, and
 * the callback fills mTagName, which the adapter shows and onRecyclerItemClick indexes by
 * position. onRestart resets the input and selection when the user comes back from the results.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.adapter.FilterAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetActivityTags;
import cn.obnotra.iov.app.widget.GridDividerItemDecoration;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements RecyclerItemClickListener, TextView.OnEditorActionListener {

    /**
     * The same key is written in newIntent and read in onCreate.
     */
    private static final String INTENT_KEY_CITY = "intent_key_city";

    @BindView(R.id.et_search)
    EditText mSearchEt;
    @BindView(R.id.activity_tag_list)
    RecyclerView mTagList;

    private FilterAdapter mAdapter;
    /**
     * mTagName and mTagId are parallel arrays: index i holds the name and id of the response's
     * item i, which is also adapter position i.
     */
    private String[] mTagName;
    private int[] mTagId;
    private String mCity;

    public static Intent newIntent(Context context, String city, PageInfo pageInfo) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(INTENT_KEY_CITY, city);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city is only passed on to the result page; this screen never shows it.
        mCity = getIntent().getStringExtra(INTENT_KEY_CITY);
        setContentView(R.layout.activity_search);
        bindHeaderView();
        // Binding must follow setContentView, or the required views would not be found.
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setHeaderTitle(getString(R.string.search_activity));
        setPageInfoStatic();
        mSearchEt.setOnEditorActionListener(this);
        // Touching the tag grid hides the keyboard; returning false lets the RecyclerView still
        // scroll and take item taps.
        mTagList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        getActivityTags();
    }

    private void getActivityTags() {
        DiscoveryWebService.getInstance().getActivityTags(true, new MyAppServerGetTaskCallback<GetActivityTags.QueryParams, GetActivityTags.ResJO>() {
            @Override
            public void onSuccess(GetActivityTags.QueryParams requestParams, Void requestJO, GetActivityTags.ResJO responseJO) {
                // On an empty or missing result the grid gets no layout manager or adapter, so no
                // tags show and mTagName stays null.
                if (responseJO == null || responseJO.result == null || responseJO.result.items == null || responseJO.result.items.isEmpty()) {
                    return;
                }
                ArrayList<GetActivityTags.ResJO.ResultItem> dataSource = responseJO.result.items;
                mTagName = new String[dataSource.size()];
                mTagId = new int[dataSource.size()];
                // For example, 4 items give two arrays of length 4, filled in response order.
                for (int i = 0; i < dataSource.size(); i++) {
                    mTagName[i] = dataSource.get(i).tagname;
                    mTagId[i] = dataSource.get(i).tagid;
                }
                // Three columns, so 7 tags form rows of 3, 3 and 1.
                mTagList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                mTagList.addItemDecoration(new GridDividerItemDecoration(getApplicationContext(), R.drawable.recycler_view_10dp_divider_shape, false));
                mAdapter = new FilterAdapter(getApplicationContext(), mTagName, SearchActivity.this);
                mTagList.setAdapter(mAdapter);
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are dropped, so the
                // callback never touches dead views.
                return !isDestroyedCompat();
            }

            // Errors and failures are ignored here; the grid simply stays empty.
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onFailure(GetActivityTags.QueryParams requestParams, Void requestJO, GetActivityTags.ResJO responseJO) {

            }
        });
    }

    @OnClick(2131298961)
    void search() {
        // The text is trimmed so input of only spaces counts as blank.
        String keywords = mSearchEt.getText().toString().trim();
        if (MyTextUtils.isBlank(keywords)) {
            // 文本框输入为空，提示
            ToastUtils.show(getApplicationContext(), getString(R.string.common_text_input_key));
        } else {
            toSearchResultActivity(keywords);
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Taps can only come from the adapter, which exists only after mTagName is filled, so the
        // position indexes a loaded tag.
        String keywords = mTagName[position];
        toSearchResultActivity(keywords);
    }

    private void toSearchResultActivity(String keywords) {
        // The event is recorded for both typed and tag searches, since both pass through here.
        KartorStatsCommonAgent.onEvent(mActivity, "050311");
        // 跳转到搜索结果页
        ViewUtils.hideSoftInput(mActivity);
        // mCity is passed on as received, possibly null or empty, which changes how the result
        // page sets up its header.
        ActivityNav.discovery().startSearchResultActivity(mActivity, mCity, keywords, getPageInfo());
    }

    /**
     * Runs when the user returns, for example after the result page finishes, so the screen starts
     * clean.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mAdapter != null) {
            mAdapter.resetSelectPosition();
        }
        mSearchEt.setText("");
        // The field is made focusable before the focus request so the request can take effect.
        mSearchEt.setFocusable(true);
        mSearchEt.requestFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With short-circuit evaluation, the key event is read only when the action is not
        // IME_ACTION_SEARCH.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            String keywords = mSearchEt.getText().toString().trim();
            if (MyTextUtils.isBlank(keywords)) {
                // 文本框输入为空，提示
                ToastUtils.show(getApplicationContext(), getString(R.string.common_text_input_key));
                // Returning false leaves the action unconsumed; true below marks it handled once
                // navigation starts.
                return false;
            } else {
                toSearchResultActivity(keywords);
                return true;
            }
        }
        return false;
    }
}
