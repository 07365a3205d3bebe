package cn.obnotra.iov.app.messages.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * The "hold to talk" button: tells its listener when it is pressed, when the finger moves out of
 * it or back in, and when it is released inside (finish) or outside (cancel).
 */
public class VoiceButtonView extends Button {

    public interface OnVoiceTouchListener {
        void onPressed();

        void onMoveOutside(boolean outside);

        void onReleased(boolean inside);
    }

    private OnVoiceTouchListener mListener;
    private boolean mOutside;

    public VoiceButtonView(Context context) {
        super(context);
    }

    public VoiceButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVoiceTouchListener(OnVoiceTouchListener listener) {
        mListener = listener;
    }

    private boolean isInside(MotionEvent event) {
        // Moving up more than the button height counts as leaving it.
        return event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= -getHeight() && event.getY() <= getHeight() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOutside = false;
                setPressed(true);
                if (mListener != null) {
                    mListener.onPressed();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                final boolean outside = !isInside(event);
                if (outside != mOutside) {
                    mOutside = outside;
                    if (mListener != null) {
                        mListener.onMoveOutside(outside);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (mListener != null) {
                    mListener.onReleased(isInside(event));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mListener != null) {
                    mListener.onReleased(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
