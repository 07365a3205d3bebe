/*
 * Edits a group's labels: up to six chosen labels sit in a grid, and every remaining label is
 * listed under its team, one GroupLabelView per team. The chosen list comes from the launching
 * intent, and the full team list comes from GroupWebService; successRequest removes already-chosen
 * labels from their teams. Tapping a team label appends it to the grid through addTag, and tapping
 * a grid label removes it and reinserts it into its team's view at its recorded position. Saving
 * sends mShowLabels with the group id and, on success, returns them in the intent as RESULT_OK.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.group.adapter.GridAdapter;
import cn.obnotra.iov.app.discovery.group.bean.GroupTeam;
import cn.obnotra.iov.app.discovery.group.widjet.GroupLabelView;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTagsTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签管理
 */
public class GroupTagActivity extends BaseActivity {

    /**
     * 主标签列表
     */
    @BindView(R.id.list_view)
    public ListView mListView;
    /**
     * 排序后标签列表
     */
    @BindView(R.id.f_view)
    public GridViewNoVScroll mGridLayout;
    @BindView(R.id.group_tag_main)
    RelativeLayout mMainLayout;
    @BindView(R.id.group_tag_data)
    RelativeLayout mDataLayout;
    /**
     * Team list shared with mainAdapter from construction; tranTo refills this same list object.
     */
    List<GroupTeam> mGroupTeams = new ArrayList<>();
    /**
     * Chosen labels in grid order; addTag and removeTag keep it in step with showAdapter, and it
     * is sent as-is on save.
     */
    List<Label> mShowLabels;
    private MyAdapter mainAdapter;
    private GridAdapter showAdapter;
    private String mGroupId;
    private ViewTipModule mViewTipModule;

