/*
 * Shows a group's admin settings and sends each change straight to the server. init reads the
 * group info from the intent and sets the join-verification label and three switches from it; the
 * transfer button shows only when isMonster is true. Each switch tap or verification choice builds
 * an EditGroupInfoTask body holding the group id and one setting, then sends it through
 * updateGroupInfo, which toasts on failure or error. The remaining buttons open the group edit
 * screen or the member manager in mode 2, 3 or 4, passing the page info along.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群管理
 */
public class AdminGroupActivity extends BaseActivity {

    @BindView(R.id.text_group_edit_on)
    CheckBox mTextGroupCheck;
    @BindView(R.id.text_group_team)
    CheckBox mGroupTeam;
    @BindView(R.id.add_group_verify)
    TextView AddGroupVerify;
    @BindView(R.id.text_group_dian_xi)
    CheckBox switchFiring;
    @BindView(R.id.button_group_edit_transfer)
    WithImageButton mGroupTransferBtn;
    private GetGroupDetailTask.GroupInfo mGroupInfo;
    /**
     * Built on the first tap of the verification row and reused afterwards, so its labels and
     * listener are set up only once.
     */
    private CommonActionDialog mGasnoChooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_group);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle(getString(R.string.admin_group));
        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1120010"};
    }

    @OnClick(R.id.button_group_edit_detail)
    void startGroupEdit() {
        ActivityNavDiscovery.getInstance().startGroupEditActivity(mActivity, mGroupInfo, mPageInfo);
    }

    private void init() {
        mGroupInfo = IntentExtra.getGroupInfo(getIntent());
        // needcheck is turned into a label by getIdString, so unknown values show the same label
        // as 1.
        AddGroupVerify.setText(getIdString(mGroupInfo.needcheck));
        // dxhuo_switch counts as on only when it equals 1, while ispublic and gx_switch count as
        // on for any non-zero value.
        switchFiring.setChecked(1 == mGroupInfo.dxhuo_switch);
        mTextGroupCheck.setChecked(0 != mGroupInfo.ispublic);
        mGroupTeam.setChecked(0 != mGroupInfo.gx_switch);
        if (mGroupInfo.isMonster()) {
            ViewUtils.visible(mGroupTransferBtn);
        } else {
            ViewUtils.gone(mGroupTransferBtn);
        }
    }

    @OnClick(R.id.button_group_edit_del_car_group)
    void goDelMember() {
        // Same member manager screen as startSettingAdmin and isChangeGroupMaster, told apart only
        // by the mode number: 2 here, 3 and 4 there.
        ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGroupInfo.gid, 2, mGroupInfo.role, mPageInfo);
    }

    @OnClick(R.id.button_group_edit_setting_admin)
    void startSettingAdmin() {
        ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGroupInfo.gid, 3, mGroupInfo.role, mPageInfo);
    }


    @OnClick(R.id.add_group_user_verify_rl)
    void startAddGroupVerify() {
        if (mGasnoChooseDialog == null) {
            mGasnoChooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> contents = new ArrayList<>();
            final String[] strings = getResources().getStringArray(R.array.group_select_permission);
            // The arrays are read in parallel: row i shows strings[i] and sends nums[i], so nums
            // needs at least as many entries as strings.
            final String[] nums = getResources().getStringArray(R.array.group_need_check);
            for (int i = 0; i < strings.length; i++) {
                contents.add(new ActionDialogAdapter.FontColor(strings[i]));
            }
            mGasnoChooseDialog.addDialogContent(contents);

            mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if (mGasnoChooseDialog.isShowing()) {
                        mGasnoChooseDialog.dismiss();
                    }
                    final String groupCheck = nums[position];
                    final String title = strings[position];
                    // The label changes before the server replies, and no callback is passed, so
                    // nothing here reacts to the result.
                    AddGroupVerify.setText(title);
                    updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create()
                            .groupId(mGroupInfo.gid).groupCheck(groupCheck), null);
                }
            });
        }
        mGasnoChooseDialog.show();
    }

    @OnClick(R.id.text_group_edit_on)
    void setIsSearch() {
        if (!mGroupInfo.isMonster()) {
            ToastUtils.show(mActivity, getString(R.string.group_editor_only_monster));
            // A CheckBox toggles itself before its click handler runs, so flipping it back
            // restores the state shown before the tap.
            mTextGroupCheck.setChecked(!mTextGroupCheck.isChecked());
            return;
        }
        // Without a bound car only switching public on is blocked; switching it off still goes
        // through.
        if (!CarData.getInstance(mActivity).haveBindCar(getUserId_2()) && mTextGroupCheck.isChecked()) {
            ToastUtils.show(mActivity, getString(R.string.group_editor_bind_box));
            mTextGroupCheck.setChecked(!mTextGroupCheck.isChecked());
            return;
        }
        final String groupPublic = mTextGroupCheck.isChecked() ? "1" : "0";
        updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create()
                .groupId(mGroupInfo.gid).groupPublic(groupPublic), null);
        // Going public also forces verification to mode 2 through a second request, sent right
        // after the first without waiting for it.
        if (mTextGroupCheck.isChecked()) {
            AddGroupVerify.setText(getIdString(2));
            updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create()
                    .groupId(mGroupInfo.gid).groupCheck("2"), null);
        }
    }

    @OnClick(R.id.text_group_team)
    void setIsTeam() {
        // isChecked already holds the new state here, because the toggle happens before the click
        // handler.
        final String groupGxSwitch = mGroupTeam.isChecked() ? "1" : "0";
        updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create()
                .groupId(mGroupInfo.gid).groupGxSwitch(groupGxSwitch), null);
    }

    /**
     * Maps 1, 2 and 3 to their labels; any other value, 0 included, falls back to the label used
     * for 1.
     */
    private String getIdString(int need) {
        String str = "";
        switch (need) {
            case 1:
                str = getString(R.string.group_editor_check_every);
                break;
            case 2:
                str = getString(R.string.group_editor_check_need);
                break;
            case 3:
                str = getString(R.string.group_editor_check_no);
                break;
            default:
                str = getString(R.string.group_editor_check_every);
        }
        return str;
    }

    @OnClick(R.id.text_group_dian_xi)
    void goGroupDX() {
        // As with the other switches, the value sent is the state after the tap: "1" when checked,
        // else "0".
        final String groupDX = switchFiring.isChecked() ? "1" : "0";
        updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create()
                .groupId(mGroupInfo.gid).groupDX(groupDX), null);
    }

    /**
     * callBack may be null, and every caller in this class passes null, so success stays silent
     * and only failures and errors appear, as toasts.
     */
    private void updateGroupInfo(EditGroupInfoTask.BodyJOBuilder groupDX, final UpdateGroupInfoCallBack callBack) {
        GroupWebService.getInstance().editGroupInfo(groupDX, new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO>() {

            @Override
            public void onSuccess(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> stringObjectMap, EditGroupInfoTask.ResJO resJO) {
                if (callBack != null) {
                    callBack.callBack(true);
                }
            }

            @Override
            public void onFailure(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> stringObjectMap, EditGroupInfoTask.ResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
                if (callBack != null) {
                    callBack.callBack(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.showError(mActivity);
                if (callBack != null) {
                    callBack.callBack(false);
                }
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.button_group_edit_transfer)
    void isChangeGroupMaster() {
        // Mode 4 opens the member manager for transferring the group; the statistics event is
        // recorded after that call.
        ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGroupInfo.gid, 4, mGroupInfo.role, mPageInfo);

        //统计：点击转让群
        KartorStatsCommonAgent.onEvent(mActivity, "1120010001");
    }

    /**
     * Lets a caller learn whether an updateGroupInfo request succeeded: true on success, false on
     * failure or error.
     */
    public interface UpdateGroupInfoCallBack {
        void callBack(boolean succ);
    }
}
