/*
 * Builds its own row in code: a padded state glyph and a single-line name that fills the remaining
 * width, both white. The setters change the glyph, the name and the layout's selected flag;
 * selected is true only in the playing state.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.kplay.model.MusicInfo;

/**
 * K-play 播放状态条：显示当前节目名和播放状态
 */
public class KplayBarLayout extends LinearLayout {
    private final TextView mStateTv;
    private final TextView mNameTv;

    public KplayBarLayout(Context context) {
        this(context, null);
    }

    public KplayBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mStateTv = new TextView(context);
        mStateTv.setTextColor(Color.WHITE);
        // 8dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mStateTv.setPadding(padding, 0, padding, 0);
        addView(mStateTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mNameTv = new TextView(context);
        mNameTv.setTextColor(Color.WHITE);
        mNameTv.setSingleLine(true);
        // Width 0 with weight 1 lets the name take whatever room the state glyph leaves.
        addView(mNameTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setKplayMusicInfo(MusicInfo musicInfo) {
        // A null MusicInfo clears the name instead of failing.
        mNameTv.setText(musicInfo == null ? "" : musicInfo.adname);
    }

    public void setKplayPlayingState() {
        mStateTv.setText("\u275A\u275A");
        // Selected marks playing; the pause and idle setters clear it.
        setSelected(true);
    }

    public void setKplayPauseState() {
        mStateTv.setText("\u25B6");
        setSelected(false);
    }

    /**
     * 没有节目：清空节目名
     */
    public void setKplayIdleState() {
        // Shows the same glyph as the paused state and differs only in also clearing the name.
        mStateTv.setText("\u25B6");
        mNameTv.setText("");
        setSelected(false);
    }
}
