package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A quote shown in a list of topics or comments: as SquareQuoteView, with an arrow in place of the
 * delete button. A tap on it asks for a preview.
 */
public class ListSquareQuoteView extends SquareQuoteView {

    public ListSquareQuoteView(Context context) {
        super(context);
    }

    public ListSquareQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isDeletable() {
        return false;
    }
}
