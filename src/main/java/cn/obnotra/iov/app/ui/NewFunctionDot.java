/*
 * Draws a filled red circle centred in the view, as wide as the view's shorter side. setFuctionId
 * asks NewFunctionManager whether the function has been used. If it has, the view is set to GONE;
 * otherwise it is set to VISIBLE. Visibility is decided only when setFuctionId is called, not
 * again later.
 */
package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.obnotra.iov.app.config.newfunction.NewFunctionManager;

/**
 * A red dot over a new function: shown while the function (by its id) has not been used yet.
 */
public class NewFunctionDot extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mFunctionId;

    public NewFunctionDot(Context context) {
        this(context, null);
    }

    public NewFunctionDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    public void setFuctionId(String functionId) {
        mFunctionId = functionId;
        boolean used = NewFunctionManager.getInstance(getContext()).isFunctionUsed(functionId);
        setVisibility(used ? GONE : VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 20 by 12 view gets a radius of 6, which gives a circle 12 across in its
        // middle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
