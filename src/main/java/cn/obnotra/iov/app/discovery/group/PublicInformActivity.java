/*
 * Shows a list of report reasons for a piece of content, lets the user pick one, and sends the
 * report to the server. The intent supplies the report type and the target ids. initData builds
 * the list from one of two paired resource arrays chosen by type, and onItemClick stores the
 * chosen row's id and text in fields. The confirm button shows a blocking dialog and sends the
 * report through the group service or the discovery service, depending on type. Each callback
 * dismisses the dialog and then either closes the screen or shows a toast. Nothing is sent until a
 * row has been tapped, because index starts at -1.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.http.util.TextUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetDiscoveryInformTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInformActivitesTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class PublicInformActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * Position of the selected row; it stays -1 until the user taps one, and setBtn_confirm
     * refuses to submit while it is -1.
     */
    private int index=-1;
    private ArrayList<PublicInformAdapter.Inform> informList=new ArrayList<PublicInformAdapter.Inform>();
    private PublicInformAdapter mInformAdapter;
    private String[] mInformStr=null;
    private int[] mInformIds=null;
    private String mInformType;
    /**
     * Report type codes read from the intent. In setBtn_confirm, "0" to "3" go to the discovery
     * request and "4" and "5" go to the group request.
     */
    public static final String VALUE_INFORM_TYPE_TOPIC = "0";
    public static final String VALUE_INFORM_TYPE_ACTIVITY = "1";
    public static final String VALUE_INFORM_TYPE_TOPIC_COMMENT = "2";
    public static final String VALUE_INFORM_TYPE_ACTIVITY_COMMENT = "3";
    public static final String VALUE_INFORM_TYPE_GROUP = "4";
    public static final String VALUE_INFORM_TYPE_USER = "5";
    /**
     * Server error code for which a failed report still closes the screen instead of leaving it
     * open for a retry.
     */
    public static final int VALUE_ERROR_NUMBER = 9998;
    @BindView(R.id.inform_list)
    ListView mListView;
    private String mInformString;
    private PublicInformAdapter.Inform mInformContent;
    private int mInformId;
    /**
     * The discovery request sends mDiscoveryId as its target. The group request sends mid, which
     * holds the group id or, when that is blank, the user id.
     */
    private String mDiscoveryId;
    private String mid;
    @BindView(R.id.btn_confirm)
    Button mBtn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groups_inform_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle(getString(R.string.groups_inform));
        // initData must run before initView, because the adapter is built from informList. Both
        // run after ButterKnife.bind, so mListView is already set.
        initData();
        initView();
    }

    private void initData(){
        Intent intent=getIntent();
        mInformType=IntentExtra.getInformType(intent);
        mDiscoveryId = IntentExtra.getDiscoveryId(intent);
        mid = IntentExtra.getGroupId(intent);
        // Falls back to the user id when no group id is given, so a user report (type "5") still
        // sends a target through the group request.
        if(TextUtils.isBlank(mid)){
            mid=IntentExtra.getUserId(intent);
        }
        // Activity ("1") and group ("4") reports use the group reason arrays; topic, comment and
        // user types use the other pair.
        if(mInformType.equals(VALUE_INFORM_TYPE_ACTIVITY)||mInformType.equals(VALUE_INFORM_TYPE_GROUP)){
            mInformStr=getResources().getStringArray(R.array.group_inform_string);
            mInformIds=getResources().getIntArray(R.array.group_inform_id);
        }else{
            mInformStr=getResources().getStringArray(R.array.user_topics_inform_string);
            mInformIds=getResources().getIntArray(R.array.user_topics_inform_id);
        }
        // The string and id arrays are paired by index, and the loop is bounded by the string
        // array. For example, entry 2 gets mInformIds[2] with mInformStr[2].
        for(int i=0;i<mInformStr.length;i++){
            PublicInformAdapter.Inform inform=new PublicInformAdapter.Inform();
            inform.InformId=mInformIds[i];
            inform.InformString=mInformStr[i];
            informList.add(inform);
        }
    }
    private void initView(){
        // The blocking dialog is created here, so setBtn_confirm relies on onCreate having already
        // run.
        mBlockDialog = new BlockDialog(mActivity);
        mInformAdapter=new PublicInformAdapter(mActivity,informList);
        mListView.setAdapter(mInformAdapter);
        mListView.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight is only changed when a different row is tapped. The id and text below are
        // read on every tap.
        if(index!=position){
            mInformAdapter.setSelectID(position);
        }
        mInformContent=(PublicInformAdapter.Inform)parent.getItemAtPosition(position);
        mInformId=mInformContent.InformId;
        mInformString=mInformContent.InformString;
        // Storing the position last lets the next tap compare against it, and any value other than
        // -1 enables submission.
        index=position;
    }

    @OnClick(R.id.btn_confirm)
    void setBtn_confirm(){
        if(index!=-1){
            // The dialog is dismissed by every callback of both requests.
            mBlockDialog.show();
           switch(mInformType){
               case VALUE_INFORM_TYPE_TOPIC:
               case VALUE_INFORM_TYPE_ACTIVITY:
               case VALUE_INFORM_TYPE_TOPIC_COMMENT:
               case VALUE_INFORM_TYPE_ACTIVITY_COMMENT:
                   getOtherInform();
                   break;
               case VALUE_INFORM_TYPE_USER:
               case VALUE_INFORM_TYPE_GROUP:
                   getGroupInform();
                   break;
               default:
                   break;
           }
        }else{
            ToastUtils.show(mActivity, getString(R.string.inform_not_select));
        }

    }
    private void getGroupInform(){
        // Argument order differs from the discovery request: the reason text comes before the
        // reason id here.
        GroupWebService.getInstance().getInformGroup(true, mid, mInformType, mInformString, mInformId,
                new MyAppServerTaskCallback<GetGroupInformActivitesTask.QueryParams, GetGroupInformActivitesTask.Body, AppServerResJO>() {
                    @Override
                    public void onSuccess(GetGroupInformActivitesTask.QueryParams args, GetGroupInformActivitesTask.Body body, AppServerResJO resJo) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity,getString(R.string.inform_success));
                        finish();
                    }
                    @Override
                    public void onFailure(GetGroupInformActivitesTask.QueryParams args, GetGroupInformActivitesTask.Body body, AppServerResJO resJo) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJo);
                        // Only error 9998 closes the screen. Any other failure leaves it open, so
                        // the user can pick again and resubmit.
                        if(resJo.getError()==VALUE_ERROR_NUMBER){
                           finish();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Tells the callback machinery whether to handle the response; it returns
                        // false once the activity is destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }
    private void getOtherInform(){
        // Topic and topic-comment reports are also logged as a statistics event before the
        // request; activity reports are not.
        if(VALUE_INFORM_TYPE_TOPIC.equals(mInformType)||VALUE_INFORM_TYPE_TOPIC_COMMENT.equals(mInformType)){
            KartorStatsCommonAgent.onEvent(mActivity, "040311");
        }
        // Sends the discovery id, the type, then the reason id before the reason text.
        DiscoveryWebService.getInstance().getDiscoveryInform(true, mDiscoveryId, mInformType,
                mInformId, mInformString, new MyAppServerTaskCallback<GetDiscoveryInformTask.QueryParams, GetDiscoveryInformTask.Body, AppServerResJO>() {
                    @Override
                    public void onSuccess(GetDiscoveryInformTask.QueryParams args, GetDiscoveryInformTask.Body body, AppServerResJO resJo) {
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity,getString(R.string.inform_success));
                        finish();
                    }

                    @Override
                    public void onFailure(GetDiscoveryInformTask.QueryParams args, GetDiscoveryInformTask.Body body, AppServerResJO resJo) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJo);
                        // As in the group request, error 9998 closes the screen and other failures
                        // keep it open.
                        if(resJo.getError()==VALUE_ERROR_NUMBER){
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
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
