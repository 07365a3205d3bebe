/*
 * Lists a day report's figures as text rows, rebuilt from scratch on each setReport; a null report
 * leaves the view empty.
 */
package cn.obnotra.iov.app.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.report.bean.ReportDayBean;
import cn.cstonline.kartor3.R;

import java.util.Locale;

/**
 * The figures of a day report, one row each: mileage, driving time, fuel, fuel per hundred
 * kilometres, cost and average speed.
 */
public class DayViewSnapShot extends LinearLayout {

    public DayViewSnapShot(Context context) {
        this(context, null);
    }

    public DayViewSnapShot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setReport(ReportDayBean bean) {
        // Removing the old rows first keeps repeated calls from stacking rows; with a null bean
        // the view ends up empty.
        removeAllViews();
        if (bean == null) {
            return;
        }
        addRow(R.string.report_day_mile, format(bean.mile));
        // duration is in seconds and is shown as hours:minutes. For example, 5430 gives 5430/3600
        // = 1 hour and (5430 % 3600)/60 = 1830/60 = 30 minutes, so the row reads "1:30".
        addRow(R.string.report_day_duration, String.format(Locale.US, "%d:%02d",
                bean.duration / 3600, (bean.duration % 3600) / 60));
        addRow(R.string.report_day_fuel, format(bean.fuel));
        addRow(R.string.report_day_hfuel, format(bean.hfuel));
        addRow(R.string.report_day_price, format(bean.price));
        addRow(R.string.report_day_kmph, format(bean.kmph));
    }

    private static String format(double value) {
        // One decimal with Locale.US, so the decimal separator is always a dot; 12.345 shows
        // "12.3".
        return String.format(Locale.US, "%.1f", value);
    }

    private void addRow(int nameRes, String value) {
        TextView row = new TextView(getContext());
        row.setText(getContext().getString(nameRes) + "  " + value);
        addView(row);
    }
}
