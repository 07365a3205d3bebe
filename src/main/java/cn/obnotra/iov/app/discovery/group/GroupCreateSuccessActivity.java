/*
 * Confirms a newly created group by showing its name and picture, taken from the serializable
 * "groupInfo" extra. It offers three ways out: Complete simply closes the screen, while Invite and
 * Edit each record stats events and open the next screen with the same group info before closing
 * this one. If the extra is missing, the views stay empty and Invite and Edit do nothing.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

public class GroupCreateSuccessActivity extends BaseActivity {

    @BindView(R.id.image_group_head)
    public ImageView mGroupHead;

    @BindView(R.id.text_group_name)
    public TextView mGroupName;

    private GetGroupDetailTask.GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_success);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        setRightTitle(getString(R.string.complete));
        setHeaderTitle(getString(R.string.create_success));
        setPageInfoStatic();

        init();
    }

    @Override
    protected void onBackBtnClick() {
        // 屏蔽返回按钮
    }

    @OnClick(R.id.header_right_title)
    public void goComplete() {
        finish();
    }

    private void init() {
        // The key must match the one the sender uses; a missing or null extra leaves mGroupInfo
        // null.
        mGroupInfo = (GetGroupDetailTask.GroupInfo) getIntent().getSerializableExtra("groupInfo");
        if (mGroupInfo != null) {
            mGroupName.setText(mGroupInfo.gname);
            ImageLoaderHelper.displayImage(mGroupInfo.gpic, mGroupHead, ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
        }
    }

    @OnClick(R.id.lin_invite_member)
    public void goInvite() {
        if (mGroupInfo != null) {
            KartorStatsCommonAgent.onEvent(mActivity, "150412");
            StatisticsUtils.onEvent(mActivity, "me_group_success_invite");
            // The current page info is passed along, and this screen is closed so that back does
            // not return to it.
            ActivityNavDiscovery.getInstance().startInvitedMemberActivity(mActivity, "3", mGroupInfo, mPageInfo);
            finish();
        }
    }

    @OnClick(R.id.button_group_edit_group)
    public void goEdit() {
        if (mGroupInfo != null) {
            KartorStatsCommonAgent.onEvent(mActivity, "150512");
            StatisticsUtils.onEvent(mActivity, "me_group_success_perfect");
            // Opens the edit screen with the same group info and closes this one.
            ActivityNavDiscovery.getInstance().startGroupEditActivity(mActivity, mGroupInfo, mPageInfo);
            finish();
        }
    }
}
