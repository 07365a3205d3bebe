/*
 * A floating menu button that the user drags around the screen and that springs back to a side
 * when released. It intercepts every touch and moves itself by translation while dragging. A press
 * under 100 ms counts as a tap and calls MainMenuListener.goMenu. On release a Scroller animates
 * X, stepped by MyRunnable through mStepper. Sizes and the home X offset are read from the open
 * icon after layout, and callers supply the two bitmaps, url and menu id, which isVerification
 * checks for completeness.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.home.map.Stepper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class MainTipView extends RelativeLayout {

    @BindView(R.id.icon_main_close)
    ImageView mClose;
    @BindView(R.id.icon_main_open)
    ImageView mOpen;

    Bitmap mCloseB;
    Bitmap mOpenB;
    private Scroller mScroller;
    private View mView;
    private Stepper mStepper;
    /**
     * Duration in milliseconds of the snap-back scroll.
     */
    public int ANIM_TIME = 200;

    public MainTipView(Context context) {
        super(context);
        init();
    }

    public MainTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private String mUrl;
    private String mId;

    private void init() {
        inflate(getContext(), R.layout.activity_main_tip, this);
        ButterKnife.bind(this, this);
        mScroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        mStepper = new Stepper(this, new MyRunnable());
        mView = this;
        // Screen size in pixels, used as the drag bounds and to pick the snap side.
        sWidth = getResources().getDisplayMetrics().widthPixels;
        sHeight = getResources().getDisplayMetrics().heightPixels;
        // Posted so the measured sizes exist; until it runs, width, height and originalX are zero.
        mOpen.post(new Runnable() {
            @Override
            public void run() {

                width = mOpen.getMeasuredWidth();
                height = mOpen.getMeasuredHeight();
                // Home X offset: the screen width minus this view's width minus 20 px.
                // Translations are taken relative to it.
                originalX = sWidth - getMeasuredWidth() - 20;
                originalY = sHeight - 400;
            }
        });

    }

    public void setImageDrawable(Bitmap open, Bitmap close) {
        mCloseB = close;
        if (mCloseB != null) {
            mClose.setImageBitmap(mCloseB);
        }
        mOpenB = open;
        if (mOpenB != null) {
            mOpen.setImageBitmap(mOpenB);
        }
    }

    private MainMenuListener mListener;

    public void setMenuListener(MainMenuListener listener) {
        mListener = listener;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setMenuId(String id) {
        mId = id;
    }

    /**
     * True only when a non-blank url and both bitmaps are set.
     */
    public boolean isVerification() {

        return MyTextUtils.isNotBlank(mUrl) && mOpenB != null && mCloseB != null;
    }

    public boolean isOpen() {

        // isShown also needs every ancestor to be visible, so a hidden parent gives false even if
        // the open icon is VISIBLE.
        return mOpen.isShown();
    }

    private int originalX;
    private int originalY;
    private float moveX;
    private float moveY;
    private float currX;
    private float currY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are recorded after dispatch so releaseTouch uses the last touch
        // position.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        moveX = ev.getRawX();
        moveY = ev.getRawY();
        int action = ev.getAction();

        return dispatchTouchEvent;
    }

    private int sWidth;
    private int sHeight;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true sends every gesture, from its down event on, to onTouchEvent instead of
        // the child icons.
        return true;
    }

    private int width;
    private int height;

    long time;
    /**
     * currX and currY are captured only on the very first down, so later drags measure Y from that
     * first touch.
     */
    private boolean isFirst = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        moveX = event.getRawX();
        moveY = event.getRawY();
        Log.d("MainTipView", "moveX=" + event.getRawX() + "   moveY=" + event.getRawY() + "   currX="
                + (moveX - currX) + "   currY=" + (moveY - currY));

        long l = System.currentTimeMillis();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                if (isFirst) {
                    currX = event.getRawX();
                    currY = event.getRawY();
                    isFirst = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within 100 ms of the down are ignored so a quick tap does not shift the
                // view.
                if (l - time < 100) {
                    return true;
                }
                // Positions outside isInSide are dropped, which leaves the view where it last was.
                if (!isInSide(moveX, moveY)) {
                    return true;
                }
                // X follows the finger relative to originalX, and Y relative to the first touch's
                // Y.
                setTranslationX(moveX - originalX);
                setTranslationY(moveY - currY);
                break;
            case MotionEvent.ACTION_UP:
                // a short press counts as a tap on the menu
                if (l - time < 100) {
                    if (mListener != null) {
                        mListener.goMenu();
                    }
                    // Returning false after a tap skips releaseTouch, so no snap animation starts.
                    return false;
                }
                releaseTouch();
                break;
        }
        return true;
    }


    /**
     * A new snap starts only when the previous scroll has finished. If the finger is right of
     * (sWidth - width) / 2, the view scrolls from its current X translation to 0; otherwise it
     * scrolls to -originalX. For example, with sWidth 1080, width 120 and originalX 900, a release
     * at 700 goes from -200 to 0 and a release at 300 goes from -600 to -900.
     */
    private void releaseTouch() {
        if (mScroller.isFinished()) {

            if (moveX > (sWidth - width) / 2) {
                mScroller.startScroll((int) (moveX - originalX), 0, (int) -(moveX - originalX), 0, ANIM_TIME);
            }else{
                mScroller.startScroll((int) (moveX - originalX), 0, -originalX-(int)(moveX-originalX), 0, ANIM_TIME);
            }
            mStepper.prod();
        }
    }


    private boolean isInSide(float x, float y) {
        // Keeps x 10 px inside both edges and y one icon height away from top and bottom. With
        // sWidth 1080 and width 120, x must lie between 10 and 950.
        return x > 10 && x < sWidth - width - 10 && y > height && y < sHeight - height;
    }

    @OnClick(R.id.icon_main_close)
    void goOpen() {
        // Records a statistics event with the menu id, then shows the open icon.
        KartorStatsCommonAgent.onEvent(getContext(), "19980001016", mId);
        goOpenAnim();

    }

    /**
     * Swaps the visible icons: close is hidden and open is shown.
     */
    public void goOpenAnim() {
        mClose.setVisibility(INVISIBLE);
        mOpen.setVisibility(VISIBLE);
    }

    @OnClick(R.id.icon_main_open)
    public void goClose() {
        // Records a statistics event with the menu id, then hands control to the listener if one
        // is set.
        KartorStatsCommonAgent.onEvent(getContext(), "19980001017", mId);

        if (mListener != null) {
            mListener.goMenu();
        }
    }

    public interface MainMenuListener {
        void goMenu();
    }

    /**
     * Advances mScroller one step, applies its X as a translation and calls prod() again until the
     * scroll finishes; Y is not animated.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {

            if (!mScroller.isFinished()) {
                mScroller.computeScrollOffset();
                int transX = mScroller.getCurrX();
                Log.d("MainTipView1", "" + transX);
                mView.setTranslationX(transX);
                mStepper.prod();
            }
        }
    }

    public boolean isStart = false;
}
