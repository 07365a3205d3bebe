/*
 * Shows one home-screen row that sums up public-account messages. It polls for them through
 * PublicHelperListRefreshController only when shared preferences mark a public account as bound
 * for the current user. The row stays hidden until onSuccess receives a non-empty result. A single
 * account is shown with its own name, avatar and unread count, while several are merged into one
 * generic row showing the newest message, with a dot for any unread. Polling starts in onStart and
 * stops in onStop, an empty result turns polling off for the rest of this fragment's life, each
 * result posts the total unread count on the global event bus, and a tap opens either that one
 * account's messages or the full list.
 */
package cn.obnotra.iov.app.home.publichelper;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.publics.helper.PublicHelperListRefreshController;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.HomePublicHelperUnreadRefreshEvent;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.task.GetPublicHelperMessageInfoListTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.makeramen.rounded.RoundedImageView;

import java.util.ArrayList;

public class HomePublicHelperItemFragment extends Fragment implements PublicHelperListRefreshController.Callback {
    private static final String TAG = "HomePublicHelperItemFragment";

    /**
     * Read once in onCreate. When it is false, no controller is made, the views are not bound and
     * no polling starts.
     */
    private boolean mNeedRefreshPublicHelperList;

    //对应的公众号ID
    private String mOnlyOnePublicId;
    @BindView(R.id.dot_alert)
    ImageView mDotAlertImg;
    @BindView(R.id.home_list_item_pic_v)
    RoundedImageView mPicV;
    @BindView(R.id.home_list_item_pic_count_v)
    TextView mPicCountV;
    @BindView(R.id.home_list_item_name_tv)
    TextView mNameTv;
    @BindView(R.id.home_list_item_time_tv)
    TextView mTimeTv;
    @BindView(R.id.home_list_item_content_tv)
    TextView mContentTv;

    private PublicHelperListRefreshController mRefreshController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedRefreshPublicHelperList = SharedPreferencesUtils.getBindPublic(getActivity(), AppHelper.getInstance().getUserId());
        if (mNeedRefreshPublicHelperList) {
            mRefreshController = new PublicHelperListRefreshController(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_public_helper_item, container, false);

        // Binding is skipped when no account is bound, so the annotated fields stay null in that
        // case.
        if (mNeedRefreshPublicHelperList) {
            try {
                ButterKnife.bind(this, view);
                mPicV.setOval(true);
                view.findViewById(R.id.line).setVisibility(View.GONE);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The row starts hidden, and only onSuccess shows it once there is something to display.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mNeedRefreshPublicHelperList) {
            startRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called without a check because stopRefresh ignores a missing controller.
        stopRefresh();
    }

    @Override
    public void onSuccess(ArrayList<GetPublicHelperMessageInfoListTask.ResJO.ResultItem> resultItemList) {
        // Cleared before each result, so a multi-account result makes the tap open the full list
        // instead of a stale single account.
        mOnlyOnePublicId = null;
        int unreadCount = 0;
        String path;
        String publicname;
        String lastMsg;
        String timeString;
        GetPublicHelperMessageInfoListTask.ResJO.ResultItem resultItem = null;

        // An empty or null result stops polling and clears the flag so that onStart will not
        // restart it. The event below still posts zero unread.
        if (null == resultItemList || resultItemList.isEmpty()) {
            mNeedRefreshPublicHelperList = false;
            stopRefresh();
            hideView();
        } else {
            try {
                int size = resultItemList.size();

                if (1 == size) {
                    resultItem = resultItemList.get(0);
                    unreadCount = resultItem.unreadMessageCount;
                    mOnlyOnePublicId = resultItem.publicid;
                } else {
                    // Keeps the newest item by time, and on a tie keeps the earlier one because
                    // the comparison is strict, while summing every unread count. For times 100,
                    // 300 and 200 with unread counts 2, 0 and 5, the row shows the time-300 item
                    // and totals 7, which lights the dot.
                    for (GetPublicHelperMessageInfoListTask.ResJO.ResultItem item : resultItemList) {
                        //只显示时间最新的一条
                        if (null == resultItem || item.time > resultItem.time) {
                            resultItem = item;
                        }
                        //未读消息累加
                        unreadCount += item.unreadMessageCount;
                    }
                }
                publicname = resultItem.publicname;
                path = resultItem.path;
                lastMsg = resultItem.getLastMsgDisplayString();
                timeString = resultItem.getTimeDisplayString();
                mPicCountV.setVisibility(View.GONE);
                mDotAlertImg.setVisibility(View.GONE);

                // Resets the avatar to the default icon; only the single-account branch loads a
                // real avatar over it.
                this.mPicV.setImageResource(R.drawable.icon_def_ring_avatar_public_account);

                if (size == 1) {
                    mNameTv.setText(getString(R.string.chat_public_come_from) + publicname);
                    if (unreadCount > 0) {
                        mPicCountV.setText(String.valueOf(unreadCount));
                        mPicCountV.setVisibility(View.VISIBLE);
                    }
                    ImageLoaderHelper.displayAvatar(path, mPicV);
                } else {
                    mNameTv.setText(getString(R.string.common_text_title_public_help));
                    if (unreadCount > 0) {
                        mDotAlertImg.setVisibility(View.VISIBLE);
                    }
                }
                mContentTv.setText(lastMsg);

                mTimeTv.setText(timeString);

                showView();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Posted for every result, after either branch.
        EventBusManager.global().post(new HomePublicHelperUnreadRefreshEvent(unreadCount));
    }

    @OnClick(R.id.public_helper_item)
    void onItemClick() {
        try {
            // Multi-account results leave this null, so the tap opens the whole chat list. Both
            // paths need the host to be a BaseActivity for its page info, and any failure is only
            // printed.
            if (mOnlyOnePublicId != null) {
                ActivityNav.publicAccount()
                        .startPublicMessageListActivity(getActivity(), mOnlyOnePublicId,((BaseActivity)getActivity()).getPageInfo());
            }else {
                ActivityNav.publicAccount().startPublicHelperChatListActivity(getActivity(),((BaseActivity)getActivity()).getPageInfo());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * getView returns the root built by onCreateView, so these helpers must run only while that
     * view exists.
     */
    private void showView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void hideView() {
        getView().setVisibility(View.GONE);
    }

    private void startRefresh() {
        if (mRefreshController != null) {
            mRefreshController.startGetPublicHelperMessageInfo();
        }
    }

    private void stopRefresh() {
        if (mRefreshController != null) {
            mRefreshController.stopGetPublicHelperMessageInfo();
        }
    }
}
