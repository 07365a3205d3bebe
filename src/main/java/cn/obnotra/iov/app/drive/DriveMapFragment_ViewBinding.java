/*
 * The constructor looks up each id in the source view with Butter Knife's Utils and stores the
 * views in the fragment's fields. It also sets click listeners that call the fragment's methods,
 * and keeps each view that gets a listener in a field of this binding. unbind() reverses both
 * steps: it nulls the fragment's fields and removes every listener, so the views and the fragment
 * stop referring to each other. target marks the state and is null once the binding is cleared.
 * The binding must be built on the UI thread, with a source view that contains every listed id.
 */
package cn.obnotra.iov.app.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.DriveModeInstructionView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.cstonline.kartor3.R;

/**
 * Binds the same ids, fields and click handlers as DriveMapFragment$$ViewInjector, in the
 * butterknife 8 form; back_btn and recording_btn share onClick(View). unbind() may run once.
 */
public class DriveMapFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind() sets it to null.
     */
    private DriveMapFragment target;

    /**
     * Views with click listeners, kept only so unbind() can remove the listeners; views bound only
     * to fields are not kept here.
     */
    private View trafficToggleBtnView;
    private View shareLocationBtnView;
    private View followBtnView;
    private View editClearBtnView;
    private View kplayBarLayoutMapView;
    private View nearBtnView;
    private View backBtnView;
    private View recordingBtnView;
    private View navigationBtnView;
    private View searchBtnView;

    @UiThread
    public DriveMapFragment_ViewBinding(final DriveMapFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with the description text if the id is
        // missing, and castView throws if the view is not of the given class. A layout that drops
        // or retypes one of these views therefore fails here, when the fragment's views are bound.
        view = Utils.findRequiredView(source, R.id.traffic_toggle_btn, "field 'mMapTrafficSwitchButton' and method 'trafficToggle'");
        target.mMapTrafficSwitchButton = Utils.castView(view, R.id.traffic_toggle_btn, "field 'mMapTrafficSwitchButton'", DriveModeInstructionView.class);
        trafficToggleBtnView = view;
        // Butter Knife's debouncing listener ignores a tap that arrives before the previous tap's
        // re-enable has run on the main thread, so a quick double tap calls trafficToggle() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trafficToggle();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_location_btn, "field 'mShareLocationBtn' and method 'shareLocation'");
        target.mShareLocationBtn = Utils.castView(view, R.id.share_location_btn, "field 'mShareLocationBtn'", DriveModeInstructionView.class);
        shareLocationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowView' and method 'followLocation'");
        target.mFollowView = Utils.castView(view, R.id.follow_btn, "field 'mFollowView'", DriveModeInstructionView.class);
        followBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followLocation();
            }
        });
        // These views only fill fields and get no listener, so the binding keeps no reference to
        // them.
        target.mKplayLayout = Utils.findRequiredViewAsType(source, R.id.kplay_bar_play_layout, "field 'mKplayLayout'", RelativeLayout.class);
        target.mKplayNormalLayout = Utils.findRequiredViewAsType(source, R.id.kplay_bar_normal_layout, "field 'mKplayNormalLayout'", RelativeLayout.class);
        target.mKplayMusicIcon = Utils.findRequiredViewAsType(source, R.id.icon_play_music, "field 'mKplayMusicIcon'", CircularImage.class);
        target.mKplayMusicName = Utils.findRequiredViewAsType(source, R.id.kplay_play_name, "field 'mKplayMusicName'", TextView.class);
        target.mKplayStateIv = Utils.findRequiredViewAsType(source, R.id.icon_play_state, "field 'mKplayStateIv'", ImageView.class);
        target.mMapOptionLayout = Utils.findRequiredViewAsType(source, R.id.map_option_layout, "field 'mMapOptionLayout'", RelativeLayout.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
        target.mSearchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
        target.editClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'editClearBtn'", Button.class);
        editClearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearBtn();
            }
        });
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
        target.poiPager = Utils.findRequiredViewAsType(source, R.id.poi_pager, "field 'poiPager'", LoopRecyclerViewPager.class);
        // kplay_bar_layout_map gets a click handler but no field in the fragment.
        view = Utils.findRequiredView(source, R.id.kplay_bar_layout_map, "method 'setKplayBarOnClick'");
        kplayBarLayoutMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setKplayBarOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.near_btn, "method 'nearby'");
        nearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nearby();
            }
        });
        // The tapped view is passed on, so the one onClick(View) handler receives which of the two
        // buttons was pressed.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recording_btn, "method 'onClick'");
        recordingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigation_btn, "method 'navigation'");
        navigationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigation();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClickSearchBtn'");
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken because this.target is cleared before the fragment's fields are
        // reset.
        DriveMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared so it no longer points at views of the unbound layout.
        target.mMapTrafficSwitchButton = null;
        target.mShareLocationBtn = null;
        target.mFollowView = null;
        target.mKplayLayout = null;
        target.mKplayNormalLayout = null;
        target.mKplayMusicIcon = null;
        target.mKplayMusicName = null;
        target.mKplayStateIv = null;
        target.mMapOptionLayout = null;
        target.mSearchLayout = null;
        target.mSearchInputEt = null;
        target.editClearBtn = null;
        target.searchProgress = null;
        target.poiPager = null;

        // Each listener is removed before the reference is dropped, so a later tap on a view that
        // is still alive no longer reaches the fragment.
        trafficToggleBtnView.setOnClickListener(null);
        trafficToggleBtnView = null;
        shareLocationBtnView.setOnClickListener(null);
        shareLocationBtnView = null;
        followBtnView.setOnClickListener(null);
        followBtnView = null;
        editClearBtnView.setOnClickListener(null);
        editClearBtnView = null;
        kplayBarLayoutMapView.setOnClickListener(null);
        kplayBarLayoutMapView = null;
        nearBtnView.setOnClickListener(null);
        nearBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        recordingBtnView.setOnClickListener(null);
        recordingBtnView = null;
        navigationBtnView.setOnClickListener(null);
        navigationBtnView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
