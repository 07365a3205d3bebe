/*
 * Connects KPlaySettingActivity to its layout. The constructor looks up four views in the given
 * root and stores three of them as CheckBox fields on the activity. It routes a click on each of
 * the four views to a matching activity method. Every view reference is also kept in this object
 * so that unbind can later detach the listeners and clear the activity fields. After unbind the
 * object cannot be used again.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class KPlaySettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that the bindings are already cleared.
     */
    private KPlaySettingActivity target;

    /**
     * Held only so unbind can remove the click listener from the same view it was attached to.
     */
    private View view2131296904;
    private View view2131296891;
    private View view2131296890;
    private View view2131297079;

    @UiThread
    public KPlaySettingActivity_ViewBinding(KPlaySettingActivity target) {
        // Uses the window's decor view as the root, so the activity must have set its content view
        // before this runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KPlaySettingActivity_ViewBinding(final KPlaySettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not a CheckBox, so a layout mismatch shows up at bind time instead of as a null field
        // later.
        view = Utils.findRequiredView(source, R.id.check_wifi_switch, "field 'mCheckIsWifi' and method 'setCheckIsWifi'");
        target.mCheckIsWifi = Utils.castView(view, R.id.check_wifi_switch, "field 'mCheckIsWifi'", CheckBox.class);
        view2131296904 = view;
        // DebouncingOnClickListener lets a quick burst of taps produce one call, so a double tap
        // does not run setCheckIsWifi twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCheckIsWifi();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_auto_switch, "field 'mCheckIsPlay' and method 'setCheckIsPlay'");
        target.mCheckIsPlay = Utils.castView(view, R.id.check_auto_switch, "field 'mCheckIsPlay'", CheckBox.class);
        view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCheckIsPlay();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_auto_enter_switch, "field 'mCheckAutoEnter' and method 'setCheckAutoEnter'");
        target.mCheckAutoEnter = Utils.castView(view, R.id.check_auto_enter_switch, "field 'mCheckAutoEnter'", CheckBox.class);
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCheckAutoEnter();
            }
        });
        // Only a click handler is wired here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.copyright_statement, "method 'startCopyRight'");
        view2131297079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startCopyRight();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KPlaySettingActivity target = this.target;
        // A second unbind call fails here instead of dereferencing view fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCheckIsWifi = null;
        target.mCheckIsPlay = null;
        target.mCheckAutoEnter = null;

        // Removing the listeners drops the anonymous classes' hold on target, so the views no
        // longer keep the activity reachable.
        view2131296904.setOnClickListener(null);
        view2131296904 = null;
        view2131296891.setOnClickListener(null);
        view2131296891 = null;
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
        view2131297079.setOnClickListener(null);
        view2131297079 = null;
    }
}
