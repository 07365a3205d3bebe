package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.cstonline.kartor3.R;

/**
 * The small mark of a PK challenge in the comment input (its picture and text are in its layout).
 */
public class SmallStartPkView extends LinearLayout {

    public SmallStartPkView(Context context) {
        super(context);
        init(context);
    }

    public SmallStartPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.small_start_pk_view, this, true);
    }
}
