package cn.obnotra.iov.app.report.widget.year;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.CalendarMonth;
import cn.obnotra.iov.app.widget.BaseView;

import java.util.Calendar;

/**
 * A month of the year view: its number, and its days in a seven-column grid, days with a report
 * marked.
 */
public class CalendarYearView extends BaseView {

    /** Width to height of a month cell. */
    public static float scale = 0.9f;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CalendarMonth mMonth;

    public CalendarYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDataPaint.setColor(0xFF2A9BF5);
    }

    public void setCalendarMonthList(CalendarMonth month) {
        mMonth = month;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMonth == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cellW = getWidth() / 7f;
        float titleH = getHeight() / 7f;
        float cellH = (getHeight() - titleH) / 6f;
        mTextPaint.setTextSize(Math.min(cellW, cellH) * 0.6f);
        canvas.drawText(String.valueOf(mMonth.mMonth), getWidth() / 2f, titleH * 0.8f, mTextPaint);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mMonth.mYear, mMonth.mMonth - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (CalendarDay day : mMonth.mDays) {
            if (day == null) {
                continue;
            }
            int index = offset + day.day - 1;
            float cx = (index % 7 + 0.5f) * cellW;
            float cy = titleH + (index / 7 + 0.5f) * cellH;
            if (day.hasData) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.45f, mDataPaint);
            }
            canvas.drawText(String.valueOf(day.day), cx, cy + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }
}
