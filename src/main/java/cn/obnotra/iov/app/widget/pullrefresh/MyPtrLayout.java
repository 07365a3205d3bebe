/*
 * A pull-to-refresh container that positions its header and one content child from a single
 * offset. The header is laid out just above the content, so at offset 0 it is off the top, and
 * each pixel of offset moves both views down. While the PtrHandler allows a downward drag, touch
 * handling grows the offset; on release the header either opens fully and refreshing starts, or
 * the offset returns to 0. autoRefresh and refreshComplete change the same state from code. Every
 * change goes through setOffset, which requests a new layout.
 */
package cn.obnotra.iov.app.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新布局：头部视图在内容之上，内容到顶后下拉超过头部高度松手即刷新，
 * 刷新中头部保持展开，refreshComplete 后收起。
 */
public class MyPtrLayout extends ViewGroup {
    private static final float RESISTANCE = 0.5f;

    protected View mHeaderView;
    protected View mContentView;
    private PtrHandler mPtrHandler;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mRefreshing;
    /**
     * Pixels the content is pushed down from the top; never negative.
     */
    private int mOffset;

    public MyPtrLayout(Context context) {
        this(context, null);
    }

    public MyPtrLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPtrLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /**
     * 设置头部视图
     */
    protected void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // mHeaderView is set before addView so that the addView override below recognizes the
        // header and does not take it as the content.
        mHeaderView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last child that is not the header becomes the content, which covers views inflated
        // from XML.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContentView = child;
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The other ViewGroup addView overloads call this one, so children added in code or by
        // inflation are both tracked, and the newest non-header child wins.
        if (child != mHeaderView) {
            mContentView = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                // The header may be as tall as its own content needs, so its height is measured
                // without a bound.
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            // The header's bottom sits on the content's top. With a header height of 120 and
            // offset 0, it spans -120..0 and is off screen; at offset 120 it spans 0..120 and is
            // fully shown.
            mHeaderView.layout(0, mOffset - h, width, mOffset);
        }
        if (mContentView != null) {
            mContentView.layout(0, mOffset, width, mOffset + mContentView.getMeasuredHeight());
        }
    }

    private int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private void setOffset(int offset) {
        // Clamped at 0 so that dragging back up past the start cannot push the content above the
        // top.
        mOffset = Math.max(0, offset);
        requestLayout();
    }

    /**
     * 自动下拉并刷新
     */
    public void autoRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // Opens the header to its measured height, which is 0 before the first measure pass.
        setOffset(getHeaderHeight());
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshRequest(this);
        }
    }

    /**
     * 刷新完成，收起头部
     */
    public void refreshComplete() {
        // This runs even when no refresh was in progress, and the handler then gets
        // onRefreshComplete followed by onRefreshReSet.
        mRefreshing = false;
        setOffset(0);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshComplete(this);
            mPtrHandler.onRefreshReSet(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Only a downward move past the touch slop, made outside a refresh and approved by
                // the handler, starts a drag; otherwise events stay with the content.
                if (!mRefreshing && dy > mTouchSlop && mPtrHandler != null
                        && mPtrHandler.checkCanDoRefresh(this, mContentView, mHeaderView)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // Half of each move is applied, and the cast truncates, so a 15 px move adds 7 px.
                setOffset(mOffset + (int) (dy * RESISTANCE));
                if (mPtrHandler != null) {
                    mPtrHandler.onRefreshOnMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Releasing at or past the header height starts a refresh. With a 120 px header,
                // an offset of 130 snaps to 120 and refreshes, while 100 returns to 0. A header of
                // zero height never refreshes.
                if (mOffset >= getHeaderHeight() && getHeaderHeight() > 0) {
                    mRefreshing = true;
                    setOffset(getHeaderHeight());
                    if (mPtrHandler != null) {
                        mPtrHandler.onRefreshRequest(this);
                    }
                } else {
                    setOffset(0);
                    if (mPtrHandler != null) {
                        mPtrHandler.onRefreshReSet(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
