// Stand-in for the lock pattern library's 3x3 pattern view (com.haibison.android.lockpattern.widget):
// the user joins dots by dragging; the listener hears the start, each added cell, the finished
// pattern and a clear.
package com.haibison.android.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /** One dot of the 3x3 grid. */
    public static class Cell implements Parcelable {
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private final int mRow;
        private final int mColumn;

        private Cell(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }

        public int getId() {
            return mRow * 3 + mColumn;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).mRow == mRow && ((Cell) o).mColumn == mColumn;
        }

        @Override
        public int hashCode() {
            return getId();
        }

        @Override
        public String toString() {
            return "(ROW=" + mRow + ",COL=" + mColumn + ")";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mRow);
            dest.writeInt(mColumn);
        }

        public static final Creator<Cell> CREATOR = new Creator<Cell>() {
            @Override
            public Cell createFromParcel(Parcel source) {
                int row = source.readInt();
                int column = source.readInt();
                return of(row, column);
            }

            @Override
            public Cell[] newArray(int size) {
                return new Cell[size];
            }
        };
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
    private final boolean[][] mDrawn = new boolean[3][3];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnPatternListener mListener;
    private boolean mInStealthMode;
    private boolean mTactileFeedbackEnabled = true;
    private boolean mInProgress;
    private float mTouchX = -1;
    private float mTouchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        mTactileFeedbackEnabled = enabled;
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    /** Shows the given pattern in the given mode. */
    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        resetPattern();
        if (pattern != null) {
            for (Cell cell : pattern) {
                mPattern.add(cell);
                mDrawn[cell.getRow()][cell.getColumn()] = true;
            }
        }
        setDisplayMode(displayMode);
    }

    public void clearPattern() {
        resetPattern();
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    private void resetPattern() {
        mPattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                mDrawn[r][c] = false;
            }
        }
        mInProgress = false;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The cell whose hit circle (70% of a cell) holds the point, or null. */
    private Cell hitCell(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float radius = Math.min(w, h) * 0.35f;
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (!mPattern.isEmpty()) {
            // A dot lying exactly between the last one and this one is joined too.
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dCol = cell.getColumn() - last.getColumn();
            if (Math.abs(dRow) != 1 && Math.abs(dCol) != 1) {
                int midRow = last.getRow() + dRow / 2;
                int midCol = last.getColumn() + dCol / 2;
                if ((dRow % 2 == 0) && (dCol % 2 == 0) && !mDrawn[midRow][midCol]) {
                    appendCell(Cell.of(midRow, midCol));
                }
            }
        }
        appendCell(cell);
    }

    private void appendCell(Cell cell) {
        mDrawn[cell.getRow()][cell.getColumn()] = true;
        mPattern.add(cell);
        if (mTactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (mListener != null) {
            mListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<Cell>(mPattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                resetPattern();
                mDisplayMode = DisplayMode.Correct;
                Cell cell = hitCell(x, y);
                if (cell != null) {
                    mInProgress = true;
                    if (mListener != null) {
                        mListener.onPatternStart();
                    }
                    addCell(cell);
                }
                mTouchX = x;
                mTouchY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Cell cell = hitCell(x, y);
                if (cell != null && !mDrawn[cell.getRow()][cell.getColumn()]) {
                    if (!mInProgress) {
                        mInProgress = true;
                        if (mListener != null) {
                            mListener.onPatternStart();
                        }
                    }
                    addCell(cell);
                }
                mTouchX = x;
                mTouchY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!mPattern.isEmpty()) {
                    mInProgress = false;
                    if (mListener != null) {
                        mListener.onPatternDetected(new ArrayList<Cell>(mPattern));
                    }
                }
                mTouchX = -1;
                mTouchY = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                if (mListener != null) {
                    mListener.onPatternCleared();
                }
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x33, 0xb5, 0xe5);
        boolean showPath = !mInStealthMode || mDisplayMode == DisplayMode.Wrong;
        float radius = Math.min(cellWidth(), cellHeight()) * 0.1f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                mDotPaint.setColor(showPath && mDrawn[r][c] ? color : Color.GRAY);
                canvas.drawCircle(centerX(c), centerY(r), radius, mDotPaint);
            }
        }
        if (!showPath || mPattern.isEmpty()) {
            return;
        }
        mPathPaint.setColor(color);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), mPathPaint);
        }
        if (mInProgress && mTouchX >= 0) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mTouchX, mTouchY, mPathPaint);
        }
    }
}
