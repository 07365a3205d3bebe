/*
 * Connects the privacy notice's two buttons to its click handlers and the enter button to its
 * mEnterNow field. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root. Each view with a listener is kept so that unbind can
 * detach it, and unbind throws if called twice.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class TrackPrivateDeclareActivity_ViewBinding implements Unbinder {
    private TrackPrivateDeclareActivity target;

    /**
     * These hold the two clickable views. The password button has no target field, so its only
     * reference is kept here.
     */
    private View view2131297348;
    private View view2131299410;

    @UiThread
    public TrackPrivateDeclareActivity_ViewBinding(TrackPrivateDeclareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackPrivateDeclareActivity_ViewBinding(final TrackPrivateDeclareActivity target, View source) {
        this.target = target;

        View view;
        // The enter view is both cast into mEnterNow and wired to useNow; a missing id throws with
        // this description.
        view = Utils.findRequiredView(source, R.id.enter_track_now, "field 'mEnterNow' and method 'useNow'");
        target.mEnterNow = Utils.castView(view, R.id.enter_track_now, "field 'mEnterNow'", TextView.class);
        view2131297348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useNow();
            }
        });
        // This view is bound for its click only, so there is no cast step.
        view = Utils.findRequiredView(source, R.id.track_pwd_set_btn, "method 'setPwd'");
        view2131299410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPwd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackPrivateDeclareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a repeat call throw instead of running on
        // null views.
        this.target = null;

        target.mEnterNow = null;

        // Detaching both listeners drops their captured reference to the activity.
        view2131297348.setOnClickListener(null);
        view2131297348 = null;
        view2131299410.setOnClickListener(null);
        view2131299410 = null;
    }
}
