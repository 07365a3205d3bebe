/*
 * Links a TopicSearchResultActivity to its result screen. Three required views go into the
 * activity's fields, and a tap on the header's left text button calls setCleanClick. unbind()
 * clears the fields, then the button's listener. Once it has run, another call throws.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Binds TopicSearchResultActivity's @InjectView fields and @OnClick handler; unbind() may run
 * once.
 */
public class TopicSearchResultActivity_ViewBinding implements Unbinder {
    private TopicSearchResultActivity target;

    /**
     * Reference kept only so unbind() can remove its click listener.
     */
    private View headerLeftTextButtonView;

    @UiThread
    public TopicSearchResultActivity_ViewBinding(TopicSearchResultActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSearchResultActivity_ViewBinding(final TopicSearchResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field from the quoted text, if the id is missing
        // or the view has another type.
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.topics_list_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
        target.mMaiLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMaiLayout'", RelativeLayout.class);
        target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", TextView.class);
        // Only a handler is bound to this view, so it is not cast; a missing id still throws.
        view = Utils.findRequiredView(source, R.id.header_left_text_button, "method 'setCleanClick'");
        headerLeftTextButtonView = view;
        // Debounced, so taps in quick succession call setCleanClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCleanClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicSearchResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing fields makes any later unbind() fail at the check
        // above.
        this.target = null;

        target.mPullRecyclerView = null;
        target.mMaiLayout = null;
        target.mSearchText = null;

        headerLeftTextButtonView.setOnClickListener(null);
        headerLeftTextButtonView = null;
    }
}
