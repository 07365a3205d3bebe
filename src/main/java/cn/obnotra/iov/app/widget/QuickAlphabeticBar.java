/*
 * Draws a vertical strip of 27 equal slots, "#" and then A to Z. Touching or dragging bolds the
 * slot under the finger, shows its letter in an optional TextView and scrolls a ListView to that
 * letter's first item. onTouchEvent and onDraw share mChoose for the highlight, and onLetter does
 * the lookup. setWidget must supply the list before touches can scroll it, and a map given to
 * setAlphaIndexer is used in place of the adapter's sections.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Map;

/**
 * 快速字母索引条：触摸字母时在提示框中显示该字母，并把列表滚动到该字母的第一项。
 * 字母的位置取自 setAlphaIndexer，没有时取自实现了 SectionIndexer 的列表适配器。
 */
public class QuickAlphabeticBar extends View {
    /**
     * Slot order: slot i covers height/27 pixels starting at i*height/27.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private TextView mDialogText;
    private Map<String, Integer> mAlphaIndexer;
    /**
     * Index of the touched slot, or -1 while no finger is down.
     */
    private int mChoose = -1;

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * @param listView   要滚动的列表
     * @param dialogText 显示当前字母的提示框
     */
    public void setWidget(ListView listView, TextView dialogText) {
        mListView = listView;
        mDialogText = dialogText;
    }

    /**
     * 字母 -> 列表数据中的位置
     */
    public void setAlphaIndexer(Map<String, Integer> alphaIndexer) {
        mAlphaIndexer = alphaIndexer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter is centred in its slot: on a 540-pixel view each slot is 20 pixels high, so
        // slot 2 ("B") is centred at y 50.
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setFakeBoldText(i == mChoose);
            // Subtracting the mean of ascent and descent moves the baseline so the glyph's middle,
            // not its baseline, sits at the slot centre.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a 540-pixel bar a touch at y 130 gives 130/540*27 = 6.5, truncated to 6 ("F");
        // touches past the bottom give 27 or more and are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moving within the same slot does nothing, so the list scrolls once per change of
                // letter.
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    invalidate();
                    onLetter(LETTERS[index]);
                }
                // Returns true for every action so the bar receives the whole gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing mChoose removes the bold and lets the next touch on the same letter
                // fire again.
                mChoose = -1;
                invalidate();
                if (mDialogText != null) {
                    mDialogText.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void onLetter(String letter) {
        if (mDialogText != null) {
            mDialogText.setText(letter);
            mDialogText.setVisibility(VISIBLE);
        }
        if (mListView == null) {
            return;
        }
        int position = -1;
        // When a map is set it always wins: a letter missing from it leaves position at -1, and
        // the adapter is not consulted.
        if (mAlphaIndexer != null) {
            Integer value = mAlphaIndexer.get(letter);
            if (value != null) {
                position = value;
            }
        } else {
            ListAdapter adapter = mListView.getAdapter();
            if (adapter instanceof SectionIndexer) {
                SectionIndexer indexer = (SectionIndexer) adapter;
                Object[] sections = indexer.getSections();
                if (sections != null) {
                    for (int i = 0; i < sections.length; i++) {
                        // Sections are compared as case-sensitive strings, so a section must
                        // render exactly as the letter, such as "A".
                        if (letter.equals(String.valueOf(sections[i]))) {
                            position = indexer.getPositionForSection(i);
                            break;
                        }
                    }
                }
            }
        }
        if (position >= 0) {
            // Positions are counted in adapter data, so adding the header count turns them into
            // ListView rows.
            mListView.setSelection(position + mListView.getHeaderViewsCount());
        }
    }
}
