/*
 * Builds a bottom sheet in code with a cancel and a done bar above year, month and day pickers.
 * mMin and mMax bound the choice. updateRanges narrows the month and day ranges from the current
 * year and month, and runs whenever the year or month changes. setNowDate clamps a date into the
 * bounds and sets the pickers one by one, narrowing ranges between steps; changing the bounds
 * re-clamps the current choice the same way. The pickers use months from 1, while mMin and mMax
 * keep Calendar's months from 0.
 */
package cn.obnotra.iov.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 底部弹出的年、月、日选择框，日可以隐藏（只选年月）。可限定最早和最晚的日期。
 * “完成”把选中的年、月（从 1 起）、日交给 OnDoneListener；日隐藏时给出的仍是选择框里保留的日。
 */
public class DateActionSheetWithoutDayPickerDialog extends Dialog {

    /**
     * Called after the sheet has been dismissed; month runs from 1 to 12.
     */
    public interface OnDoneListener {
        /**
         * @param month 从 1 起
         */
        void onDone(int year, int month, int day);
    }

    private static final int DEFAULT_MIN_YEAR = 1970;
    private static final int DEFAULT_MAX_YEAR = 2038;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private final Button mSelectBtn;
    /**
     * May stay null, in which case done only closes the sheet.
     */
    private OnDoneListener mOnDoneListener;

    /** 最早、最晚日期（月从 0 起，与 Calendar 相同） */
    private final Calendar mMin = Calendar.getInstance();
    private final Calendar mMax = Calendar.getInstance();

    public DateActionSheetWithoutDayPickerDialog(Activity activity) {
        super(activity);
        // Has to come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // clear() zeroes the time fields, so before/after comparisons in setNowDate depend on the
        // date alone.
        mMin.clear();
        mMin.set(DEFAULT_MIN_YEAR, 0, 1);
        mMax.clear();
        mMax.set(DEFAULT_MAX_YEAR, 11, 31);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mSelectBtn = new Button(activity);
        // In spite of its name, this button shows the cancel label and only dismisses.
        mSelectBtn.setText(android.R.string.cancel);
        mSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button doneBtn = new Button(activity);
        doneBtn.setText(android.R.string.ok);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers still hold their values after dismiss, so reading them afterwards is
                // fine.
                dismiss();
                if (mOnDoneListener != null) {
                    mOnDoneListener.onDone(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
                }
            }
        });
        bar.addView(mSelectBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View space = new View(activity);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(doneBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickers = new LinearLayout(activity);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        mYearPicker = new NumberPicker(activity);
        mMonthPicker = new NumberPicker(activity);
        mDayPicker = new NumberPicker(activity);
        for (NumberPicker picker : new NumberPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            // Keeps the pickers' inner text field from taking focus, so values change only by
            // scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Scrolling stops at the ends instead of wrapping to the other end of the range.
            picker.setWrapSelectorWheel(false);
            pickers.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Only the year and month get this listener, because the day never changes any other
        // range.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        mYearPicker.setOnValueChangedListener(listener);
        mMonthPicker.setOnValueChangedListener(listener);
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);

        Calendar now = Calendar.getInstance();
        mYearPicker.setValue(now.get(Calendar.YEAR));
        updateRanges();
        // Sets the pickers to today, clamped into the default bounds.
        setNowDate(now);
    }

    /**
     * 限定可选的日期范围（月从 0 起，与 Calendar 相同）。
     */
    public DateActionSheetWithoutDayPickerDialog(Activity activity, int minYear, int minMonth, int minDay,
                                                 int maxYear, int maxMonth, int maxDay) {
        // this(activity) has already chosen today under the default bounds; the new bounds replace
        // them and the current choice is clamped again, so a today outside the range becomes the
        // nearest bound.
        this(activity);
        mMin.clear();
        mMin.set(minYear, minMonth, minDay);
        mMax.clear();
        mMax.set(maxYear, maxMonth, maxDay);
        setNowDate(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
    }

    /**
     * 最早可选的日期（月从 0 起，与 Calendar 相同）。
     */
    public void setBeginTime(int year, int month, int day) {
        mMin.clear();
        mMin.set(year, month, day);
        // Only the lower bound changes; the current choice is re-clamped against it.
        setNowDate(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
    }

    /**
     * 打开时选中的日期，月从 1 起；超出范围时取最近的可选日期。
     */
    public void setNowDate(int year, int month, int day) {
        // The day is clamped to the month's length first: day 31 in month 2 of a non-leap year
        // becomes 28, and day 0 becomes 1.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(Math.max(day, 1), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The whole date is then clamped to the bounds, all compared with zeroed time fields.
        if (c.before(mMin)) {
            c = (Calendar) mMin.clone();
        } else if (c.after(mMax)) {
            c = (Calendar) mMax.clone();
        }
        // NumberPicker.setValue clamps to the range already set, so the year range must come
        // first.
        mYearPicker.setMinValue(mMin.get(Calendar.YEAR));
        mYearPicker.setMaxValue(mMax.get(Calendar.YEAR));
        mYearPicker.setValue(c.get(Calendar.YEAR));
        // Each value must be set against the range that the previous value implies: for example,
        // in the first year of the bounds, months before the minimum month are cut off before the
        // month is set.
        updateRanges();
        mMonthPicker.setValue(c.get(Calendar.MONTH) + 1);
        updateRanges();
        mDayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    public void setNowDate(Calendar calendar) {
        setNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 日选择的可见性（View.VISIBLE / View.GONE 等）。
     */
    public void setDayPickerVisible(int visibility) {
        // When hidden, onDone still receives the day picker's current value.
        mDayPicker.setVisibility(visibility);
    }

    /**
     * 左上角取消按钮的可见性（View.VISIBLE / View.GONE 等）。
     */
    public void setSelectBtn(int visibility) {
        mSelectBtn.setVisibility(visibility);
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
    }

    /** 按当前年、月和最早/最晚日期更新月、日的可选范围 */
    private void updateRanges() {
        // Applied again here so the range holds even when this runs from the constructor before
        // setNowDate.
        mYearPicker.setMinValue(mMin.get(Calendar.YEAR));
        mYearPicker.setMaxValue(mMax.get(Calendar.YEAR));
        int year = mYearPicker.getValue();
        // Months are narrowed only in the first and last years of the bounds; in other years the
        // range is 1 to 12.
        int minMonth = year == mMin.get(Calendar.YEAR) ? mMin.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == mMax.get(Calendar.YEAR) ? mMax.get(Calendar.MONTH) + 1 : 12;
        mMonthPicker.setMinValue(minMonth);
        mMonthPicker.setMaxValue(maxMonth);
        // Read after the new range is set, because setMinValue/setMaxValue may have pulled the
        // value inside it.
        int month = mMonthPicker.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // The day bounds come from mMin/mMax only in their exact year and month; otherwise the
        // range is 1 to the month's length.
        int minDay = (year == mMin.get(Calendar.YEAR) && month == mMin.get(Calendar.MONTH) + 1)
                ? mMin.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = (year == mMax.get(Calendar.YEAR) && month == mMax.get(Calendar.MONTH) + 1)
                ? mMax.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayPicker.setMinValue(minDay);
        mDayPicker.setMaxValue(maxDay);
    }
}
