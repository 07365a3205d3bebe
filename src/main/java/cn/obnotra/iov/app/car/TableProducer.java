/*
 * Builds a TableLayout of tappable one-character cells from a fixed string that TableType picks,
 * six cells to a row. Each cell's listener reads the callback, dialog and check box fields only
 * when it is tapped, so the setters may also be called after MakeOneTable. Any of the three left
 * null is skipped.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Builds the tables of plate province short names; a tap hands the name to the callback, closes
 * the dialog and clears the check box it was opened with.
 */
public class TableProducer {

    /**
     * Cells per row; the last row takes what is left over, so an 8-character string gives rows of
     * 6 and 2.
     */
    private static final int COLUMNS = 6;

    private static final String A_TO_H = "川鄂甘赣贵桂黑沪";
    private static final String I_TO_P = "吉冀津晋京辽鲁蒙闽宁";
    private static final String Q_TO_Z = "青琼陕苏皖湘新渝豫粤云藏浙";
    private static final String ALL = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    private TableCallback mCallBack;
    private EditCarSelectPlateDialog mDialog;
    private CheckBox mCheckBox;

    /**
     * Every plate province short name.
     */
    public static String getCarNumCityStr() {
        return ALL;
    }

    public TableLayout MakeOneTable(Activity activity, TableType type) {
        String provinces;
        switch (type) {
            case AToH:
                provinces = A_TO_H;
                break;
            case IToP:
                provinces = I_TO_P;
                break;
            case QToZ:
                provinces = Q_TO_Z;
                break;
            // ALL, and any type not listed above, fall back to the full string.
            default:
                provinces = ALL;
                break;
        }
        TableLayout table = new TableLayout(activity);
        // Stretching makes the columns share the table's width evenly.
        table.setStretchAllColumns(true);
        TableRow row = null;
        for (int i = 0; i < provinces.length(); i++) {
            // A row starts at each multiple of COLUMNS, and i starts at 0, so a row exists before
            // the first cell is added.
            if (i % COLUMNS == 0) {
                row = new TableRow(activity);
                table.addView(row);
            }
            // Each name is a single char of the string, so cell i shows character i.
            final String province = String.valueOf(provinces.charAt(i));
            TextView cell = new TextView(activity);
            cell.setText(province);
            cell.setGravity(Gravity.CENTER);
            // Turns 10dp into pixels: at density 2.0 this gives 20px above and below the text.
            int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three targets are checked at tap time, so a missing one only skips its
                    // own step.
                    if (mCallBack != null) {
                        mCallBack.setPlateProvince(province);
                    }
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (mCheckBox != null) {
                        mCheckBox.setChecked(false);
                    }
                }
            });
            row.addView(cell);
        }
        return table;
    }

    public void setCallBack(TableCallback callBack) {
        mCallBack = callBack;
    }

    public void setDialog(EditCarSelectPlateDialog dialog) {
        mDialog = dialog;
    }

    public void setCheckBox(CheckBox checkBox) {
        mCheckBox = checkBox;
    }

    public interface TableCallback {
        void setPlateProvince(String province);
    }
}
