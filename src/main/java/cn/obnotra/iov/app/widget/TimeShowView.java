/*
 * Shows a duration given in seconds as hours and minutes, rounding leftover seconds up to a whole
 * minute, or shows the no-data message when there is no data. setData works out the two numbers,
 * and appendPart adds each number followed by its unit at 40% size.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * 驾驶时长的显示：时长（秒）按应用里通用的取整（不足 1 分钟按 1 分钟，分钟满 60 进位）显示为“X小时Y分钟”，
 * 数字大、单位小；没有数据时显示“暂无数据”。
 */
public class TimeShowView extends TextView {

    public TimeShowView(Context context) {
        super(context);
    }

    public TimeShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(boolean hasData, double seconds) {
        if (!hasData) {
            setText(getContext().getString(R.string.common_text_net_data_no));
            return;
        }
        // Negative input counts as zero. Zero is not rounded up, so it reaches the output as "0"
        // with the minute unit.
        long total = Math.round(Math.max(0, seconds));
        long h = 0;
        long m = 0;
        if (total > 0) {
            total = Math.max(total, 60);
            h = total / 3600;
            m = (total % 3600) / 60;
            // Leftover seconds push the minute up, which can reach 60. For example, 3599 s gives h
            // 0 and m 59 + 1 = 60, which is carried to 1 hour and 0 minutes.
            if (total % 60 > 0) {
                m++;
            }
            if (m == 60) {
                h++;
                m = 0;
            }
        }
        String hourUnit = getContext().getString(R.string.hours);
        String minuteUnit = getContext().getString(R.string.minutes);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (h > 0) {
            appendPart(builder, String.valueOf(h), hourUnit);
        }
        // Minutes are left out for whole hours, but kept when there are no hours, so the text is
        // never empty.
        if (m > 0 || h == 0) {
            appendPart(builder, String.valueOf(m), minuteUnit);
        }
        setText(builder);
    }

    private static void appendPart(SpannableStringBuilder builder, String number, String unit) {
        builder.append(number);
        int start = builder.length();
        builder.append(unit);
        builder.setSpan(new RelativeSizeSpan(0.4f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
