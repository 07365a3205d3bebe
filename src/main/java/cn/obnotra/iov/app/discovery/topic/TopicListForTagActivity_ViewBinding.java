/*
 * Connects a TopicListForTagActivity to its layout. The constructor looks up three required views
 * by id and stores them in the activity's fields. It also wires a short tap and a long press on
 * the camera view to two activity methods. The camera view is kept here so unbind() can detach
 * both listeners after it has nulled the activity's fields.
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
 * Binds TopicListForTagActivity's @InjectView fields, and its @OnClick and @OnLongClick handlers
 * on topic_camera_iv; unbind() may run once.
 */
public class TopicListForTagActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is what the guard in unbind() tests.
     */
    private TopicListForTagActivity target;

    /**
     * Kept only so unbind() can clear the listeners set on it.
     */
    private View topicCameraIvView;

    @UiThread
    public TopicListForTagActivity_ViewBinding(TopicListForTagActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicListForTagActivity_ViewBinding(final TopicListForTagActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mMaiLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMaiLayout'", RelativeLayout.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.topics_list_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
        target.mTopicTagTv = Utils.findRequiredViewAsType(source, R.id.topic_tag_tv, "field 'mTopicTagTv'", TextView.class);
        // Not cast, since only listeners are set on it; the text names both handlers for the error
        // message.
        view = Utils.findRequiredView(source, R.id.topic_camera_iv, "method 'publishTopicForImage' and method 'publishTopicForText'");
        topicCameraIvView = view;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a double
        // tap calls publishTopicForImage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishTopicForImage();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The returned boolean decides what follows the press: true consumes the long
                // press so no click follows, and false lets the click handler run on release.
                return target.publishTopicForText();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicListForTagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaiLayout = null;
        target.mPullRecyclerView = null;
        target.mTopicTagTv = null;

        // Both listeners capture the activity; clearing them stops the view from calling into it
        // after unbind.
        topicCameraIvView.setOnClickListener(null);
        topicCameraIvView.setOnLongClickListener(null);
        topicCameraIvView = null;
    }
}
