/*
 * Shows a quoted violation as one line, date then act, beside a delete button. init inflates
 * small_quote_break_rule_view and sets the button to call the OnDeleteListener.
 * setOnDeleteListener may supply that listener at any time, and setQuoteView writes the text.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleTask;
import cn.obnotra.iov.app.webapi.task.QuoteBreakRuleTask;
import cn.cstonline.kartor3.R;

/**
 * The quoted traffic violation in one line (date and act) with a delete button.
 */
public class SmallQuoteBreakRuleView extends LinearLayout {

    /**
     * Told when the delete button is tapped; the view does not remove itself or its quote.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    private TextView mContentTv;
    private OnDeleteListener mOnDeleteListener;

    public SmallQuoteBreakRuleView(Context context) {
        super(context);
        init(context);
    }

    public SmallQuoteBreakRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.small_quote_break_rule_view, this, true);
        mContentTv = (TextView) findViewById(R.id.small_quote_break_rule_tv);
        // The listener is read at tap time, so one set after init is used; with none set, the tap
        // does nothing.
        findViewById(R.id.small_quote_break_rule_delete_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDelete();
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    public void setQuoteView(QuoteBreakRuleTask.Data data) {
        // Unlike QuoteBreakRuleView, missing data clears the line instead of leaving old text.
        if (data == null || data.lists == null || data.lists.isEmpty() || data.lists.get(0) == null) {
            mContentTv.setText("");
            return;
        }
        QueryCarBreakRuleTask.ResJO.Result.BreakBody body = data.lists.get(0);
        // Example: date "D" and act "A" give "D A". With no act the date keeps its trailing space,
        // and with no date only the act shows.
        StringBuilder sb = new StringBuilder();
        if (body.date != null) {
            sb.append(body.date).append(' ');
        }
        if (body.act != null) {
            sb.append(body.act);
        }
        mContentTv.setText(sb.toString());
    }
}
