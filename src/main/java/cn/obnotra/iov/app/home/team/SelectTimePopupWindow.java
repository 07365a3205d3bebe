/*
 * Builds one pop-up whose text is either the time left as hh:mm:ss or the start and end as HH:mm;
 * both overloads go through show(). The head sees the stop text and a change button; anyone else
 * sees the leave text and no change button. Stop closes the pop-up before calling the listener,
 * while the change button leaves it open. A new show first closes the old pop-up.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pop-up under the team map header about the team's time: it shows the time left (or the
 * start and end) and offers to stop the team (the head) or leave it (the others), and, for the
 * head only, to change the time.
 */
public class SelectTimePopupWindow {

    public interface OnClickListener {
        void onStopClick();

        void onUpdateClick();
    }

    private PopupWindow mPopupWindow;

    /** timeStop: the seconds left. */
    public void showSelectPop(Activity activity, View anchor, long timeStop, boolean isHead,
                              OnClickListener listener) {
        // A negative time shows as zero, and hours do not wrap: 3725 gives "01:02:05", 90 000
        // gives "25:00:00".
        long left = Math.max(timeStop, 0);
        String text = String.format(Locale.getDefault(), "%02d:%02d:%02d", left / 3600, (left % 3600) / 60, left % 60);
        show(activity, anchor, text, isHead, listener);
    }

    /** startTime, endTime: seconds since the epoch. */
    public void showSelectPop(Activity activity, View anchor, long startTime, long endTime, boolean isHead,
                              OnClickListener listener) {
        // Seconds are multiplied by 1000 for Date; the times read in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String text = format.format(new Date(startTime * 1000)) + " - " + format.format(new Date(endTime * 1000));
        show(activity, anchor, text, isHead, listener);
    }

    private void show(Activity activity, View anchor, String timeText, boolean isHead,
                      final OnClickListener listener) {
        deleter();
        View content = LayoutInflater.from(activity).inflate(R.layout.select_time_pop, null);
        TextView timeTv = (TextView) content.findViewById(R.id.select_time_tv);
        TextView stopTv = (TextView) content.findViewById(R.id.select_time_stop_tv);
        TextView updateTv = (TextView) content.findViewById(R.id.select_time_update_tv);
        timeTv.setText(timeText);
        // Head and others differ only in this text and the change button; both call onStopClick.
        stopTv.setText(isHead ? R.string.stop_team : R.string.promptly_leave);
        if (isHead) {
            ViewUtils.visible(updateTv);
        } else {
            ViewUtils.gone(updateTv);
        }
        stopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleter();
                if (listener != null) {
                    listener.onStopClick();
                }
            }
        });
        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdateClick();
                }
            }
        });
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a transparent background and outside touch on, a tap outside closes the pop-up.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    /** Closes the pop-up when it shows. */
    public void deleter() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }
}
