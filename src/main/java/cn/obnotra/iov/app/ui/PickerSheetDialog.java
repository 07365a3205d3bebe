package cn.obnotra.iov.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A bottom sheet of number pickers over an "ok" button: the button closes the sheet and calls
 * {@link #onDone}. A touch outside cancels it.
 */
public abstract class PickerSheetDialog extends Dialog {

    protected PickerSheetDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Shows the pickers above the button.
     */
    protected void setSheet(Activity activity, View pickers) {
        Button doneBtn = new Button(activity);
        doneBtn.setText(android.R.string.ok);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onDone();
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

    /**
     * The button was tapped (the sheet is closed).
     */
    protected abstract void onDone();

    /**
     * Two pickers side by side, of equal width.
     */
    protected static LinearLayout pickerRow(Context context, NumberPicker left, NumberPicker right) {
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return pickers;
    }

    /**
     * A picker that shows the values, not wrapping around.
     */
    protected static NumberPicker newPicker(Context context, String[] values) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        return picker;
    }
}
