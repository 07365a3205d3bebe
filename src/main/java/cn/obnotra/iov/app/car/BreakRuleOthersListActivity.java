/*
 * Shows a list of break-rule entries handed over by the launching intent, with the plate text as
 * the header title. It reads the entries, car id and group type from the intent, sorts the
 * entries, and passes them to a BreakRuleListFragment through its arguments bundle. The group type
 * picks the fragment's list type. The right header icon opens a question page in a web view and
 * records a statistics event.
 */
package cn.obnotra.iov.app.car;

import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class BreakRuleOthersListActivity extends BaseActivity {

    public static final String PARAM_DATAS = "breakRules";
    public static final String PARAM_PLANE = "carPlane";
    public static final String PARAM_CAR_ID = "paramCarId";

    ArrayList<BreakRuleEntity> mBreakRuleEntityList = new ArrayList<BreakRuleEntity>();
    /**
     * Starts as "" rather than null because the switch below is on this String, and a switch on a
     * null String throws NullPointerException.
     */
    private String mGroupType = "";
    private String mCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_list_act);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        mBreakRuleEntityList = (ArrayList<BreakRuleEntity>) getIntent().getSerializableExtra(PARAM_DATAS);
        mCid = getIntent().getStringExtra(PARAM_CAR_ID);
        setHeaderTitle(getIntent().getStringExtra(PARAM_PLANE));
        setRightIcon(R.drawable.break_rule_query);
        // The group type is kept only when the intent supplies one; otherwise the "" default
        // stays.
        if (IntentExtra.getGroupType(getIntent()) != null) {
            mGroupType = IntentExtra.getGroupType(getIntent());
        }
        // The list is sorted here, before it is put in the bundle, so the fragment receives it
        // already ordered.
        ListSortUtils.sort(mBreakRuleEntityList, new BreakRuleEntity.DateDescComparator(), new BreakRuleEntity.TypeSegmentor());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        BreakRuleListFragment breakRuleListFragment = new BreakRuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("carId", mCid);
        bundle.putSerializable("otherBreakRuleList", mBreakRuleEntityList);
        // For example, "6" gives GROUP_TYPE_CIRCLE and "2" gives GROUP_TYPE_PERSON_TO_CAR. Any
        // other value, including the "" default, gives OTHER.
        switch (mGroupType) {
            case "6":
                bundle.putSerializable("type", BreakRuleListFragment.BreakType.GROUP_TYPE_CIRCLE);
                break;

            case "2":
                bundle.putSerializable("type", BreakRuleListFragment.BreakType.GROUP_TYPE_PERSON_TO_CAR);
                break;

            default:
                bundle.putSerializable("type", BreakRuleListFragment.BreakType.OTHER);
                break;
        }
        breakRuleListFragment.setArguments(bundle);
        // After recreation the fragment manager restores the earlier fragment itself, so the new
        // instance is added only on first creation; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ft.add(R.id.lin_content, breakRuleListFragment);
        }
        ft.commit();
    }

    @OnClick(R.id.header_right_icon)
    void query() {
        CommonWebViewActivity.CommonWebviewHeaderController headerController = new CommonWebViewActivity.CommonWebviewHeaderController();
        ActivityNavCommon.getInstance().startCommonWebView(mActivity, WebViewUrl.VIOLATION_FAQ, mPageInfo, headerController);
        StatisticsUtils.onEvent(mActivity, "main_violation_question");
    }
}
