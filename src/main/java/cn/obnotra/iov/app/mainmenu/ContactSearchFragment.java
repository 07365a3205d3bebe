/*
 * A contact search screen that runs a background lookup whenever the search text changes and shows
 * the result in a RecyclerView. Text changes store the trimmed query in mSearchString and request
 * an update. Updates are coalesced by two flags so that at most one GetDataTask runs at a time,
 * and a request made while one is running causes exactly one more run when it finishes. Pausing
 * cancels the task and resets the flags, and resuming re-runs the last query if one was ever
 * typed. The search button and cancel button swap between the collapsed search bar and the input
 * row and toggle the ContactActivity header.
 */
package cn.obnotra.iov.app.mainmenu;

import android.os.AsyncTask;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.data.content.ContactsDataForSearch;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsResult;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class ContactSearchFragment extends BaseFragment {

	@BindView(R.id.search_input) EditText mSearchEt; // 搜索框
	@BindView(R.id.edit_clear_btn) ImageButton mCleanBtn;   // 清楚搜索框的按钮
	@BindView(R.id.menu_right_contact_search_list) RecyclerView mListView;
	private SearchContactsListAdapter mAdapter;

	private GetDataTask mGetDataTask;

	/**
	 * True from the moment a task is started until its onPostExecute runs or cancelUpdateData
	 * resets it; while true, new requests only set the flag below.
	 */
	private boolean mIsDataOnUpdating;
	/**
	 * Several requests made during one running task collapse into this single flag, so three quick
	 * keystrokes during a task yield just one extra run.
	 */
	private boolean mNeedUpdateDataAfterThisUpdate;

	@BindView(R.id.cancel) TextView mCancelTv; // 取消按钮
	@BindView(R.id.common_search_layout) LinearLayout mInputSearchLayout;  // 搜索输入框的layout

	@BindView(R.id.search_layout) SearchLayout mSearchLayout;

    /**
     * Stays null until the text first changes, which is how onResume tells whether a search has
     * ever been made; an empty box stores "" rather than null.
     */
    private String mSearchString;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =	inflater.inflate(R.layout.contact_search_fragment, container, false);
        ButterKnife.bind(this, view);

		mAdapter = new SearchContactsListAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListView.setLayoutManager(new LinearLayoutManager(mActivity));
		// Returning false lets the list still handle the touch, so scrolling works while the
		// keyboard is being closed.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				closeInputMethod();
				return false;
			}
		});
		mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input of only spaces counts as empty and hides the clear button
                // and list.
                String str = s.toString().trim();
                //  统计 好友查询
                StatisticsUtils.onEvent(mActivity, "friend_search");
                // Even for empty input the update below still runs, searching with "" so the
                // adapter is refreshed.
                if (MyTextUtils.isEmpty(str)) {
                    ViewUtils.gone(mCleanBtn, mListView);
                    mSearchString = "";
                } else {
                    ViewUtils.visible(mCleanBtn, mListView);
                    mSearchString = str;
                }
                updateContactList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
		
		mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
			@Override
			public void searchClick() {
				ViewUtils.visible(mInputSearchLayout, mCancelTv);
				mSearchEt.requestFocus();
				((ContactActivity)mActivity).showHeader(false);
				ViewUtils.gone(mSearchLayout);
				ViewUtils.openSoftInput(mActivity,mSearchEt);
			}
		});
	}

	/**
	 * Example: typing "a" starts a task; typing "b" and "c" before it ends only sets the flag;
	 * when it ends, one new task runs and reads the then-current "abc".
	 */
	private void updateContactList() {
		if (!mIsDataOnUpdating) {
			mIsDataOnUpdating = true;
			mGetDataTask = new GetDataTask();
			mGetDataTask.execute();
		} else {
			mNeedUpdateDataAfterThisUpdate = true;
		}
	}

	private void cancelUpdateData() {
		if (mGetDataTask != null) {
			// cancel(true) keeps onPostExecute from running for this task, which is why the flags
			// are reset here instead of there.
			mGetDataTask.cancel(true);
		}
		mIsDataOnUpdating = false;
		mNeedUpdateDataAfterThisUpdate = false;
	}

	private class GetDataTask extends AsyncTask<Void, Void, SearchContactsResult> {

		@Override
		protected SearchContactsResult doInBackground(Void... voids) {
			// Read once so the data query and the search both use the same text even if the field
			// changes while the task runs.
			String searchString = mSearchString;
			ContactsDataForSearch data = getAppHelper().getContactData().
					getContactsDataForSearch(getUserId(), searchString,
							0, 4);

			return  SearchContactsUtils.searchContacts(searchString, data);
		}

		@Override
		protected void onPostExecute(SearchContactsResult result) {
			if (mAdapter != null) {
				// mAdapter is checked since the result may arrive after the view state is gone.
				mAdapter.setData(mSearchString, result);
			}

			mIsDataOnUpdating = false;
			// Re-running here, on the UI thread, picks up any text typed while this task was
			// working.
			if (mNeedUpdateDataAfterThisUpdate) {
				mNeedUpdateDataAfterThisUpdate = false;
				updateContactList();
			}
		}
	}

	@OnClick(R.id.edit_clear_btn)
	public void onCleanBtn() { mSearchEt.setText(""); }

	@OnClick(R.id.cancel)
	public void onCancelBtn() {
		// Clearing the text also runs a search with "", so the list is emptied before the input
		// row is hidden.
		closeInputMethod();
		mSearchEt.setText("");
		((ContactActivity)mActivity).showHeader(true);
		ViewUtils.gone(mInputSearchLayout);
		ViewUtils.visible(mSearchLayout);
	}

	public void closeInputMethod() {
		ViewUtils.hideSoftInput(mActivity);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancelling on pause means no result lands while paused, and the reset flags let onResume
		// start a fresh task.
		cancelUpdateData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped when nothing was ever typed, so opening the screen does not search with no
		// query.
		if (mSearchString != null) {
			updateContactList();
		}
	}
}
