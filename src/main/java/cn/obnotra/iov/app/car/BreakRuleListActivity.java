/*
 * Hosts a BreakRuleListFragment for the car id taken from the intent, plus a header icon that
 * opens the VIOLATION_FAQ web page. The fragment is rebuilt on every onResume rather than once in
 * onCreate, so its content is recreated each time the screen returns to the front. onCreate sets
 * up the header, the page stats and the push-dialog setting before the first resume adds the
 * fragment.
 */
package cn.obnotra.iov.app.car;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class BreakRuleListActivity extends BaseActivity {
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_list_act);
        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        // The car id is read once here and reused for every fragment built in onResume.
        carId = IntentExtra.getCarId(getIntent());
        setRightIcon(R.drawable.break_rule_query);

        setPageInfoStatic();
        setPushNotifyDialog(false);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1260001"};
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume removes any fragment under the break_rule_list tag and adds a new one in the
        // same transaction. At most one fragment holds that tag, and it always carries the current
        // carId with type HOME.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        BreakRuleListFragment fragment = (BreakRuleListFragment) manager.findFragmentByTag(getString(R.string.break_rule_list));

        if (fragment != null) {
            transaction.remove(fragment);
        }

        fragment = new BreakRuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("carId", carId);
        bundle.putSerializable("type", BreakRuleListFragment.BreakType.HOME);
        fragment.setArguments(bundle);
        transaction.add(R.id.lin_content, fragment, getString(R.string.break_rule_list));
        // commitAllowingStateLoss lets the swap run even after the activity's state has been
        // saved, at the cost that this change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.header_right_icon)
    void query() {
        // The tap is recorded through both stats agents, under two different event ids.
        KartorStatsCommonAgent.onEvent(mActivity, "1260001004");
        CommonWebViewActivity.CommonWebviewHeaderController headerController = new CommonWebViewActivity.CommonWebviewHeaderController();
        ActivityNavCommon.getInstance().startCommonWebView(mActivity, WebViewUrl.VIOLATION_FAQ, mPageInfo, headerController);
        StatisticsUtils.onEvent(mActivity, "main_violation_question");
    }
}
