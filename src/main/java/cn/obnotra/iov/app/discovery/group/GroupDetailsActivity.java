/*
 * Shows a group's details and lets a non-member ask to join. onCreate reads the group id from the
 * launching intent and adds a non-member fragment and a member fragment to the same container. It
 * then sets up the photo wall fragment and requests the group details. When the response arrives,
 * its role value decides which fragment stays visible and whether the join button shows.
 * ViewTipModule switches the content between success and failure states, and its getData callback
 * sends the same detail request again. Tapping the join button sends a join request, and a
 * returned flag of 1 opens the group chat and closes this screen.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.JoinGroupTask;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

public class GroupDetailsActivity extends BaseActivity {
    @BindView(R.id.bg_img_view)
    SquareImageView mBgImgView;

    @BindView(R.id.container_layout)
    FrameLayout mContainerLayout;
    @BindView(R.id.pull_head_layout)
    GroupPullHeadLayout mPullHeadLayout;
    @BindView(R.id.lin_group_scroll)
    GroupScrollView mLinGroupScroll;
    @BindView(R.id.enter_or_join_group_layout)
    WithImageButton mEnterOrJoinGroupLayout;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;

    /**
     * Both fragments live in container_layout at once; only hide and show switch between them, so
     * neither is recreated when the role changes.
     */
    private NotJoinGroupFragment mNotJoinGroupFragment;
    private JoinedGroupFragment mJoinedGroupFragment;
    private String mGroupId;
    /**
     * Holds the result of the latest successful detail response and stays null until one arrives.
     */
    private GetGroupDetailTask.GroupInfo mGroupInfo;
    private GroupImagesFragment mGroupImagesFragment;

    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        bindHeaderView();
        // Binding has to come before the ViewTipModule below is built, because it receives
        // mContentLayout and mLinGroupScroll and would otherwise get nulls.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.group_info);
        // Read before initPhotoWall and getGroupDetailsInfo, which both pass mGroupId on.
        mGroupId = IntentExtra.getGroupId(getIntent());
        mViewTipModule = new ViewTipModule(this, mContentLayout, mLinGroupScroll, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getGroupDetailsInfo();
            }
        });
        mNotJoinGroupFragment = new NotJoinGroupFragment();
        mJoinedGroupFragment = new JoinedGroupFragment();

        // Fragments added in one transaction are all shown, so both stay visible until the first
        // successful response hides one of them.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.container_layout, mNotJoinGroupFragment);
        transaction.add(R.id.container_layout, mJoinedGroupFragment);
        transaction.commit();
        // Assigns mGroupImagesFragment, which the detail success handler later calls setImages on.
        initPhotoWall();
        getGroupDetailsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initPhotoWall() {
        // The fragment comes from the inflated layout, so this lookup relies on setContentView
        // having run.
        mGroupImagesFragment = (GroupImagesFragment) getFragmentManager()
                .findFragmentById(R.id.user_images_fragment);
        // Passes false where the editor screen passes true, together with a setAvatar callback
        // that does nothing.
        mGroupImagesFragment.initFragment(false, mGroupId, new GroupImagesFragment.BackGroundSettingCallBack() {
            @Override
            public void setBackGround(String bgImgUrl) {
                // An empty URL is ignored, so the view keeps whatever background it already shows.
                if (MyTextUtils.isNotEmpty(bgImgUrl)) {
                    ImageLoaderHelper.displayAlbumBg(bgImgUrl, mBgImgView);
                }
            }

            @Override
            public void setViewHeight(int screenWidth) {
                ViewUtils.setAlbumBgHeight(mActivity, mPullHeadLayout, screenWidth);
            }

            @Override
            public void setAvatar(int selectImageSize, ArrayList<UserImageRequest> userImageRequests, GroupEditorActivity.UpdateGroupInfoCallBack callBack) {

            }
        });
    }

    /**
     * 获取群详情信息
     */
    private void getGroupDetailsInfo() {
        GroupWebService.getInstance().getGroupDetail(mGroupId,
                new MyAppServerGetTaskCallback<GetGroupDetailTask.QueryParams, GetGroupDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGroupDetailTask.QueryParams queryParams, Void aVoid,
                                          GetGroupDetailTask.ResJO resJO) {
                        // A missing body or result is shown with the same "error_1" state as a
                        // server failure; only thrown errors use "error_2".
                        if (resJO == null || resJO.result == null) {
                            mViewTipModule.showFailState("error_1");
                            return;
                        }
                        mViewTipModule.showSuccessState();
                        mGroupInfo = resJO.result;
                        // The background view can also be set by the photo wall's setBackGround
                        // callback, so whichever call runs last decides the picture shown.
                        ImageLoaderHelper.displayAvatar(mGroupInfo.gback, mBgImgView);
                        mGroupImagesFragment.setImages(mGroupInfo.galbum);
                        // A new transaction is begun for each response, but it is committed only
                        // for roles 0 to 3. Any other role leaves both fragments and the button as
                        // they were.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        // For example, role 2 hides the join button, gives the data to the member
                        // fragment and hides the non-member one. Role 0 does the reverse and shows
                        // the button.
                        switch (mGroupInfo.role){
                            //未加入
                            case 0:
                                ViewUtils.visible(mEnterOrJoinGroupLayout);
                                mNotJoinGroupFragment.setGroupData(mGroupInfo);
                                transaction.hide(mJoinedGroupFragment).show(mNotJoinGroupFragment);
                                transaction.commit();
                                break;
                            case 1:
                            case 2:
                            case 3:
                                ViewUtils.gone(mEnterOrJoinGroupLayout);
                                mJoinedGroupFragment.setGroupData(mGroupInfo);
                                transaction.hide(mNotJoinGroupFragment).show(mJoinedGroupFragment);
                                transaction.commit();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(GetGroupDetailTask.QueryParams queryParams, Void aVoid,
                                          GetGroupDetailTask.ResJO resJO) {
                        // Error code 9998 gets a failure toast and closes the screen instead of
                        // showing the retry state.
                        if (resJO != null && resJO.getError() == 9998) {
                            ToastUtils.showFailure(mActivity, resJO);
                            finish();
                        } else {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        Log.d(tag, "getGroupDetailsInfo#onError() " + th.getMessage());
                        mViewTipModule.showFailState("error_2");
                    }

                    // Returns false once the activity is destroyed.
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                });
    }

    private void getMemberList(){
        GroupWebService.getInstance().getGroupInfoAndMember(true, mGroupId, new GetGroupInfoAndMemberTaskCallback(){
            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryParams, Void aVoid, GetGroupInfoAndMemberTask.ResJO resJO) {
                super.onSuccess(queryParams, aVoid, resJO);

            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams queryParams, Void aVoid, GetGroupInfoAndMemberTask.ResJO resJO) {
                super.onFailure(queryParams, aVoid, resJO);
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
            }

            @Override
            public boolean acceptResp() {
                return !GroupDetailsActivity.this.isDestroyedCompat();
            }
        });
    }


    @OnClick(R.id.enter_or_join_group_layout)
    public void onClick() {
        // The stats event is logged on every tap, even when no join request follows.
        KartorStatsCommonAgent.onEvent(mActivity, "060411");
        // A blank group id sends no request.
        if (!MyTextUtils.isBlank(mGroupId)) {
            joinGroup();
        }
    }

    /**
     * 加入群聊
     */
    private void joinGroup() {
        GroupWebService.getInstance().joinGroup(mGroupId, new MyAppServerTaskCallback<JoinGroupTask.QueryParams, JoinGroupTask.Body, JoinGroupTask.ResJO>() {
            @Override
            public void onSuccess(JoinGroupTask.QueryParams queryParams, JoinGroupTask.Body body, JoinGroupTask.ResJO resJO) {
                // The server's tip text is shown only when it is not blank.
                if (MyTextUtils.isNotBlank(resJO.result.tip)) {
                    ToastUtils.showSuccess(mActivity, resJO.result.tip);
                }
                // For example, flag 1 with id "abc" opens the circle chat for "abc" and finishes
                // this screen; any other flag leaves the user here.
                if (resJO.result.flag == 1 && MyTextUtils.isNotEmpty(mGroupId)) {
                    ActivityNav.chat().startCircleChat(mActivity, mGroupId, "6", null);
                    finish();
                }
            }

            @Override
            public void onFailure(JoinGroupTask.QueryParams queryParams, JoinGroupTask.Body body, JoinGroupTask.ResJO resJo) {
                ToastUtils.showFailure(mActivity, resJo);
            }

            @Override
            public void onError(Throwable th) {
                // Thrown errors print their stack trace and show a generic error toast, not server
                // text.
                th.printStackTrace();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !GroupDetailsActivity.this.isDestroyedCompat();
            }
        });
    }

}
