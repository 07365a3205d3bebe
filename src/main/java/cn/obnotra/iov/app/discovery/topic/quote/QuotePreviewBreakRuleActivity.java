/*
 * Shows a list of violation records passed in by the launching intent. onCreate copies the records
 * and car id out of the intent and sets up the header. Each onResume then puts a new
 * BreakRuleListFragment, carrying the list, the car id and the PREVIEW_QUOTE type, into the
 * content container. The header's right icon opens the same violation FAQ page and logs the same
 * statistics event as QuoteBreakRuleActivity.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class QuotePreviewBreakRuleActivity extends BaseActivity {

    /**
     * Filled only in onCreate, so repeated resumes pass the same records without growing the list.
     * It stays empty if the intent carries no preview data.
     */
    private ArrayList<BreakRuleEntity> mDataList = new ArrayList<>();
    private String mCid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_list_act);
        bindHeaderView();
        ButterKnife.bind(this);
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        // The null check keeps addAll from throwing when the extra is absent; the getter is called
        // twice, once to test and once to copy.
        if (IntentExtra.getPreviewQuoteData(intent) != null) {
            mDataList.addAll(IntentExtra.getPreviewQuoteData(intent));
        }
        mCid = IntentExtra.getCarId(intent);
    }


    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.common_text_title_break_info));
        setRightIcon(R.drawable.break_rule_query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        BreakRuleListFragment break_rule_fragment = new BreakRuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramPreviewQuoteList", mDataList);
        bundle.putSerializable("type", BreakRuleListFragment.BreakType.PREVIEW_QUOTE);
        bundle.putString("carId", mCid);
        break_rule_fragment.setArguments(bundle);
        // replace removes whatever fragments sit in lin_content before adding, so no tag lookup is
        // needed to avoid stacking lists on each resume.
        tran.replace(R.id.lin_content, break_rule_fragment);
        tran.commit();
    }

    @OnClick(R.id.header_right_icon)
    void query() {
        CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
        ActivityNavCommon.getInstance().startCommonWebView(mActivity, WebViewUrl.VIOLATION_FAQ, mPageInfo, controller);
        StatisticsUtils.onEvent(mActivity, "main_violation_question");
    }
}