    @OnClick(R.id.header_right_title)
    public void goSave() {
        // Saves whatever the grid holds, even an empty list.
        saveData(mShowLabels);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_tag);
        bindHeaderView();
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.select_tag));
        setRightTitle(getString(R.string.save));
        setPageInfoStatic();
        setLeftTitle();
        setViewTipModule();
        mGroupId = IntentExtra.getGroupId(getIntent());
        mShowLabels = IntentExtra.getGroupLabels(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        showAdapter = new GridAdapter(this, R.layout.item_groupl_tag_flow, null);
        mainAdapter = new MyAdapter(this, R.layout.item_group_tag, mGroupTeams);
        mListView.setAdapter(mainAdapter);
        mGridLayout.setAdapter(showAdapter);
        // A missing intent extra becomes an empty list, so later size, add and iteration calls
        // need no null checks.
        if (mShowLabels == null) {
            mShowLabels = new ArrayList<>();
        }
        showAdapter.addAll(mShowLabels);
        showAdapter.setOnItemClickLitener(new GridAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looked up before removeTag, since the index no longer points at it afterwards.
                Label label = mShowLabels.get(position);
                GroupLabelView mGroupTagView = mainAdapter.getGroupLabelView(label.teamid);
                removeTag(position);
                // A chosen label with no team view in mainAdapter's map is only removed from the
                // grid, not reinserted.
                if (mGroupTagView != null) {
                    mGroupTagView.InsertLabel(label.position, label);
                }
            }
        });
        requestData();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1120014"};
    }

    /**
     * Stamps each label with its index inside its team and with its team id; these are the slots
     * that grid removal later reinserts into.
     */
    private void parseData() {
        for (int i = 0; i < mGroupTeams.size(); i++) {
            GroupTeam groupTeam = mGroupTeams.get(i);
            if (groupTeam.labels != null) {
                List<Label> labels = mGroupTeams.get(i).labels;
                for (int i1 = 0; i1 < labels.size(); i1++) {
                    labels.get(i1).position = i1;
                    labels.get(i1).teamid = groupTeam.teamid;
                }
            }
        }
    }

    private void successRequest(List<GroupTeam> groupTeams) {
        // Clearing first matters because tranTo appends into mGroupTeams; on a retry the old teams
        // would otherwise stay.
        mGroupTeams.clear();
        mGroupTeams = tranTo(groupTeams);
        parseData();

        // Keyed by labelid in grid order; a duplicate labelid keeps its first slot but takes the
        // later label object.
        Map<String, Label> map = new LinkedHashMap<>();
        for (Label label : mShowLabels) {
            map.put(label.labelid, label);
        }
        for (int i = 0; i < mGroupTeams.size(); i++) {
            GroupTeam groupTeam = mGroupTeams.get(i);
            if (groupTeam != null && groupTeam.labels != null) {
                List<Label> labels = new ArrayList<>();
                labels.addAll(groupTeam.labels);
                // Indexes into the copy but removes from groupTeam.labels; going from the end
                // keeps both lists' indices aligned, e.g. removing index 3 leaves indices 0 to 2
                // unchanged.
                for (int i2 = labels.size() - 1; i2 >= 0; i2--) {
                    Label label = labels.get(i2);
                    if (label != null) {
                        // A chosen label found in a team takes that team's id and position, so
                        // removing it from the grid later can put it back; chosen labels found
                        // nowhere keep the values they arrived with.
                        if (map.get(label.labelid) != null) {
                            map.get(label.labelid).position = label.position;
                            map.get(label.labelid).teamid = groupTeam.teamid;
                            groupTeam.labels.remove(i2);
                        }
                    }
                }
            }
        }
        mShowLabels.clear();
        // Rebuilds the chosen list from the map, so duplicates by labelid collapse to one entry.
        mShowLabels.addAll(map.values());
        mainAdapter.addAll(mGroupTeams);
    }

    /**
     * Copies only team id and name plus label id and name into fresh objects, skipping null teams,
     * teams without labels and null labels; results are appended to mGroupTeams, which is also
     * returned.
     */
    private List<GroupTeam> tranTo(List<GroupTeam> todata) {
        for (GroupTeam Groupsdata : todata) {
            if (Groupsdata == null || Groupsdata.labels == null) continue;
            GroupTeam groupTeam = new GroupTeam();
            groupTeam.teamid = Groupsdata.teamid;
            groupTeam.teamname = Groupsdata.teamname;

            List<Label> groupLabels = new ArrayList<>();
            for (Label label : Groupsdata.labels) {
                if (label == null) continue;
                Label glabel = new Label();
                glabel.labelid = label.labelid;
                glabel.labelname = label.labelname;
                groupLabels.add(glabel);
            }

            groupTeam.labels = groupLabels;
            mGroupTeams.add(groupTeam);
        }
        return mGroupTeams;
    }

    private boolean addTag(Label label) {
        int showCount = mShowLabels.size();
        // Caps the grid at six; the false result is handed back from the team view's item click.
        if (showCount < 6) {
            // showCount equals the size, so this appends at the end of both the list and the
            // adapter.
            mShowLabels.add(showCount, label);
            showAdapter.addData(showCount, label);
            return true;
        }
        return false;
    }

    private void removeTag(int position) {
        // List and adapter are removed at the same index, keeping them aligned.
        mShowLabels.remove(position);
        showAdapter.remove(position);
    }

    private void requestData() {
        GroupWebService.getInstance().getGroupTags(new MyAppServerGetTaskCallback<GetGroupTagsTask.QueryParams, GetGroupTagsTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetGroupTagsTask.QueryParams queryParams, Void aVoid, GetGroupTagsTask.ResJO resJO) {
                mViewTipModule.showSuccessState();
                // Teams are applied only when both result and its items are present; otherwise the
                // page only switches to its success state.
                if (resJO.result != null) {
                    if (resJO.result.items != null) {
                        successRequest(resJO.result.items);
                    }
                }
            }

            @Override
            public void onFailure(GetGroupTagsTask.QueryParams queryParams, Void aVoid, GetGroupTagsTask.ResJO resJO) {
                // The server failure is toasted and the page switches to its failure state, whose
                // retry calls requestData.
                ToastUtils.showFailure(mActivity, resJO);
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showError(mActivity);
                mViewTipModule.showFailState("error_2");
            }
        });
    }

    private void saveData(final List<Label> Data) {
        // Shown before the request; every callback below dismisses it.
        mBlockDialog.show();
        GroupWebService.getInstance().editGroupInfo(EditGroupInfoTask.BodyJOBuilder.create()
                        .groupTag(Data)
                        .groupId(mGroupId)
                , new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>,
                        EditGroupInfoTask.ResJO>() {

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(EditGroupInfoTask.QueryParams queryParams,
                                          Map<String, Object> stringObjectMap, EditGroupInfoTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // Data is the mShowLabels list passed by goSave, written into the
                        // launching intent, which then carries the result back.
                        IntentExtra.setGroupLabels(mActivity.getIntent(), Data);
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }

                    @Override
                    public void onFailure(EditGroupInfoTask.QueryParams queryParams,
                                          Map<String, Object> stringObjectMap, EditGroupInfoTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                }
        );
    }

    private void setViewTipModule() {
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    public class MyAdapter extends CommonAdapter<GroupTeam> {
        /**
         * Hold the views from the latest getView call only; the per-team view is also kept in
         * mMap.
         */
        GroupLabelView mGroupTagView;
        TextView textName;
        /**
         * Team id to the GroupLabelView last bound for that team, used to put grid labels back.
         */
        Map<String, GroupLabelView> mMap = new HashMap<>();

        public MyAdapter(Context context, int layoutId, List<GroupTeam> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final GroupTeam groupTag = getItem(position);
            if (groupTag != null) {
                textName = ViewHolder.get(view, R.id.text_name);
                mGroupTagView = ViewHolder.get(view, R.id.group_tag_view);
                textName.setText(groupTag.teamname);
                mMap.put(groupTag.teamid, mGroupTagView);
                mGroupTagView.setTagLabel(groupTag.labels);
                // Keeps groupTag.labels in step with the view's own insertions and removals, index
                // for index.
                mGroupTagView.setOnDataChangeListener(new GroupLabelView.OnDataChangeListener() {
                    @Override
                    public boolean addData(View view, int position, Label label) {
                        groupTag.labels.add(position, label);
                        return true;
                    }

                    @Override
                    public boolean removeData(View view, int position) {
                        groupTag.labels.remove(position);
                        return true;
                    }
                });

                mGroupTagView.setOnItemClickListener(new GroupLabelView.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, int showPosition) {
                        // Matches on the stored original position rather than the list index,
                        // because chosen labels were removed; e.g. team positions [0,1,2,3] with 1
                        // chosen leaves [0,2,3], and showPosition 2 finds the label at index 1.
                        Label label = null;
                        for (Label label1 : groupTag.labels) {
                            if (label1.position == showPosition) {
                                label = label1;
                                break;
                            }
                        }
                        return addTag(label);
                    }
                });
            }
            return view;
        }

        public GroupLabelView getGroupLabelView(String teamid) {
            return mMap.get(teamid);
        }
    }

}
