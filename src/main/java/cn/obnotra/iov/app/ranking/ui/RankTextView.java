package cn.obnotra.iov.app.ranking.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A rank: the rank number, and how it changed since the last time ("+3" up, "-2" down), shown
 * after it in green (up) or red (down).
 */
public class RankTextView extends TextView {

    private String mContent = "";
    private String mChange = "";

    public RankTextView(Context context) {
        super(context);
    }

    public RankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param rank the rank; 0 or less shows "--"
     */
    public void setContentText(int rank) {
        mContent = rank > 0 ? String.valueOf(rank) : "--";
        update();
    }

    /**
     * @param change the change of the rank, e.g. "3" or "-2"; empty or "0" shows none
     */
    public void setRankingChange(String change) {
        mChange = change == null ? "" : change.trim();
        update();
    }

    private void update() {
        if (mChange.isEmpty() || "0".equals(mChange)) {
            setText(mContent);
            return;
        }
        boolean down = mChange.startsWith("-");
        String change = down || mChange.startsWith("+") ? mChange : "+" + mChange;
        android.text.SpannableString text = new android.text.SpannableString(mContent + " " + change);
        text.setSpan(new android.text.style.ForegroundColorSpan(down ? Color.RED : Color.GREEN),
                mContent.length() + 1, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
