/*
 * Connects ParkingMapFragment to its inflated layout. The constructor finds each required view by
 * id, casts it into the fragment's field and attaches click listeners that call the fragment's
 * handler methods. unbind reverses this by clearing those fields and removing the listeners, and
 * only works once per binding. The fragment gets this object from ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView.
 */
package cn.obnotra.iov.app.home.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

public class ParkingMapFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ParkingMapFragment target;

    /**
     * Clicked views are kept so that their listeners can be removed in unbind.
     */
    private View view2131298547;
    private View view2131298540;
    private View view2131296776;
    private View view2131298562;
    private View view2131296497;

    @UiThread
    public ParkingMapFragment_ViewBinding(final ParkingMapFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and be of the given type; the quoted text names
        // the field or method in the failure message.
        target.mSelectParkingName = Utils.findRequiredViewAsType(source, R.id.parking_name, "field 'mSelectParkingName'", TextView.class);
        target.mSelectParkingLeftNum = Utils.findRequiredViewAsType(source, R.id.num_left, "field 'mSelectParkingLeftNum'", TextView.class);
        target.mSelectParkingTotalNum = Utils.findRequiredViewAsType(source, R.id.num_total, "field 'mSelectParkingTotalNum'", TextView.class);
        target.mSelectParkingAddress = Utils.findRequiredViewAsType(source, R.id.parking_address, "field 'mSelectParkingAddress'", TextView.class);
        target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
        // The voice check box is both a bound field and a click target, so it is found once, then
        // cast and given a listener.
        view2131298547 = Utils.findRequiredView(source, R.id.parking_voice_cb, "field 'mVoiceRemindBox' and method 'setVoiceCheckBox'");
        target.mVoiceRemindBox = Utils.castView(view2131298547, R.id.parking_voice_cb, "field 'mVoiceRemindBox'", CheckBox.class);
        // ButterKnife's debouncing listener forwards to doClick, which calls the fragment's
        // handler.
        view2131298547.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setVoiceCheckBox();
            }
        });
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        view2131298540 = Utils.findRequiredView(source, R.id.parking_nav, "method 'setNavBtn'");
        view2131298540.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNavBtn();
            }
        });
        view2131296776 = Utils.findRequiredView(source, R.id.car_navigation_btn, "method 'setCarNavBtn'");
        view2131296776.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCarNavBtn();
            }
        });
        view2131298562 = Utils.findRequiredView(source, R.id.person_navigation_btn, "method 'setPersonNavBtn'");
        view2131298562.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPersonNavBtn();
            }
        });
        view2131296497 = Utils.findRequiredView(source, R.id.bottom_info_layout, "method 'setBottomLayout'");
        view2131296497.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBottomLayout();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ParkingMapFragment target = this.target;
        // A second call fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its references to the destroyed view
        // hierarchy.
        target.mSelectParkingName = null;
        target.mSelectParkingLeftNum = null;
        target.mSelectParkingTotalNum = null;
        target.mSelectParkingAddress = null;
        target.mMapTrafficSwitchButton = null;
        target.mVoiceRemindBox = null;
        target.mDataLayout = null;
        target.mMainLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        view2131298547.setOnClickListener(null);
        view2131298547 = null;
        view2131298540.setOnClickListener(null);
        view2131298540 = null;
        view2131296776.setOnClickListener(null);
        view2131296776 = null;
        view2131298562.setOnClickListener(null);
        view2131298562 = null;
        view2131296497.setOnClickListener(null);
        view2131296497 = null;
    }
}
