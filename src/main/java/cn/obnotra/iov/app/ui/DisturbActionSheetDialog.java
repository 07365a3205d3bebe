package cn.obnotra.iov.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * A bottom sheet to pick the do-not-disturb period: a start and an end hour (00:00 to 24:00).
 * Times go in and out as minutes of the day; "done" reports the two picked times.
 */
public class DisturbActionSheetDialog extends Dialog {

    public interface OnDoneListener {
        void onDone(int time1, int time2);
    }

    private static final int HOURS = 25;

    private final NumberPicker mStartPicker;
    private final NumberPicker mEndPicker;
    private OnDoneListener mOnDoneListener;

    public DisturbActionSheetDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String[] hours = new String[HOURS];
        for (int i = 0; i < HOURS; i++) {
            hours[i] = String.format(Locale.US, "%02d:00", i);
        }
        mStartPicker = newPicker(activity, hours);
        mEndPicker = newPicker(activity, hours);
        LinearLayout pickers = new LinearLayout(activity);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(mStartPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(mEndPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button doneBtn = new Button(activity);
        doneBtn.setText(android.R.string.ok);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnDoneListener != null) {
                    mOnDoneListener.onDone(mStartPicker.getValue() * 60, mEndPicker.getValue() * 60);
                }
            }
        });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(pickers);
        content.addView(doneBtn);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private static NumberPicker newPicker(Activity activity, String[] values) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        return picker;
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
