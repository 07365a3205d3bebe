package cn.obnotra.iov.app.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A bottom sheet with a date picker; "done" reports the picked date with a 1-based month. The
 * picker can be limited to a range of dates.
 */
public class DateActionSheetDialog extends Dialog {

    private final DatePicker mDatePicker;
    private OnDoneListener mOnDoneListener;

    public DateActionSheetDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(activity);
        Button doneBtn = new Button(activity);
        doneBtn.setText(android.R.string.ok);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnDoneListener != null) {
                    mOnDoneListener.onDone(mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
                }
            }
        });
        content.addView(mDatePicker);
        content.addView(doneBtn);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Limits the picker to the dates from the first to the second (months 0-based as in Calendar).
     */
    public DateActionSheetDialog(Activity activity, int minYear, int minMonth, int minDay,
                                 int maxYear, int maxMonth, int maxDay) {
        this(activity);
        mDatePicker.setMinDate(toMillis(minYear, minMonth, minDay));
        mDatePicker.setMaxDate(toMillis(maxYear, maxMonth, maxDay));
    }

    /**
     * Limits the picker to the dates from the given one on (1-based month) and starts there.
     */
    public DateActionSheetDialog(Activity activity, int minYear, int minMonth, int minDay, String mode) {
        this(activity);
        mDatePicker.setMinDate(toMillis(minYear, minMonth - 1, minDay));
        setNowDate(minYear, minMonth, minDay);
    }

    /**
     * The date shown when the sheet opens, month 1-based.
     */
    public void setNowDate(int year, int month, int day) {
        mDatePicker.updateDate(year, month - 1, day);
    }

    public void setNowDate(Calendar calendar) {
        setNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
    }

    private static long toMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public interface OnDoneListener {
        /**
         * @param month 1-based
         */
        void onDone(int year, int month, int day);
    }
}
