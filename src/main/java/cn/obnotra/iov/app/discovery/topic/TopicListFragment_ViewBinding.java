/*
 * Fills a TopicListFragment's layout and list fields from a root view the caller passes in, and
 * clears them in unbind(). No listeners are set, so unbind() only has fields to null.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Binds TopicListFragment's @InjectView fields; unbind() may run once.
 */
public class TopicListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind(), so a second call throws instead of running twice.
     */
    private TopicListFragment target;

    @UiThread
    public TopicListFragment_ViewBinding(TopicListFragment target, View source) {
        this.target = target;

        // Throws if main_layout is missing from source or is not a RelativeLayout; the same holds
        // for topics_list_view below.
        target.mMaiLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMaiLayout'", RelativeLayout.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.topics_list_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaiLayout = null;
        target.mPullRecyclerView = null;
    }
}
