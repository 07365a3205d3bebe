/*
 * Connects the track list activity's views to its fields and sends their clicks to its handler
 * methods through ButterKnife's Utils lookups. The constructor finds each required view under the
 * given root, casts it when a field needs it, and attaches a DebouncingOnClickListener that calls
 * one method on the activity. Each view that gets a listener is also kept in its own view field,
 * so that unbind can later detach it. Construction must come first and unbind may run only once,
 * because a second call finds the target already cleared and throws.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class TrackListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is the marker that the
     * bindings are already cleared.
     */
    private TrackListActivity target;

    /**
     * These ten fields hold every view that received a click listener, including the three with no
     * target field (search, display, more), so unbind can reach them all.
     */
    private View view2131296844;
    private View view2131296846;
    private View view2131296845;
    private View view2131299416;
    private View view2131299419;
    private View view2131299415;
    private View view2131299199;
    private View view2131297681;
    private View view2131298987;
    private View view2131297679;

    @UiThread
    public TrackListActivity_ViewBinding(TrackListActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched. The content view must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackListActivity_ViewBinding(final TrackListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method that need this view, and
        // ButterKnife uses it in the exception when the id is absent. One view here serves both
        // mAllText and the selectAll click.
        view = Utils.findRequiredView(source, R.id.car_track_all, "field 'mAllText' and method 'selectAll'");
        target.mAllText = Utils.castView(view, R.id.car_track_all, "field 'mAllText'", TextView.class);
        view2131296844 = view;
        // The debouncing listener ignores a click that arrives while another debounced click is
        // still pending, so a quick double tap calls selectAll once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_track_merge, "field 'mMergeText' and method 'selectMerge'");
        target.mMergeText = Utils.castView(view, R.id.car_track_merge, "field 'mMergeText'", TextView.class);
        view2131296846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectMerge();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_track_collect, "field 'mCollectText' and method 'selectCollect'");
        target.mCollectText = Utils.castView(view, R.id.car_track_collect, "field 'mCollectText'", TextView.class);
        view2131296845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCollect();
            }
        });
        // mSearchLayout has no click handler, so lookup and cast happen in one call and no view
        // field is kept for it.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.track_search_key, "field 'mKeyWord' and method 'editKeyWord'");
        target.mKeyWord = Utils.castView(view, R.id.track_search_key, "field 'mKeyWord'", TextView.class);
        view2131299416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editKeyWord();
            }
        });
        view = Utils.findRequiredView(source, R.id.track_search_start_time, "field 'mStartTimeTv' and method 'editStartTime'");
        target.mStartTimeTv = Utils.castView(view, R.id.track_search_start_time, "field 'mStartTimeTv'", TextView.class);
        view2131299419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.track_search_end_time, "field 'mEndTimeTv' and method 'editEndTime'");
        target.mEndTimeTv = Utils.castView(view, R.id.track_search_end_time, "field 'mEndTimeTv'", TextView.class);
        view2131299415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'mButton' and method 'submit'");
        target.mButton = Utils.castView(view, R.id.submit, "field 'mButton'", Button.class);
        view2131299199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.mTrackOperateLayout = Utils.findRequiredViewAsType(source, R.id.track_operate_layout, "field 'mTrackOperateLayout'", LinearLayout.class);
        // This view is bound only for its click, not to a field, so view2131297681 is the only
        // reference to it that unbind can use.
        view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "method 'search'");
        view2131297681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_other, "method 'display'");
        view2131298987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.display();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'more'");
        view2131297679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackListActivity target = this.target;
        // Calling unbind twice fails here instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields keeps it from holding views after its layout is gone.
        target.mAllText = null;
        target.mMergeText = null;
        target.mCollectText = null;
        target.mSearchLayout = null;
        target.mKeyWord = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mButton = null;
        target.mTrackOperateLayout = null;

        // Each listener captured the activity, so it is detached here; otherwise the views would
        // keep the activity reachable.
        view2131296844.setOnClickListener(null);
        view2131296844 = null;
        view2131296846.setOnClickListener(null);
        view2131296846 = null;
        view2131296845.setOnClickListener(null);
        view2131296845 = null;
        view2131299416.setOnClickListener(null);
        view2131299416 = null;
        view2131299419.setOnClickListener(null);
        view2131299419 = null;
        view2131299415.setOnClickListener(null);
        view2131299415 = null;
        view2131299199.setOnClickListener(null);
        view2131299199 = null;
        view2131297681.setOnClickListener(null);
        view2131297681 = null;
        view2131298987.setOnClickListener(null);
        view2131298987 = null;
        view2131297679.setOnClickListener(null);
        view2131297679 = null;
    }
}
