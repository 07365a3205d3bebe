/*
 * Static builders for navigation list rows made in code. Every row is a LinearLayout that fills
 * the width, with 12 dp padding and vertically centred children. Rows hold single-line, ellipsized
 * TextViews and, for address rows, a 32 dp image. Views a holder finds by id get their R.id here,
 * while header and place rows are read by child index, so the order of the addView calls is part
 * of what callers rely on.
 */
package cn.obnotra.iov.app.navi;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * Builds the rows of the navigation lists in code, with the view ids their view holders bind.
 */
public final class NaviRowViews {

    /**
     * Holds only static builders, so it cannot be created.
     */
    private NaviRowViews() {
    }

    /**
     * Converts dp to pixels and truncates; 12 dp at density 2 gives 24 px.
     */
    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Single line with an end ellipsis, so long names never make a row taller.
     */
    public static TextView text(Context context, float sp, int color) {
        final TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    public static LinearLayout row(Context context, int orientation) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final int padding = dp(context, 12);
        layout.setPadding(padding, padding, padding, padding);
        // Width match_parent and height wrap_content are set here, so a row fills the list width
        // wherever it is added.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** A header row with a title. */
    public static LinearLayout header(Context context, String title) {
        final LinearLayout layout = row(context, LinearLayout.HORIZONTAL);
        // The title view is the layout's only child, so index 0 reaches it.
        layout.addView(text(context, 13, Color.GRAY));
        ((TextView) layout.getChildAt(0)).setText(title);
        return layout;
    }

    /** The clear row: views clear and cannot_clear, of which one is shown. */
    public static LinearLayout clearRow(Context context) {
        final LinearLayout layout = row(context, LinearLayout.HORIZONTAL);
        // CENTER replaces the CENTER_VERTICAL set by row so both texts sit in the middle. Neither
        // is hidden here; the holder that binds this row decides which one shows.
        layout.setGravity(Gravity.CENTER);
        final TextView clear = text(context, 14, Color.DKGRAY);
        clear.setId(R.id.clear);
        clear.setText("清除搜索记录");
        final TextView cannotClear = text(context, 14, Color.GRAY);
        cannotClear.setId(R.id.cannot_clear);
        cannotClear.setText("暂无搜索记录");
        layout.addView(clear);
        layout.addView(cannotClear);
        return layout;
    }

    /** The header of the most used addresses, with its edit button (id edit). */
    public static LinearLayout mostUsedHeader(Context context) {
        final LinearLayout layout = row(context, LinearLayout.HORIZONTAL);
        final TextView title = text(context, 13, Color.GRAY);
        title.setText("常用地址");
        // Zero width with weight 1 lets the title take the free space and pushes edit to the right
        // end.
        layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final TextView edit = text(context, 13, 0xFF1E90FF);
        edit.setId(R.id.edit);
        edit.setText("编辑");
        layout.addView(edit);
        return layout;
    }

    /** An address row: name, sub_address and the action button addr_op_btn. */
    public static LinearLayout addressRow(Context context) {
        final LinearLayout layout = row(context, LinearLayout.HORIZONTAL);
        final LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        final TextView name = text(context, 15, Color.BLACK);
        name.setId(R.id.name);
        final TextView sub = text(context, 12, Color.GRAY);
        sub.setId(R.id.sub_address);
        texts.addView(name);
        texts.addView(sub);
        // The text column takes the remaining width, and the action image stays a fixed 32 dp
        // square at the right.
        layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final ImageView op = new ImageView(context);
        op.setId(R.id.addr_op_btn);
        layout.addView(op, new LinearLayout.LayoutParams(dp(context, 32), dp(context, 32)));
        return layout;
    }

    /** A place row: name above its address. */
    public static LinearLayout placeRow(Context context) {
        // Child 0 holds the name and child 1 the address; NavigationDestListAdapter binds them by
        // these indices.
        final LinearLayout layout = row(context, LinearLayout.VERTICAL);
        layout.addView(text(context, 15, Color.BLACK));
        layout.addView(text(context, 12, Color.GRAY));
        return layout;
    }
}
