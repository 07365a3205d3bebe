package cn.obnotra.iov.app.car;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog that holds the plate province tables; the caller sets its content view.
 */
public class EditCarSelectPlateDialog extends Dialog {

    public EditCarSelectPlateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
