/*
 * Builds a pop-up around a seek bar of 48 half-hour steps, where progress p stands for (p + 1) ×
 * 30 minutes, from 30 minutes to 24 hours. The bar starts at the time left, rounded up to a whole
 * step. Moving it updates the shown hh:mm, and confirm reports the bar's value in seconds. A new
 * show closes the old pop-up first. Neither button closes it; deleter() does.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.util.Locale;

/**
 * The pop-up where the team head sets how long the team goes on from now: a bar of durations
 * (30 minutes steps up to 24 hours), starting at the time left; confirm reports the chosen
 * duration in seconds.
 */
public class EditTeamTimePopupWindow {

    public interface OnClickListener {
        /** time: the new duration from now, in seconds. */
        void onConfirmClick(int time);

        void onCancelClick();
    }

    /**
     * One bar step: 1800 seconds.
     */
    private static final int STEP_SECONDS = 30 * 60;
    /**
     * 48 × 1800 s = 86 400 s, so the top of the bar is 24 hours.
     */
    private static final int MAX_STEPS = 48;

    private PopupWindow mPopupWindow;

    /** timeStop: the seconds left now. */
    public void showEditSelectPop(Activity activity, View anchor, long timeStop, final OnClickListener listener) {
        deleter();
        View content = LayoutInflater.from(activity).inflate(R.layout.edit_team_time_pop, null);
        final TextView timeTv = (TextView) content.findViewById(R.id.edit_time_value_tv);
        SeekBar seekBar = (SeekBar) content.findViewById(R.id.edit_time_seek_bar);
        TextView confirmTv = (TextView) content.findViewById(R.id.edit_time_confirm_tv);
        TextView cancelTv = (TextView) content.findViewById(R.id.edit_time_cancel_tv);

        // Progress runs 0 to 47, one less than the step count, since progress 0 already means one
        // step.
        seekBar.setMax(MAX_STEPS - 1);
        // Rounds up to whole steps and clamps to 1..48: 4000 s gives (4000 + 1799) / 1800 = 3
        // steps (01:30); 0 or less gives 1 step (00:30); 100 000 s gives 56, cut to 48 (24:00).
        int steps = (int) Math.min(Math.max((timeStop + STEP_SECONDS - 1) / STEP_SECONDS, 1), MAX_STEPS);
        seekBar.setProgress(steps - 1);
        timeTv.setText(formatDuration(steps * STEP_SECONDS));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timeTv.setText(formatDuration((progress + 1) * STEP_SECONDS));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final SeekBar bar = seekBar;
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the bar when confirm is clicked: progress 5 gives 6 × 1800 = 10 800
                    // seconds.
                    listener.onConfirmClick((bar.getProgress() + 1) * STEP_SECONDS);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With a transparent background and outside touch on, a tap outside closes the pop-up.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    private static String formatDuration(int seconds) {
        // Hours do not wrap: 86 400 s gives "24:00", 5400 s gives "01:30".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 3600, (seconds % 3600) / 60);
    }

    /** Closes the pop-up when it shows. */
    public void deleter() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }
}
