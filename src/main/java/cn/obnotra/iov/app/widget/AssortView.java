/*
 * Draws a vertical strip of index labels, by default A to Z and #, giving each label an equal slot
 * of the view's height. A touch is mapped to a slot by its height; the listener gets the label
 * whenever the touched slot changes, and onTouchAssortUP when the finger lifts or the gesture is
 * cancelled. mSelectIndex, with -1 meaning none, links touch handling to drawing, which shows the
 * selected label in bold.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：按下或滑动到某个字母时回调该字母，抬起时回调 onTouchAssortUP
 */
public class AssortView extends View {

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String str);

        void onTouchAssortUP();
    }

    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** 默认的索引：A 到 Z 和 # */
    public static final String[] assortDefault = DEFAULT_INDEX;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mAlphabet = DEFAULT_INDEX;
    private int mSelectIndex = -1;
    private OnTouchAssortListener mListener;

    public AssortView(Context context) {
        this(context, null);
    }

    public AssortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        mListener = listener;
    }

    /**
     * 在默认索引前加上一个索引项（如 "☆"）得到的新索引。
     */
    public static String[] getAssort(String first) {
        // One slot longer than the default: getAssort("☆") gives 28 labels, "☆" and then A to Z
        // and #.
        String[] result = new String[DEFAULT_INDEX.length + 1];
        result[0] = first;
        System.arraycopy(DEFAULT_INDEX, 0, result, 1, DEFAULT_INDEX.length);
        return result;
    }

    /**
     * 设置要显示的字母
     */
    public void setAlphabetIndex(String[] alphabet) {
        // Null becomes an empty array, so onDraw and onTouchEvent can read the length without a
        // null check.
        mAlphabet = alphabet == null ? new String[0] : alphabet;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAlphabet.length == 0) {
            return;
        }
        // Each label gets an equal slot: a 540 px tall view with 27 labels gives 20 px per label.
        float itemHeight = (float) getHeight() / mAlphabet.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < mAlphabet.length; i++) {
            mPaint.setFakeBoldText(i == mSelectIndex);
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // text in its slot: a 20 px slot 0 with ascent -11 and descent 3 puts the baseline at
            // 10 + 4 = 14.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mAlphabet[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAlphabet.length == 0) {
            return super.onTouchEvent(event);
        }
        // For example, y 95 in a 540 px view with 27 labels gives 4.75, cast to 4 ("E"); below the
        // strip the index reaches the label count and the check below drops it.
        int index = (int) (event.getY() / getHeight() * mAlphabet.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of slot redraws and notifies, so sliding within one label does not
                // repeat the callback.
                if (index >= 0 && index < mAlphabet.length && index != mSelectIndex) {
                    mSelectIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchAssortListener(mAlphabet[index]);
                    }
                }
                // Taking ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelectIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onTouchAssortUP();
                }
                return true;
            default:
                return true;
        }
    }
}
