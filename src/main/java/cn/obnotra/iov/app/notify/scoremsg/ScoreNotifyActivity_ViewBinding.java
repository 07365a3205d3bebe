/*
 * Connects ScoreNotifyActivity to its layout: it looks up the list view into mRefreshView and
 * routes clicks on the header's right title to startScoreHomeAct. unbind reverses both. The target
 * field doubles as the bound flag, so unbind works once and throws on a second call.
 */
package cn.obnotra.iov.app.notify.scoremsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ScoreNotifyActivity_ViewBinding implements Unbinder {

    private ScoreNotifyActivity target;

    private View headerRightTitleView;

    @UiThread
    public ScoreNotifyActivity_ViewBinding(ScoreNotifyActivity target) {
        // With no root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreNotifyActivity_ViewBinding(final ScoreNotifyActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, fails here with the quoted field name in the
        // error.
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'mRefreshView'", PullToRefreshRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'startScoreHomeAct'");
        headerRightTitleView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps opens the page
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startScoreHomeAct();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreNotifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind throw.
        this.target = null;

        target.mRefreshView = null;

        // Removing the listener drops the view's reference to the activity held by the anonymous
        // click class.
        headerRightTitleView.setOnClickListener(null);

        headerRightTitleView = null;
    }
}
