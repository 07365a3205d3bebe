// Stand-in for the pull-to-refresh library's base widget (com.handmark.pulltorefresh.library).
// A vertical layout holding a label row, the refreshable view and a label row below it. Pulling
// the view down at its top (or up at its end) past a threshold starts a refresh and calls the
// listener; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels shown while pulling and refreshing. */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);

        void setPullLabel(CharSequence pullLabel);

        void setRefreshingLabel(CharSequence refreshingLabel);

        void setReleaseLabel(CharSequence releaseLabel);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingRow mHeader;
    private final LoadingRow mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private float mLastY;
    private final int mTouchSlop;
    private final int mThreshold;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // Unlike the library, the ptr attributes in attrs (mode, labels, indicators) are not read
        // here, so the mode always starts as pull from start and the labels as the defaults in
        // LoadingRow.
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 64 dp decides a refresh, where the library compares the pull against its loading
        // layout's size; with FRICTION the finger must travel twice that, e.g. 256 px at density
        // 2.
        mThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingRow(context);
        mFooter = new LoadingRow(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Creates the view that is pulled (a ListView, a RecyclerView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at the top. */
    public abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last item at the bottom. */
    public abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        if (mode == null) {
            mode = Mode.PULL_FROM_START;
        }
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    /** The direction of the refresh running or last run. */
    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setCurrentMode(Mode mode) {
        mCurrentMode = mode;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.lastUpdated = label;
                mFooter.lastUpdated = label;
                mHeader.update();
                mFooter.update();
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeader.pullLabel = pullLabel;
                mFooter.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeader.refreshingLabel = refreshingLabel;
                mFooter.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeader.releaseLabel = releaseLabel;
                mFooter.releaseLabel = releaseLabel;
            }
        };
    }

    /** Shows the refreshing state in the current direction and calls the listener. */
    public void setRefreshing() {
        if (mRefreshing || mCurrentMode == Mode.DISABLED) {
            return;
        }
        startRefresh();
    }

    /** Ends the running refresh and hides its label row. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        mHeader.show(0, null);
        mFooter.show(0, null);
    }

    private void startRefresh() {
        mRefreshing = true;
        LoadingRow row = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        // The row's height is set at once; the library instead scrolls the whole layout to reveal
        // its loading layout, with a smooth animation.
        row.show(mThreshold, row.refreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mBeingDragged = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mBeingDragged = true;
                    }
                    mLastY = event.getY();
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    mLastY = event.getY();
                    showPull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance() >= mThreshold) {
                        startRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private int pullDistance() {
        return (int) (Math.abs(mLastY - mInitialY) / FRICTION);
    }

    private void showPull() {
        int distance = pullDistance();
        LoadingRow row = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        row.show(distance, distance >= mThreshold ? row.releaseLabel : row.pullLabel);
    }

    /** The label row above or below the refreshable view. */
    private static final class LoadingRow extends TextView {
        /**
         * The row is text alone; the library's loading layout also shows an image and a progress
         * bar.
         */
        CharSequence pullLabel = "Pull to refresh";
        CharSequence releaseLabel = "Release to refresh";
        CharSequence refreshingLabel = "Loading...";
        CharSequence lastUpdated;
        private CharSequence mLabel;

        LoadingRow(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void show(int height, CharSequence label) {
            mLabel = label;
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
            update();
        }

        void update() {
            if (mLabel == null) {
                setText(null);
            } else if (lastUpdated != null) {
                setText(mLabel + "\n" + lastUpdated);
            } else {
                setText(mLabel);
            }
        }
    }
}
