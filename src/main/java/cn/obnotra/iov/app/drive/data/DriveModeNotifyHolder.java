/*
 * Shows drive-mode push messages one by one in a bar inside the given layout. The constructor adds
 * a white TextView to the layout and hides the layout. addMessageToQueue queues a message and
 * starts the display chain if it is idle. Each showNext shows the oldest message and posts itself
 * again after SHOW_MILLIS on the main looper, until the queue empties and the bar hides. mShowing
 * marks a running chain, and clear stops it and drops everything.
 */
package cn.obnotra.iov.app.drive.data;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.sys.data.AppPushMessage;

import java.util.LinkedList;

/**
 * Shows the push messages that arrive in drive mode one at a time in a bar of the map screen,
 * each for a few seconds, in the order they came.
 */
public class DriveModeNotifyHolder {

    /**
     * Each message stays up 5000 ms before the next replaces it.
     */
    static final long SHOW_MILLIS = 5000;

    private final ViewGroup mLayout;
    private final TextView mTextView;
    private final LinkedList<AppPushMessage> mQueue = new LinkedList<>();
    /**
     * On the main looper, so each step of the chain runs on the UI thread whatever thread built
     * this holder.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mShowing;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public DriveModeNotifyHolder(ViewGroup layout) {
        mLayout = layout;
        mTextView = new TextView(layout.getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                layout.getResources().getDisplayMetrics());
        mTextView.setPadding(padding, padding, padding, padding);
        layout.addView(mTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setVisibility(View.GONE);
    }

    public void addMessageToQueue(AppPushMessage message) {
        if (message == null) {
            return;
        }
        mQueue.add(message);
        // While a chain is running, the new message just waits; the chain reaches it in queue
        // order.
        if (!mShowing) {
            showNext();
        }
    }

    private void showNext() {
        final AppPushMessage message = mQueue.poll();
        // An empty queue ends the chain, so the next added message starts a new one.
        if (message == null) {
            mShowing = false;
            mLayout.setVisibility(View.GONE);
            return;
        }
        mShowing = true;
        final String title = message.title == null ? "" : message.title;
        final String content = message.content == null ? "" : message.content;
        // For title "A" and content "B" it shows "A：B"; with only one of them it shows that one,
        // and with neither it shows empty text.
        mTextView.setText(title.isEmpty() ? content : (content.isEmpty() ? title : title + "：" + content));
        mLayout.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mNext, SHOW_MILLIS);
    }

    /** Drops the waiting messages and hides the bar. */
    public void clear() {
        // Removing the pending step is what stops the chain; without it, a step posted earlier
        // would run later and show messages added after clear.
        mHandler.removeCallbacks(mNext);
        mQueue.clear();
        mShowing = false;
        mLayout.setVisibility(View.GONE);
    }
}
