package cn.obnotra.iov.app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * A bottom sheet to pick the do-not-disturb period: a start and an end hour (00:00 to 24:00).
 * Times go in and out as minutes of the day; "done" reports the two picked times.
 */
public class DisturbActionSheetDialog extends PickerSheetDialog {

    public interface OnDoneListener {
        void onDone(int time1, int time2);
    }

    private static final int HOURS = 25;

    private final NumberPicker mStartPicker;
    private final NumberPicker mEndPicker;
    private OnDoneListener mOnDoneListener;

    public DisturbActionSheetDialog(Activity activity) {
        super(activity);
        String[] hours = new String[HOURS];
        for (int i = 0; i < HOURS; i++) {
            hours[i] = String.format(Locale.US, "%02d:00", i);
        }
        mStartPicker = newPicker(activity, hours);
        mEndPicker = newPicker(activity, hours);
        LinearLayout pickers = pickerRow(activity, mStartPicker, mEndPicker);
        pickers.setGravity(Gravity.CENTER);
        setSheet(activity, pickers);
    }

    @Override
    protected void onDone() {
        if (mOnDoneListener != null) {
            mOnDoneListener.onDone(mStartPicker.getValue() * 60, mEndPicker.getValue() * 60);
        }
    }

    /** The start and end shown when the sheet opens, in minutes of the day. */
    public void setTime(int time1, int time2) {
        mStartPicker.setValue(Math.max(0, Math.min(HOURS - 1, time1 / 60)));
        mEndPicker.setValue(Math.max(0, Math.min(HOURS - 1, time2 / 60)));
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
    }
}
