/*
 * Shows a grid of interest tags fetched from the server and lets the user toggle them or add a
 * custom one, then either returns the selection or saves it. The launching intent picks the mode.
 * In edit mode the caller's current labels are preloaded as checked, and the confirmed selection
 * goes back as an activity result. Otherwise it is uploaded with updateMyInfo and the user's
 * profile screen opens. ViewTipModule switches between data and failure views and reruns the same
 * fetch on retry, and the adapter's list is shared by the click handler, the confirm handler and
 * onActivityResult.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetInterestTagTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInterestListActivity extends BaseActivity {

    @BindView(R.id.main_layout) RelativeLayout mMainLayout;
    @BindView(R.id.data_layout) LinearLayout mDataLayout;
    @BindView(R.id.interest_title) TextView mInterestTitle;
    @BindView(R.id.interest_list) GridViewNoVScroll mTagView;
    private InterestItemAdapter mItemAdapter;
    /**
     * True when the intent's for-result flag is set; it chooses between returning labels to the
     * caller and saving them to the server.
     */
    private boolean isEditUser;
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_list_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setRightTitle(getString(R.string.confirm));
        setLeftTitle();
        init();
        initView();
        highlight();
    }

    private void initView() {
        mBlockDialog=new BlockDialog(mActivity);
        mItemAdapter = new InterestItemAdapter(this);
        mTagView.setAdapter(mItemAdapter);
        mTagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position of the adapter's list is treated as the add entry, not a tag.
                // Tapping it opens the add-interest screen with request code 2052, which
                // onActivityResult matches; any other position toggles that tag in place.
                if(position == (mItemAdapter.getList().size() -1)){
                    ActivityNavUser.getInstance().startAddInterest(mActivity,mPageInfo,2052);
                }else {
                    mItemAdapter.clickPositionLabel(position);
                }

            }
        });
    }

    private void init() {
        Intent intent = getIntent();
        isEditUser = IntentExtra.getIsForResult(intent);
        // Used only as a set of names: keys are label names and values are always true. The retry
        // callback captures it as well, so a retry rechecks the same preloaded names.
        final Map<String, Boolean> interestMap = new HashMap<>();//存放localTag
        if (isEditUser) {
            // Duplicate names collapse into one key, which does no harm because only membership is
            // checked later.
            List<Label> userLabels = IntentExtra.getUserLabels(intent);
            for (int i = 0; i < userLabels.size(); i++) {
                interestMap.put(userLabels.get(i).name, true);
            }
        }
        getLabelList(interestMap);

        // Its getData hook repeats getLabelList with the same map, so a retry after a failure
        // rebuilds the initial checked state.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getLabelList(interestMap);
            }
        });
    }

    private void getLabelList(final Map<String, Boolean> interestMap) {
        UserWebService.getInstance().getInterestLabelList(new MyAppServerGetTaskCallback<GetInterestTagTask.QueryParams, GetInterestTagTask.ResJO>() {
            @Override
            public void onSuccess(GetInterestTagTask.QueryParams params, Void aVoid, GetInterestTagTask.ResJO resJO) {
                // The success state is shown even when the result body is null; in that case
                // nothing is set on the adapter.
                mViewTipModule.showSuccessState();
                final List<cn.obnotra.iov.app.discovery.group.Label> list = new ArrayList<>();
                // Each server tag becomes a group Label that is checked only when its name was
                // among the preloaded names; for example, preloaded {A} with server tags A and B
                // gives A checked and B unchecked.
                if(resJO.result != null && resJO.result.result != null){
                    for (int i = 0; i < resJO.result.result.size(); i++) {
                        cn.obnotra.iov.app.discovery.group.Label label = new cn.obnotra.iov.app.discovery.group.Label();
                        label.labelname = resJO.result.result.get(i).name;
                        if(interestMap.containsKey(label.labelname)){
                            label.check = true;
                        }else {
                            label.check = false;
                        }
                        list.add(label);
                    }
                    mItemAdapter.setData(list);
                }
            }

            @Override
            public void onFailure(GetInterestTagTask.QueryParams params, Void aVoid, GetInterestTagTask.ResJO resJO) {
                // Failure and error pass different fixed tags to the fail state.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });

    }

    /**
     * Collects the checked tags, leaving out the trailing add entry, into the user-package Label
     * type that the intent extras and the body builder take. If the list holds only one entry, the
     * loop is skipped and the selection stays empty.
     */
    @OnClick(R.id.header_right_title)void GoUserInfo(){
        List<Label> list = new ArrayList<>();

        if(mItemAdapter.getList().size() > 1){
            for (int i = 0; i < mItemAdapter.getList().size() - 1; i++) {
                if(mItemAdapter.getList().get(i).check){
                    Label label = new Label();
                    label.name = mItemAdapter.getList().get(i).labelname;
                    list.add(label);
                }
            }
        }

        // An empty selection blocks confirmation only in edit mode; in save mode an empty list is
        // still sent to the server.
        if (isEditUser && list.size() == 0) {
            ToastUtils.showFailure(mActivity, getString(R.string.interest_hint));
            return;
        }
        if(isEditUser){
            Intent intent = new Intent();
            IntentExtra.setUserLabels(intent, list);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            mBlockDialog.show();
            // Interest tags are the only dynamic field put on the request body.
            UserWebService.getInstance().updateMyInfo(true,
                    UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().interestTag(list),
                    new UpdateMyInfoDynamicFieldTaskCallback(){
                        @Override
                        public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams params, Map<String, Object> stringObjectMap, AppServerResJO resJO) {
                            super.onSuccess(params, stringObjectMap, resJO);
                            mBlockDialog.dismiss();
                            ToastUtils.showSuccess(mActivity,mActivity.getString(R.string.save_success));
                            // After a successful save, the current user's profile screen opens
                            // before this one finishes.
                            ActivityNavUser.getInstance().startMyInfo(mActivity,((BaseActivity) mActivity).getPageInfo(),getUserId_2());
                            finish();
                        }

                        @Override
                        public void onFailure(UpdateMyInfoDynamicFieldTask.QueryParams params, Map<String, Object> stringObjectMap, AppServerResJO resJO) {
                            super.onFailure(params, stringObjectMap, resJO);
                            mBlockDialog.dismiss();
                            ToastUtils.showFailure(mActivity,resJO);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mBlockDialog.dismiss();
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public boolean acceptResp() {
                            return !isDestroyedCompat();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-interest request adds anything. The new tag
        // arrives checked, so the next confirm includes it unless the user unticks it.
        if(requestCode == 2052 && resultCode == RESULT_OK){
            String content = IntentExtra.getContent(data);
            cn.obnotra.iov.app.discovery.group.Label label = new cn.obnotra.iov.app.discovery.group.Label();
            label.check = true;
            label.labelname = content;
            mItemAdapter.addLabel(label);
        }

    }
    /**
     * Colours the characters at indexes 4 and 5 of the interest_tag_num string. The span end 6 is
     * exclusive, and the string must be at least six characters long or setSpan throws.
     */
    public void highlight() {
        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.interest_tag_num));
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.group_text_menu_orange)), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的前景颜色
        mInterestTitle.setText(style);
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns one fixed page identifier for statistics.
        return  new String[]{"1920009"};
    }
}
