/*
 * Lets the user pick one sift label and hands its id back to the screen that started it. init
 * reads any earlier choice from the launching intent, sets up the list adapter and a ViewTipModule
 * whose retry calls loadDate, then loads labels through GroupWebService. A label click and each
 * successful load both pass the label list plus siftId to the adapter, so siftId is the single
 * piece of selection state. The header confirm tap returns siftId as RESULT_OK and closes the
 * screen.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.group.adapter.GroupSiftLabelAdapter;
import cn.obnotra.iov.app.discovery.group.bean.GroupSiftLabel;
import cn.obnotra.iov.app.discovery.group.widjet.GroupSiftLabelHolder;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.LabelResJo;
import cn.obnotra.iov.app.webapi.task.GroupSiftingLabelTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * 群筛选
 */
public class GroupSiftingActivity extends BaseActivity {

    @BindView(R.id.group_sifting_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout mLayout;
    /**
     * Replaced by the server list on each successful load; the click callback re-sends whatever
     * list is current at that moment.
     */
    private ArrayList<GroupSiftLabel> mSiftLabels = new ArrayList<>();
    private GroupSiftLabelAdapter mSiftTagAdapter;
    /**
     * Selected label id: seeded from the intent, overwritten by clicks, and defaulted after
     * loading if still empty.
     */
    private String siftId;
    private ViewTipModule mViewTipModule;

    @OnClick(R.id.header_right_title)
    void GoGroupList() {
        // When MyTextUtils.isNotEmpty rejects siftId the tap is ignored and the screen stays open,
        // so no result is set.
        if (MyTextUtils.isNotEmpty(siftId)) {
            Intent intent = new Intent();
            IntentExtra.setContent(intent, siftId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_sifting_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.group_sifting));
        setRightTitle(getString(R.string.confirm));
        setLeftTitle();
        // Runs after ButterKnife.bind because it configures the bound mRecyclerView and mLayout.
        init();
    }

    private void init() {
        siftId = IntentExtra.getSearchTag(getIntent());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mSiftTagAdapter = new GroupSiftLabelAdapter(this, new GroupSiftLabelHolder.OnSiftLabelClickListener() {
            @Override
            public void OnSiftClick(LabelResJo labelResJo) {
                siftId = labelResJo.id;
                mSiftTagAdapter.setData(mSiftLabels, siftId);
            }
        });

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mSiftTagAdapter);
        mViewTipModule = new ViewTipModule(mActivity, mLayout, mRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadDate();
            }
        });
        loadDate();
    }

    private void loadDate() {
        GroupWebService.getInstance().getGroupsSiftLabel(true, new MyAppServerGetTaskCallback<GroupSiftingLabelTask.QueryParams, GroupSiftingLabelTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                // Answers false once the activity is destroyed, declining responses that arrive
                // after it.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GroupSiftingLabelTask.QueryParams queryParams, Void aVoid, GroupSiftingLabelTask.ResJO resJO) {
                mViewTipModule.showSuccessState();
                if (resJO.result != null) {
                    mSiftLabels = resJO.result;
                    // Defaults only when nothing is chosen and the first group has labels: an
                    // empty siftId with first-group labels [x, y] picks x's id, while an id from
                    // the intent is kept even if no loaded label has it.
                    if (TextUtils.isEmpty(siftId) && !mSiftLabels.isEmpty() && mSiftLabels.get(0).labels != null
                            && !mSiftLabels.get(0).labels.isEmpty()) {
                        siftId = mSiftLabels.get(0).labels.get(0).id;
                    }
                    mSiftTagAdapter.setData(mSiftLabels, siftId);
                }
            }

            @Override
            public void onFailure(GroupSiftingLabelTask.QueryParams queryParams, Void aVoid, GroupSiftingLabelTask.ResJO resJO) {
                // Both failure paths hand the tip module a state whose retry runs loadDate again.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                mViewTipModule.showFailState("error_2");
            }
        });
    }

}
