/*
 * Binds the track list fragment's views to its fields and sends clicks on the date selector to
 * setDatePicker. Unlike the activity binding, it has only the two-argument constructor, so the
 * caller must pass the fragment's inflated root as source. unbind clears the six fields and the
 * one listener, and throws if called a second time.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TrackListFragment_ViewBinding implements Unbinder {
    private TrackListFragment target;

    /**
     * The only view with a listener, kept so that unbind can detach it.
     */
    private View view2131299032;

    @UiThread
    public TrackListFragment_ViewBinding(final TrackListFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is missing or the view is not of the
        // given class, so a layout change fails at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.track_rule_list, "field 'mListView'", PullToRefreshListView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        // mTimeLine is a plain View, so there is no cast step and only its presence is checked.
        target.mTimeLine = Utils.findRequiredView(source, R.id.item_vertical_line_v, "field 'mTimeLine'");
        view = Utils.findRequiredView(source, R.id.select_date_layout, "field 'mDateLayout' and method 'setDatePicker'");
        target.mDateLayout = Utils.castView(view, R.id.select_date_layout, "field 'mDateLayout'", LinearLayout.class);
        // The date layout serves both as a field and as the click source for setDatePicker.
        view2131299032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDatePicker();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind throw.
        this.target = null;

        target.mListView = null;
        target.mDateText = null;
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mTimeLine = null;
        target.mDateLayout = null;

        // Removing the listener drops the fragment reference that the anonymous listener captured.
        view2131299032.setOnClickListener(null);
        view2131299032 = null;
    }
}
