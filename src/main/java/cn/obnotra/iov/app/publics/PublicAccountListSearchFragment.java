/*
 * Provides the search box above the public account list and shows matching accounts in its own
 * RecyclerView. When the text becomes empty, each change restores the host activity's list.
 * Otherwise it searches the current user's public account data through SearchContactsUtils, shows
 * the results and hides the host list via isShowListView. Focusing the box or tapping the
 * SearchLayout enters search mode by hiding the host header and showing the cancel button, and
 * onCancelBtn leaves it. The host must be a PublicAccountListActivity, and setText needs the views
 * already bound.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class PublicAccountListSearchFragment extends Fragment {


    private Activity mActivity;

    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.public_account_list_layout)
    RelativeLayout mListLayout;
    @BindView(R.id.public_account_listview)
    RecyclerView mListView;

    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;

    private PublicAccountListSearchAdapter mListAdapter;

    private AppHelper mAppHelper;

    /**
     * The same object as mActivity, cast once in onCreate; any other host fails this cast.
     */
    private PublicAccountListActivity mPublicListActivity;

    /**
     * Set only through setText and passed to the adapter with each result set.
     */
    private boolean isShowAllKartor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mPublicListActivity = (PublicAccountListActivity) mActivity;
        mAppHelper = AppHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_account_list_search_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the search with the current text, so the results are rebuilt from the data stored
        // when the screen returns.
        String searchContent = mEditText.getText().toString().trim();
        ArrayList<ContactForSearch> publicAccounts = mAppHelper.getContactData().getPublicAccountDataForSearch(mAppHelper.getUserId());
        ArrayList<ContactForSearch> searchResult = SearchContactsUtils.searchPublicAccountData(searchContent, publicAccounts);
        mListAdapter.setData(searchResult, searchContent, isShowAllKartor);
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        mEditText.setText("");
    }

    private void initView() {
        // Results stay hidden until non-empty text is entered.
        ViewUtils.gone(mListLayout);
        mListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListAdapter = new PublicAccountListSearchAdapter(mActivity);
        mListView.setAdapter(mListAdapter);
    }

    private void addListener() {
        // Returning false lets the results still scroll while the touch closes the keyboard.
        mListView.setOnTouchListener(new View.OnTouchListener() {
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
                // Logged on every text change, including clearing the box.
                StatisticsUtils.onEvent(mActivity, "friend_public_already");
                String searchContent = s.toString().trim();
                // The text is trimmed, so whitespace alone counts as empty and brings back the
                // host list.
                if (MyTextUtils.isEmpty(searchContent)) {
                    ViewUtils.gone(mClearBtn, mListLayout);
                    mPublicListActivity.isShowListView(true);
                } else {
                    ViewUtils.visible(mClearBtn, mListLayout);
                    ArrayList<ContactForSearch> publicAccounts = mAppHelper.getContactData().getPublicAccountDataForSearch(mAppHelper.getUserId());
                    ArrayList<ContactForSearch> searchResult = SearchContactsUtils.searchPublicAccountData(searchContent, publicAccounts);
                    mListAdapter.setData(searchResult, searchContent, isShowAllKartor);
                    mPublicListActivity.isShowListView(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only gaining focus changes the views; losing focus leaves search mode on until cancel.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((PublicAccountListActivity) mActivity).showHeader(false);
                    ViewUtils.visible(mCancelTv);
                }
            }
        });

        // Tapping the placeholder swaps it for the real input and opens the keyboard on it.
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                ((PublicAccountListActivity) mActivity).showHeader(false);
                ViewUtils.visible(mCancelTv, mInputSearchLayout);
                ViewUtils.gone(mSearchLayout);
                mEditText.requestFocus();
                ViewUtils.openSoftInput(mActivity, mEditText);
            }
        });
    }


    public void setText(String searchContent, boolean isShowAllKartor) {
        // Stored before the text is set, because setting the text fires the watcher, which passes
        // this flag to the adapter.
        this.isShowAllKartor = isShowAllKartor;
        if (MyTextUtils.isNotEmpty(searchContent)) {
            mEditText.setText(searchContent);
            // Puts the cursor after the prefilled text.
            mEditText.setSelection(searchContent.length());
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.cancel)
    public void onCancelBtn() {
        hideInputMethod();
        // Clearing the text runs the watcher's empty branch, which hides the results and shows the
        // host list again.
        mEditText.setText("");
        ((PublicAccountListActivity) mActivity).showHeader(true);
        ViewUtils.gone(mCancelTv, mInputSearchLayout);
        ViewUtils.visible(mSearchLayout);
    }
}
