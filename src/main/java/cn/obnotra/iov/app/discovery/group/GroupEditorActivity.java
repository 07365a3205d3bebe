/*
 * Edits a group's info. It shows the GroupInfo passed in the intent and sends background and album
 * changes straight to the server. Name, address, tags and description are changed in other
 * screens, and onActivityResult copies the values those screens return into the views and the
 * label list. The order in onCreate matters: init reads mGroupInfo and creates the adapter and
 * photo wall, then setView fills them and sets mGroupId. The photo wall callbacks read mGroupId
 * when they run, so they see the value setView stored. The pull header may pull only when the
 * scroll view reports that it can.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrDefaultHandler;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrHandler;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupEditorActivity extends BaseActivity {
    @BindView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;

    @BindView(R.id.pull_head_layout)
    GroupPullHeadLayout mHeadLayout;
    @BindView(R.id.lin_group_scroll)
    ScrollView mScrollView;
    @BindView(R.id.text_group_edit_name)
    TextView mTextGroupName;
    @BindView(R.id.text_group_edit_address)
    TextView mTextGroupAddress;
    @BindView(R.id.group_tag_view)
    GridViewNoVScroll mGroupTagShowView;
    @BindView(R.id.text_group_edit_sign)
    TextView mTextGroupSign;

    private GroupImagesFragment mGroupImagesFragment;

    private GetGroupDetailTask.GroupInfo mGroupInfo;
    private String mGroupId;
    private List<Label> mLabelList = new ArrayList<>();
    private GroupTagGridAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_editor);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.group_editor_title));
        setPageInfoStatic();
        init();
        setView();

        // Both checks look at mScrollView, so pulling up or down depends on its scroll position.
        mHeadLayout.setHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoPullUp(GroupPullHeadLayout groupHeaderLayout) {
                return PtrDefaultHandler.checkContentCanBePulledUp(groupHeaderLayout, mScrollView);
            }

            @Override
            public boolean checkCanDoPullDown(GroupPullHeadLayout groupHeaderLayout) {
                return PtrDefaultHandler.checkCanDoRefreshDown(groupHeaderLayout, mScrollView);
            }
        });
    }

    @Override
    public String[] getStatsPageInfo() {
        // Identifies this page to the stats agent.
        return new String[]{"1120011"};
    }

    public void init() {
        mGroupInfo = IntentExtra.getGroupInfo(getIntent());
        // A missing GroupInfo or label list leaves mLabelList empty but not null.
        if (mGroupInfo != null && mGroupInfo.glabel != null) {
            mLabelList.addAll(mGroupInfo.glabel);
        }

        mBlockDialog = new BlockDialog(mActivity);

        adapter = new GroupTagGridAdapter(this);
        mGroupTagShowView.setAdapter(adapter);
        // The listener returns true for every event, so grid items never receive touches. Lifting
        // a finger anywhere on the grid opens the tag editor with the current labels.
        mGroupTagShowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ActivityNavDiscovery.getInstance().startGroupEditTagActivity(mActivity, mGroupId, mLabelList, mPageInfo);
                }
                return true;
            }
        });

        mGroupImagesFragment = (GroupImagesFragment) getFragmentManager().findFragmentById(R.id.user_images_fragment);
        mGroupImagesFragment.initFragment(true, mGroupId, new GroupImagesFragment.BackGroundSettingCallBack() {
            @Override
            public void setBackGround(String bgImgUrl) {
                // The new background is shown locally first. The change is then sent with a null
                // callback, so only a failure toast reports the result.
                setBackground(bgImgUrl);
                updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create().groupId(mGroupId).groupBack
                        (bgImgUrl), null);
            }

            @Override
            public void setViewHeight(int screenWidth) {
                ViewUtils.setAlbumBgHeight(mActivity, mHeadLayout, screenWidth);
            }

            @Override
            public void setAvatar(int selectImageSize, ArrayList<UserImageRequest> groupImages, UpdateGroupInfoCallBack callBack) {
                // A null image list sends nothing, and the fragment's callback is never called.
                if (groupImages == null) {
                    return;
                }
                // Passes the fragment's callback on so that it learns whether the album update
                // succeeded.
                updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create().groupImages(groupImages).groupId(mGroupId), callBack);
            }
        });
    }

    private void setView() {
        // Without GroupInfo in the intent nothing is filled in and mGroupId stays null.
        if (mGroupInfo == null) return;
        mGroupId = mGroupInfo.gid;
        ImageLoaderHelper.displayAvatar(mGroupInfo.gback, mBackgroundImg);
        mGroupImagesFragment.setImages(mGroupInfo.galbum);
        mTextGroupName.setText(mGroupInfo.gname);
        mTextGroupAddress.setText(mGroupInfo.glocation);
        // Hands over the same list object that onActivityResult later clears, refills and passes
        // to setData again.
        adapter.setData(mLabelList);
        setGroupDesc(mGroupInfo.gdes);
    }

    public void setBackground(String rawBgUrl) {
        if (MyTextUtils.isNotEmpty(rawBgUrl)) {
            ImageLoaderHelper.displayAlbumBg(rawBgUrl, mBackgroundImg);
        }
    }

    /**
     * 设置群签名，并按行数调整对齐方式
     */
    private void setGroupDesc(String gdes) {
        mTextGroupSign.setText(gdes);
        // For example, a one-line description is right-aligned. Two or more lines use only
        // vertical centring, so the text falls back to left alignment.
        if (mTextGroupSign.getLineCount() < 2) {
            mTextGroupSign.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            mTextGroupSign.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * A null callBack is allowed. Success reports true, while failure and error both show a toast
     * and report false.
     */
    private void updateGroupInfo(EditGroupInfoTask.BodyJOBuilder bodyJOBuilder, final UpdateGroupInfoCallBack callBack) {
        GroupWebService.getInstance().editGroupInfo(bodyJOBuilder,
                new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>,
                        EditGroupInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(EditGroupInfoTask.QueryParams queryParams,
                                          Map<String, Object> body, EditGroupInfoTask.ResJO responseJO) {
                        if (callBack != null) {
                            callBack.callBack(true);
                        }
                    }

                    @Override
                    public void onFailure(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> body, EditGroupInfoTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                        if (callBack != null) {
                            callBack.callBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(mActivity);
                        if (callBack != null) {
                            callBack.callBack(false);
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }


    @OnClick(R.id.text_group_edit_name)
    void goGroupName() {
        // Starts the name editor with request code 2037, which onActivityResult handles below.
        ActivityNavDiscovery.getInstance().starCommonUserItemEditActivity(mActivity, mGroupId, 2037,
                mTextGroupName.getText().toString(), true, mPageInfo);
    }

    @OnClick(R.id.text_group_edit_address)
    void goGroupAddress() {
        ActivityNavDiscovery.getInstance().startGroupEditAddressActivity(mActivity, mGroupId, mPageInfo);
    }

    @OnClick(R.id.group_tag_view)
    void goGroupTag() {
        ActivityNavDiscovery.getInstance().startGroupEditTagActivity(mActivity, mGroupId, mLabelList, mPageInfo);
    }

    @OnClick(R.id.text_group_edit_sign)
    void goGroupSign() {
        // Starts the description editor with request code 2038, matching the case in
        // onActivityResult.
        ActivityNavDiscovery.getInstance().startUpdateGroupDesc(mActivity,
                mGroupId, mTextGroupSign.getText().toString(), true, mPageInfo, 2038);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case updates the screen only on RESULT_OK; cancelled edits and unknown request
        // codes change nothing.
        switch (requestCode) {
            case 2037:
                if (resultCode == RESULT_OK) {
                    String groupName = IntentExtra.getGroupName(data);
                    mTextGroupName.setText(groupName);
                }
                break;
            case 2040:
                if (resultCode == RESULT_OK) {
                    String address = IntentExtra.getAddress(data);
                    mTextGroupAddress.setText(address);
                }
                break;
            case 2039:
                if (resultCode == RESULT_OK) {
                    List<Label> labels = IntentExtra.getGroupLabels(data);
                    // A null label list from the result leaves the current labels untouched.
                    // Otherwise the list is cleared and refilled in place, so the adapter and
                    // later tag editor launches see the same object.
                    if (labels != null) {
                        mLabelList.clear();
                        mLabelList.addAll(labels);
                        adapter.setData(mLabelList);
                    }
                }
                break;
            case 2038:
                if (resultCode == RESULT_OK) {
                    setGroupDesc(IntentExtra.getContent(data));
                }
                break;
        }
    }

    /**
     * Reports whether an edit request sent through updateGroupInfo succeeded.
     * GroupImagesFragment's setAvatar callback receives one and is told the result.
     */
    public interface UpdateGroupInfoCallBack {
        void callBack(boolean isSuccess);
    }
}
