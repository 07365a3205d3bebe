/*
 * A root LinearLayout that infers soft-keyboard show and hide from changes in its own height and
 * reports them to one KeyBoardStateListener. It reacts only when the window actually resizes this
 * layout.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：窗口因软键盘弹出或收起而改变高度时，通知 KeyBoardStateListener
 */
public class KeyBoardResizeLayout extends LinearLayout {
    /**
     * 软键盘弹出
     */
    public static final int KEYBOARD_STATE_SHOW = 1;
    /**
     * 软键盘收起
     */
    public static final int KEYBOARD_STATE_HIDE = 2;

    public interface KeyBoardStateListener {
        void stateChange(int state);
    }

    /**
     * Single listener: setting another replaces it, and null stops callbacks.
     */
    private KeyBoardStateListener mListener;

    public KeyBoardResizeLayout(Context context) {
        super(context);
    }

    public KeyBoardResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBoardStateListener(KeyBoardStateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (oldh 0) and any width change, such as a rotation, so only pure
        // height changes count.
        if (mListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // 高度变化超过屏幕的 1/4 视为软键盘弹出或收起
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // On a 1920-pixel-high screen the threshold is 480, so shrinking from 1800 to 1100 reports
        // SHOW; smaller changes report nothing.
        if (oldh - h > threshold) {
            mListener.stateChange(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > threshold) {
            mListener.stateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
