package cn.obnotra.iov.app.ui;

import android.app.Activity;
import android.widget.NumberPicker;

/**
 * A bottom sheet to pick a maintenance interval mileage (km, 1000 to 30000 in steps of 1000);
 * "done" reports the picked mileage as text.
 */
public class MileageActionSheetDialog extends PickerSheetDialog {

    public interface OnDoneListener {
        void onDone(String carMileage);
    }

    private static final int STEP = 1000;
    private static final int COUNT = 30;

    private final NumberPicker mPicker;
    private final String[] mValues = new String[COUNT];
    private OnDoneListener mOnDoneListener;

    public MileageActionSheetDialog(Activity activity) {
        super(activity);
        for (int i = 0; i < COUNT; i++) {
            mValues[i] = String.valueOf((i + 1) * STEP);
        }
        mPicker = newPicker(activity, mValues);
        setSheet(activity, mPicker);
    }

    @Override
    protected void onDone() {
        if (mOnDoneListener != null) {
            mOnDoneListener.onDone(mValues[mPicker.getValue()]);
        }
    }

    /** Starts the picker at the given mileage (the nearest step); with none it stays where it is. */
    public void setCarMileage(String carMileage) {
        if (carMileage == null) {
            return;
        }
        try {
            int mileage = (int) Double.parseDouble(carMileage);
            int index = Math.round(mileage / (float) STEP) - 1;
            mPicker.setValue(Math.max(0, Math.min(COUNT - 1, index)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
    }
}
