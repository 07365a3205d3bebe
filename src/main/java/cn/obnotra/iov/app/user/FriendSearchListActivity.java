/*
 * Lists the users that match a search condition taken from the intent, loading pages from
 * UserWebService as the list is scrolled to its end. loadPage is the only path to the server. It
 * is gated by mIsLoading, mHasMore and a blank-condition check. Each page's items are appended to
 * mUsers, mPage is advanced and the adapter is refreshed. A page of fewer than 15 items ends
 * paging, and a tap opens the user's home page under the row's display name.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.webapi.task.GetFriendSearchListTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the server finds for what was searched (phone number or nickname, intent search
 * content), page after page (15 a page) while the list is scrolled to its end; a tap opens the
 * user's home page.
 */
public class FriendSearchListActivity extends BaseActivity {

    /**
     * A page with at least this many items means another page may follow.
     */
    private static final int PAGE_SIZE = 15;

    private ListView mListView;
    private TextView mEmptyTv;
    /**
     * All pages loaded so far, in the order they arrived; the adapter reads this list by position.
     */
    private final List<UserInfoCommonResJo> mUsers = new ArrayList<>();
    private UserAdapter mAdapter;
    private String mCondition;
    /**
     * The next page to request, counting from 1. It only advances on success, so a page that
     * failed is requested again on the next scroll to the end.
     */
    private int mPage = 1;
    /**
     * Set while a request is out, so the repeated onScroll calls at the list end send only one
     * request. onSuccess, onFailure and onError each clear it.
     */
    private boolean mIsLoading;
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search_list);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.add_friend));
        setPageInfoStatic();

        mCondition = IntentExtra.getSearchContent(getIntent());
        mListView = (ListView) findViewById(R.id.friend_search_list);
        mEmptyTv = (TextView) findViewById(R.id.friend_search_empty_tv);
        mAdapter = new UserAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoCommonResJo user = mUsers.get(position);
                // The display name passed here is the same remark-or-nickname the row shows.
                ActivityNav.user().startFriendHomeNotFromPublic(mActivity, user.uid, getDisplayName(user),
                        getPageInfo(), -1);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with 15 rows, first visible 8 and 7 visible, 8 + 7 >= 15 and the
                // next page is requested. totalItemCount > 0 keeps an empty list from loading
                // here; its first load comes from onCreate.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        // The empty text stays hidden until a successful answer leaves the list empty.
        ViewUtils.gone(mEmptyTv);
        loadPage();
    }

    private void loadPage() {
        // A blank condition never sends a request, so the list stays empty and the empty text is
        // never shown.
        if (mIsLoading || !mHasMore || MyTextUtils.isBlank(mCondition)) {
            return;
        }
        mIsLoading = true;
        UserWebService.getInstance().getFriendSearchList(true, mCondition, mPage,
                new MyAppServerGetTaskCallback<GetFriendSearchListTask.QueryParams, GetFriendSearchListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetFriendSearchListTask.QueryParams params, Void aVoid,
                                          GetFriendSearchListTask.ResJO resJO) {
                        mIsLoading = false;
                        // A missing result or item list counts as an empty page: count is 0, which
                        // ends paging.
                        List<UserInfoCommonResJo> items = resJO.result != null ? resJO.result.items : null;
                        int count = items != null ? items.size() : 0;
                        if (items != null) {
                            mUsers.addAll(items);
                        }
                        // For example, 15 items keep paging on and 14 stop it. A last page of
                        // exactly 15 leads to one more request, which returns fewer and ends
                        // paging.
                        mHasMore = count >= PAGE_SIZE;
                        mPage++;
                        mAdapter.notifyDataSetChanged();
                        // This only ever shows the empty text; nothing hides it again once a later
                        // page adds users.
                        if (mUsers.isEmpty()) {
                            ViewUtils.visible(mEmptyTv);
                        }
                    }

                    @Override
                    public void onFailure(GetFriendSearchListTask.QueryParams params, Void aVoid,
                                          GetFriendSearchListTask.ResJO resJO) {
                        // Failure and error leave mPage and mHasMore as they were, so a later
                        // scroll to the end retries the same page.
                        mIsLoading = false;
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsLoading = false;
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // A response is accepted only while the activity is not destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * The remark is used when it is not blank. Otherwise the nickname is used as it is, even if it
     * is null or blank.
     */
    private static String getDisplayName(UserInfoCommonResJo user) {
        return MyTextUtils.isNotBlank(user.remark) ? user.remark : user.nickname;
    }

    private class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused through convertView, but the child views are looked up again on
                // every call.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.contact_list_item, parent, false);
            }
            UserInfoCommonResJo user = mUsers.get(position);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.contact_avatar_iv);
            // The avatar is reset to the default first, so a recycled row starts from the
            // placeholder rather than the previous user's picture.
            avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
            ImageLoaderHelper.displayAvatar(user.path, avatar);
            ((TextView) convertView.findViewById(R.id.contact_name_tv)).setText(getDisplayName(user));
            return convertView;
        }
    }
}
