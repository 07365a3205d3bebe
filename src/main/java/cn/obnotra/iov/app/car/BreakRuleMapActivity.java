/*
 * Shows one violation's date, place, content, points and fine on a detail screen. If the intent
 * carries no entity under "breakRuleBean", the screen closes at once. The car id and span location
 * are also read from the intent, but the screen's text comes only from the entity.
 */
package cn.obnotra.iov.app.car;

import android.os.Bundle;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;

/**
 * The detail of one violation (read under "breakRuleBean"): when, where, what, points and fine;
 * the place is what a navigation from the span location would lead to.
 */
public class BreakRuleMapActivity extends BaseActivity {

    private BreakRuleEntity mBreakRule;
    private String mCarId;
    private String mNavigationStartLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_map_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.break_rule_detail_title));
        // The entity arrives as a Serializable extra, so a missing extra gives null here.
        mBreakRule = (BreakRuleEntity) getIntent().getSerializableExtra("breakRuleBean");
        mCarId = IntentExtra.getCarId(getIntent());
        mNavigationStartLocation = IntentExtra.getSpan(getIntent());
        // The return after finish is needed: finish alone does not stop onCreate, and the lookups
        // below would dereference the null entity.
        if (mBreakRule == null) {
            finish();
            return;
        }
        // A non-positive timestamp leaves the date blank, the same rule the list rows follow.
        long millis = mBreakRule.getDateMillis();
        ((TextView) findViewById(R.id.break_rule_date_tv)).setText(millis > 0 ? TimeUtils.getDate(millis, "yyyy-MM-dd HH:mm") : "");
        ((TextView) findViewById(R.id.break_rule_address_tv)).setText(mBreakRule.getAddress());
        ((TextView) findViewById(R.id.break_rule_content_tv)).setText(mBreakRule.getContent());
        ((TextView) findViewById(R.id.break_rule_score_tv)).setText(mBreakRule.getScore());
        ((TextView) findViewById(R.id.break_rule_money_tv)).setText(mBreakRule.getMoney());
    }
}
