/*
 * A round badge that shows an unread count: white centred text on a red oval, unless the layout
 * gives its own background. It is visible only while its text is not empty.
 */
package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red round badge with an unread count; it hides itself while its text is empty.
 */
public class CountIcon extends TextView {

    public CountIcon(Context context) {
        this(context, null);
    }

    public CountIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Only fills in when no background came from the layout attributes.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(Color.RED);
            setBackground(background);
        }
        updateVisibility(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Each text change goes through this overload, so the badge hides and shows itself; "0" is
        // not empty and stays visible.
        super.setText(text, type);
        updateVisibility(text);
    }

    private void updateVisibility(CharSequence text) {
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
