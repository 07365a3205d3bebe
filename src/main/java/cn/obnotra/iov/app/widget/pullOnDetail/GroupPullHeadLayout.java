/*
 * Lets the user drag the content child of this frame up or down to uncover the view behind it,
 * then springs it back on release. onInterceptTouchEvent watches each gesture and takes over the
 * touch stream once the finger has moved past the touch slop in a direction the PtrHandler allows.
 * onTouchEvent then turns further movement into a damped translationY of the content view. Both
 * methods share the drag state in mPulling, mLastY and mOffset, which lasts for a single gesture.
 */
package cn.obnotra.iov.app.widget.pullOnDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 详情页的下拉头部：第一个子视图是相册背景，第二个子视图是内容。
 * 内容在顶部时可下拉露出背景，在底部时可上拉；松手后回弹。能否拉由 PtrHandler 决定。
 */
public class GroupPullHeadLayout extends FrameLayout {
    /**
     * The share of finger movement passed on to the content: 0.5 means a 40 px drag moves it 20
     * px.
     */
    private static final float RESISTANCE = 0.5f;

    private PtrHandler mHandler;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mPulling;
    /**
     * Translation built up over the current pull, in pixels. It is a float so that half-pixel
     * steps add up instead of being lost.
     */
    private float mOffset;

    public GroupPullHeadLayout(Context context) {
        this(context, null);
    }

    public GroupPullHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupPullHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHandler(PtrHandler handler) {
        mHandler = handler;
    }

    /**
     * 设置相册背景（第一个子视图）的高度
     */
    public void setAlbumHeight(int height) {
        // With no children there is no background to resize, so the call does nothing.
        if (getChildCount() == 0) {
            return;
        }
        View album = getChildAt(0);
        ViewGroup.LayoutParams params = album.getLayoutParams();
        params.height = height;
        album.setLayoutParams(params);
    }

    /**
     * The second child is the content. With a single child, that child is the one moved, and with
     * no children a pull has nothing to move.
     */
    private View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : (getChildCount() > 0 ? getChildAt(0) : null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unclaimed, and dy on later moves is measured from this
                // point.
                mDownY = ev.getY();
                mLastY = mDownY;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Without a handler no pull starts. Moves within the slop stay with the children,
                // so taps and small scrolls still reach them.
                if (Math.abs(dy) > mTouchSlop && mHandler != null) {
                    if (dy > 0 && mHandler.checkCanDoPullDown(this)) {
                        mPulling = true;
                    } else if (dy < 0 && mHandler.checkCanDoPullUp(this)) {
                        mPulling = true;
                    }
                    if (mPulling) {
                        // Restarting the delta here stops the first handled move from jumping by
                        // the slop distance already travelled.
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // Movement is added rather than set, so reversing the finger pulls the content
                // back; for example, moves of +10 then -4 give an offset of 3.
                mOffset += dy * RESISTANCE;
                moveContent(mOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                // Resetting here makes each pull start from an untranslated view, while the
                // animation below brings the content back over 200 ms.
                mOffset = 0;
                View content = getContentView();
                if (content != null) {
                    content.animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveContent(float offset) {
        View content = getContentView();
        if (content != null) {
            // Translation moves only where the content is drawn, so the album behind it is
            // uncovered without a relayout.
            content.setTranslationY(offset);
        }
    }
}
