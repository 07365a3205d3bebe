/*
 * Shows the time left until mBase as hours, minutes and seconds, and after start refreshes it once
 * a second on the main looper. Each tick redraws and calls the tick listener. Once the wall clock
 * reaches mBase, it stops ticking and calls the complete listener, at most once per base set with
 * setBase. Leaving the window cancels the pending tick.
 */
package cn.obnotra.iov.app.chat.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.TextView;

/**
 * A text view counting down to its base (wall-clock milliseconds), shown as hours, minutes and
 * seconds in the custom format; it ticks every second and reports once when it reaches the base.
 */
public class CountdownChronometer extends TextView {

    /**
     * Positional hours, minutes and seconds, two digits each; a custom format gets the same three
     * arguments in that order.
     */
    private static final String DEFAULT_FORMAT = "%1$02d:%2$02d:%3$02d";

    private long mBase;
    private String mFormat = DEFAULT_FORMAT;
    private boolean mRunning;
    private boolean mCompleted;
    private Chronometer.OnChronometerTickListener mOnTickListener;
    private Chronometer.OnChronometerTickListener mOnCompleteListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            updateText();
            if (mOnTickListener != null) {
                // Both listeners get null in place of a Chronometer, as this view is not one.
                mOnTickListener.onChronometerTick(null);
            }
            if (System.currentTimeMillis() >= mBase) {
                mRunning = false;
                if (!mCompleted) {
                    mCompleted = true;
                    if (mOnCompleteListener != null) {
                        mOnCompleteListener.onChronometerTick(null);
                    }
                }
                return;
            }
            // The next tick is scheduled a second ahead on the uptime clock, while the time left
            // is read from the wall clock.
            mHandler.postAtTime(this, SystemClock.uptimeMillis() + 1000);
        }
    };

    public CountdownChronometer(Context context) {
        super(context);
    }

    public CountdownChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(long base) {
        mBase = base;
        // A new base may report completion again.
        mCompleted = false;
        updateText();
    }

    public long getBase() {
        return mBase;
    }

    public void setCustomChronoFormat(String format) {
        mFormat = format == null ? DEFAULT_FORMAT : format;
        updateText();
    }

    public void setOnChronometerTickListener(Chronometer.OnChronometerTickListener listener) {
        mOnTickListener = listener;
    }

    public void setOnCompleteListener(Chronometer.OnChronometerTickListener listener) {
        mOnCompleteListener = listener;
    }

    public void start() {
        mRunning = true;
        // Dropping a pending tick first keeps repeated start calls from running two chains of
        // ticks.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    private void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void updateText() {
        // Whole seconds left, never below zero: 3,725,000 ms left gives 3725 s, shown as 01:02:05
        // by the default format.
        long seconds = Math.max(0, (mBase - System.currentTimeMillis()) / 1000);
        setText(String.format(mFormat, seconds / 3600, (seconds % 3600) / 60, seconds % 60));
    }
}
