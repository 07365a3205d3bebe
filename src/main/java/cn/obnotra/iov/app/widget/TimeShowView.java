package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * 驾驶时长的显示：时长（小时，可有小数）显示为“X小时Y分”，数字大、单位小；没有数据时显示“暂无数据”。
 */
public class TimeShowView extends TextView {

    public TimeShowView(Context context) {
        super(context);
    }

    public TimeShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(boolean hasData, double hours) {
        if (!hasData) {
            setText(getContext().getString(R.string.common_text_net_data_no));
            return;
        }
        long totalMinutes = Math.round(Math.max(0, hours) * 60);
        long h = totalMinutes / 60;
        long m = totalMinutes % 60;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (h > 0) {
            appendPart(builder, String.valueOf(h), "小时");
        }
        if (m > 0 || h == 0) {
            appendPart(builder, String.valueOf(m), "分");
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
