/*
 * Builds the list rows in code rather than from a layout file. create makes a horizontal,
 * vertically centred LinearLayout with 12 dp padding. It holds a column of title (15 sp, black)
 * and subtitle (12 sp, gray), which takes the spare width, followed by an end text (12 sp, gray).
 * RowHolder keeps direct references to the layout and the three texts, so adapters can fill them
 * or insert views, as the delete adapter does at index 0.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows of the K-play lists, built in code: a title, a second line and a text at the end.
 */
final class KplayRows {

    /**
     * Title colour for the playing entry. Its alpha byte is FF, so it is fully opaque.
     */
    static final int COLOR_PLAYING = 0xFF1E90FF;

    private KplayRows() {
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;
        final TextView title;
        final TextView subtitle;
        final TextView end;

        RowHolder(LinearLayout layout, TextView title, TextView subtitle, TextView end) {
            super(layout);
            this.layout = layout;
            this.title = title;
            this.subtitle = subtitle;
            this.end = end;
        }
    }

    /**
     * Converts dp to whole pixels by truncation. For example, 12 dp at density 1.5 gives 18 px.
     */
    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, float sp, int color) {
        final TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        // Keeps each text on one line with an ellipsis at the end, so long names do not make a row
        // taller.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    static RowHolder create(Context context) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final int padding = dp(context, 12);
        layout.setPadding(padding, padding, padding, padding);
        // Uses RecyclerView layout params because this layout is the item view itself: full width,
        // height of its content.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        final TextView title = text(context, 15, Color.BLACK);
        final TextView subtitle = text(context, 12, Color.GRAY);
        texts.addView(title);
        texts.addView(subtitle);
        // Width 0 with weight 1 gives the text column all the width the end text leaves. The end
        // text therefore stays at the right edge, and long titles are cut short instead of pushing
        // it out.
        layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final TextView end = text(context, 12, Color.GRAY);
        layout.addView(end);
        return new RowHolder(layout, title, subtitle, end);
    }
}
