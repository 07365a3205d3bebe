/*
 * Shows the violation list for one car in detect-quote mode. onCreate reads the car id from the
 * launching intent and sets up the header. Each onResume swaps in a new BreakRuleListFragment
 * built with that id and the DETECT_QUOTE type. The header's right icon opens the violation FAQ
 * page in a web view and logs a statistics event.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.cstonline.kartor3.R;

public class QuoteBreakRuleActivity extends BaseActivity {

    /**
     * Car id read once in onCreate from the launching intent, so it is already set when onResume
     * builds the fragment arguments.
     */
    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_list_act);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        mCarId = IntentExtra.getCarId(getIntent());
        setHeaderTitle(getString(R.string.break_rule_list));
        setRightIcon(R.drawable.break_rule_query);

        setPageInfoStatic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();

        //防止重复加入Fragment
        BreakRuleListFragment oldFragment = (BreakRuleListFragment) fm.findFragmentByTag(getString(R.string.break_rule_list));
        // A new fragment is added on every resume, so the old one with the same tag is removed in
        // the same transaction; without this the lists would stack up in lin_content.
        if (oldFragment != null) {
            tran.remove(oldFragment);
        }
        BreakRuleListFragment cf = new BreakRuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("carId", mCarId);
        bundle.putSerializable("type", BreakRuleListFragment.BreakType.DETECT_QUOTE);
        cf.setArguments(bundle);
        tran.add(R.id.lin_content, cf, getString(R.string.break_rule_list));
        // Lets the commit go through even if the activity's state was already saved; a change made
        // that way may be lost on restore.
        tran.commitAllowingStateLoss();
    }

    @OnClick(R.id.header_right_icon)
    void query() {
        CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
        ActivityNavCommon.getInstance().startCommonWebView(mActivity, WebViewUrl.VIOLATION_FAQ, mPageInfo, controller);
        StatisticsUtils.onEvent(mActivity, "main_violation_question");
    }
}
