package cn.obnotra.iov.app.discovery.life.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pull-to-refresh RecyclerView of the life feed, which can pause image loading while the list
 * is dragged or flung and resume it when the list stops.
 */
public class PullToRefreshAutoLoadRecyclerView extends PullToRefreshRecyclerView {

    private RecyclerView.OnScrollListener mPauseListener;

    public PullToRefreshAutoLoadRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshAutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param pauseOnScroll pause image loading while the list is dragged
     * @param pauseOnFling  pause image loading while the list is flung
     */
    public void setOnPauseParams(final ImageLoader imageLoader, final boolean pauseOnScroll, final boolean pauseOnFling) {
        if (mPauseListener != null) {
            getRefreshableView().removeOnScrollListener(mPauseListener);
        }
        mPauseListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        imageLoader.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (pauseOnScroll) {
                            imageLoader.pause();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (pauseOnFling) {
                            imageLoader.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        getRefreshableView().addOnScrollListener(mPauseListener);
    }
}
