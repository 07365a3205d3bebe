/*
 * Shows one quoted traffic violation in five text views. Both constructors run init, which
 * inflates quote_break_rule_view into this vertical layout and caches the views. setQuoteView then
 * copies the first entry of a QuoteBreakRuleTask.Data into them.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleTask;
import cn.obnotra.iov.app.webapi.task.QuoteBreakRuleTask;
import cn.cstonline.kartor3.R;

/**
 * The quoted traffic violation in full: date, place, act, points and fine.
 */
public class QuoteBreakRuleView extends LinearLayout {

    private TextView mDateTv;
    private TextView mAreaTv;
    private TextView mActTv;
    private TextView mFenTv;
    private TextView mMoneyTv;

    public QuoteBreakRuleView(Context context) {
        super(context);
        init(context);
    }

    public QuoteBreakRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true makes this LinearLayout the parent of the layout's views, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.quote_break_rule_view, this, true);
        mDateTv = (TextView) findViewById(R.id.quote_break_rule_date_tv);
        mAreaTv = (TextView) findViewById(R.id.quote_break_rule_area_tv);
        mActTv = (TextView) findViewById(R.id.quote_break_rule_act_tv);
        mFenTv = (TextView) findViewById(R.id.quote_break_rule_fen_tv);
        mMoneyTv = (TextView) findViewById(R.id.quote_break_rule_money_tv);
    }

    public void setQuoteView(QuoteBreakRuleTask.Data data) {
        // On null data, a null or empty list, or a null first entry, nothing changes and the views
        // keep what they showed before.
        if (data == null || data.lists == null || data.lists.isEmpty() || data.lists.get(0) == null) {
            return;
        }
        // Only the first entry is shown; any further ones are ignored.
        QueryCarBreakRuleTask.ResJO.Result.BreakBody body = data.lists.get(0);
        mDateTv.setText(body.date);
        mAreaTv.setText(body.area);
        mActTv.setText(body.act);
        mFenTv.setText(body.fen);
        mMoneyTv.setText(body.money);
    }
}
