/*
 * Binds the map fragment's views and click handlers. inject looks up each required view by id in
 * the source. Where the fragment has a matching field, it casts the view into that field. Where
 * there is a handler, it attaches a click listener that calls the named fragment method. reset
 * nulls the same fields again. Each description string names the field and method, and it is used
 * when a required view is absent. inject must run on an inflated layout, and the fragment's fields
 * and handlers must stay package-visible for these assignments and calls.
 */
package cn.obnotra.iov.app.drive;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.DriveModeInstructionView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.cstonline.kartor3.R;

public class DriveMapFragment$$ViewInjector {
    /**
     * The one local view is reused for every lookup. Each cast fails with a ClassCastException if
     * the layout's view type differs from the field's declared type, so layout and field types
     * must change together.
     */
    public static void inject(ButterKnife.Finder finder, final DriveMapFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.traffic_toggle_btn, "field 'mMapTrafficSwitchButton' and method 'trafficToggle'");
        target.mMapTrafficSwitchButton = (DriveModeInstructionView) view;
        // The anonymous listener captures the final target. The click therefore always reaches the
        // fragment passed to this inject call, even after reset has nulled its fields.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.trafficToggle();
            }
        });
        view = finder.findRequiredView(source, R.id.share_location_btn, "field 'mShareLocationBtn' and method 'shareLocation'");
        target.mShareLocationBtn = (DriveModeInstructionView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.shareLocation();
            }
        });
        view = finder.findRequiredView(source, R.id.follow_btn, "field 'mFollowView' and method 'followLocation'");
        target.mFollowView = (DriveModeInstructionView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.followLocation();
            }
        });
        // From here to poi_pager the views are only stored in fields. The music bar, option
        // layout, search box, progress bar and pager get no listener here.
        view = finder.findRequiredView(source, R.id.kplay_bar_play_layout, "field 'mKplayLayout'");
        target.mKplayLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.kplay_bar_normal_layout, "field 'mKplayNormalLayout'");
        target.mKplayNormalLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.icon_play_music, "field 'mKplayMusicIcon'");
        target.mKplayMusicIcon = (CircularImage) view;
        view = finder.findRequiredView(source, R.id.kplay_play_name, "field 'mKplayMusicName'");
        target.mKplayMusicName = (TextView) view;
        view = finder.findRequiredView(source, R.id.icon_play_state, "field 'mKplayStateIv'");
        target.mKplayStateIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.map_option_layout, "field 'mMapOptionLayout'");
        target.mMapOptionLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
        target.mSearchLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.search_input_et, "field 'mSearchInputEt'");
        target.mSearchInputEt = (EditText) view;
        // The clear button is both stored in a field and wired to a handler, so it appears in
        // reset as well as in a listener.
        view = finder.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
        target.editClearBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClickClearBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.search_progress, "field 'searchProgress'");
        target.searchProgress = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.poi_pager, "field 'poiPager'");
        target.poiPager = (LoopRecyclerViewPager) view;
        // Method-only bindings start here. No field receives the view; it is looked up only to
        // attach the listener. That is why reset has nothing to clear for the music bar, nearby,
        // back, recording, navigation and search buttons.
        view = finder.findRequiredView(source, R.id.kplay_bar_layout_map, "method 'setKplayBarOnClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.setKplayBarOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.near_btn, "method 'nearby'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.nearby();
            }
        });
        // The back and recording buttons share target.onClick and pass the clicked view p0. The
        // fragment tells them apart by view id, so both ids must stay in its switch.
        view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recording_btn, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.navigation_btn, "method 'navigation'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.navigation();
            }
        });
        view = finder.findRequiredView(source, R.id.search_btn, "method 'onClickSearchBtn'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClickSearchBtn();
            }
        });
    }

    /**
     * Only the fourteen field bindings are nulled. The click listeners stay on their views and
     * keep referring to the target.
     */
    public static void reset(DriveMapFragment target) {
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
    }
}
