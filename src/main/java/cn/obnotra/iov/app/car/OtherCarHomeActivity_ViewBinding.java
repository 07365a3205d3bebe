/*
 * Connects the other-car home screen's layout to its activity: the two-argument constructor looks
 * up each required view under a root view, stores it in the matching activity field, and attaches
 * debounced click listeners that forward to five activity methods. Five private fields keep the
 * views that got listeners, so unbind can detach them later. Binding must come first and unbind
 * must run at most once. After unbind, target and every bound field are null.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

/**
 * Holds the bound activity and the five clicked views. Both are kept only until unbind, which uses
 * them to reverse the binding.
 */
public class OtherCarHomeActivity_ViewBinding implements Unbinder {
    private OtherCarHomeActivity target;
    /**
     * Each of these five fields keeps one view that received a click listener. Only the
     * user-position button is held here alone and not also in an activity field.
     */
    private View view2131298514;
    private View view2131296810;
    private View view2131296782;
    private View view2131296781;
    private View view2131299681;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set. Otherwise the required lookups below fail.
     */
    @UiThread
    public OtherCarHomeActivity_ViewBinding(OtherCarHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Required lookups throw when a view id is absent under source, and castView throws when the
     * found view has another type. A layout change that drops or retypes any of these views
     * therefore fails here, not later on first use.
     */
    @UiThread
    public OtherCarHomeActivity_ViewBinding(final OtherCarHomeActivity target, View source) {
        this.target = target;
        target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingLayout'", LinearLayout.class);
        // Kept as a plain View with no cast, since only the click and the field reference are
        // needed.
        View view = Utils.findRequiredView(source, R.id.other_home_open_map, "field 'mOtherHomeOpenMapV' and method 'doOpenMap'");
        target.mOtherHomeOpenMapV = view;
        this.view2131298514 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a
        // double tap does not open the map twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doOpenMap();
            }
        });
        target.mCarHomeCarAddressLayout = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_layout, "field 'mCarHomeCarAddressLayout'", LinearLayout.class);
        target.mCarHomeCarAddressText = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_text, "field 'mCarHomeCarAddressText'", TextView.class);
        target.mNavigateModeLayout = Utils.findRequiredViewAsType(source, R.id.navigate_mode_layout, "field 'mNavigateModeLayout'", RelativeLayout.class);
        target.mCarHomeCarPlateTv = Utils.findRequiredViewAsType(source, R.id.car_other_home_car_plate_tv, "field 'mCarHomeCarPlateTv'", TextView.class);
        target.mMapFunLayout = Utils.findRequiredViewAsType(source, R.id.map_fun_layout, "field 'mMapFunLayout'", LinearLayout.class);
        target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
        // Looked up raw first and then cast, because the uncast View is what gets the listener and
        // is stored for unbind. The field needs the CheckBox type.
        View view2 = Utils.findRequiredView(source, R.id.car_position_btn, "field 'mCarPositionBtn' and method 'carCenter'");
        target.mCarPositionBtn = Utils.castView(view2, R.id.car_position_btn, "field 'mCarPositionBtn'", CheckBox.class);
        this.view2131296810 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.carCenter();
            }
        });
        // Same two-step pattern as the car-position button, with the view cast to CircularImage.
        View view3 = Utils.findRequiredView(source, R.id.car_other_home_pic_v, "field 'mCarOtherHomePicV' and method 'showDetail'");
        target.mCarOtherHomePicV = Utils.castView(view3, R.id.car_other_home_pic_v, "field 'mCarOtherHomePicV'", CircularImage.class);
        this.view2131296782 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDetail();
            }
        });
        // Like the picture view above, this is a CircularImage. Its clicks go to onCarAvatarClick
        // instead of showDetail.
        View view4 = Utils.findRequiredView(source, R.id.car_other_home_header_img, "field 'mCarOtherHomeHeaderImg' and method 'onCarAvatarClick'");
        target.mCarOtherHomeHeaderImg = Utils.castView(view4, R.id.car_other_home_header_img, "field 'mCarOtherHomeHeaderImg'", CircularImage.class);
        this.view2131296781 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarAvatarClick();
            }
        });
        target.mOtherCarHomeMainLayout = Utils.findRequiredViewAsType(source, R.id.other_car_home_main_layout, "field 'mOtherCarHomeMainLayout'", FrameLayout.class);
        target.mTopContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'mTopContent'", RelativeLayout.class);
        target.mCarHomePlateText = Utils.findRequiredViewAsType(source, R.id.car_home_plate_text, "field 'mCarHomePlateText'", TextView.class);
        target.mCarHomeUserNickname = Utils.findRequiredViewAsType(source, R.id.car_home_user_nickname, "field 'mCarHomeUserNickname'", TextView.class);
        target.mCarHomeModel = Utils.findRequiredViewAsType(source, R.id.car_home_model, "field 'mCarHomeModel'", TextView.class);
        target.mCarHomeHfuel = Utils.findRequiredViewAsType(source, R.id.car_home_hfuel, "field 'mCarHomeHfuel'", TextView.class);
        target.mCarHomeDefaultImg = Utils.findRequiredViewAsType(source, R.id.car_home_default_img, "field 'mCarHomeDefaultImg'", ImageView.class);
        target.mCarHomeMapMainLayout = Utils.findRequiredViewAsType(source, R.id.car_home_map_main_layout, "field 'mCarHomeMapMainLayout'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mCommonCarDeviceTypeEnterprise1 = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise1, "field 'mCommonCarDeviceTypeEnterprise1'", ImageView.class);
        target.mCommonCarDeviceTypeEnterprise = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise, "field 'mCommonCarDeviceTypeEnterprise'", ImageView.class);
        // Bound only for its click method, so this view is reachable solely through the private
        // field below. It is not stored on the activity.
        View view5 = Utils.findRequiredView(source, R.id.user_position_btn, "method 'toUserCenter'");
        this.view2131299681 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toUserCenter();
            }
        });
    }

    /**
     * Reverses the constructor: it clears the activity fields and removes the five listeners. The
     * anonymous listeners capture target, so leaving them on the views would keep the activity
     * reachable from its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        OtherCarHomeActivity target = this.target;
        // Makes unbind single-use. Because target is nulled before anything else, a second call
        // lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSlidingLayout = null;
        target.mOtherHomeOpenMapV = null;
        target.mCarHomeCarAddressLayout = null;
        target.mCarHomeCarAddressText = null;
        target.mNavigateModeLayout = null;
        target.mCarHomeCarPlateTv = null;
        target.mMapFunLayout = null;
        target.mMapTrafficSwitchButton = null;
        target.mCarPositionBtn = null;
        target.mCarOtherHomePicV = null;
        target.mCarOtherHomeHeaderImg = null;
        target.mOtherCarHomeMainLayout = null;
        target.mTopContent = null;
        target.mCarHomePlateText = null;
        target.mCarHomeUserNickname = null;
        target.mCarHomeModel = null;
        target.mCarHomeHfuel = null;
        target.mCarHomeDefaultImg = null;
        target.mCarHomeMapMainLayout = null;
        target.mScrollView = null;
        target.mCommonCarDeviceTypeEnterprise1 = null;
        target.mCommonCarDeviceTypeEnterprise = null;
        // Listeners are removed before the references are dropped. The view itself may outlive
        // this binding.
        this.view2131298514.setOnClickListener(null);
        this.view2131298514 = null;
        this.view2131296810.setOnClickListener(null);
        this.view2131296810 = null;
        this.view2131296782.setOnClickListener(null);
        this.view2131296782 = null;
        this.view2131296781.setOnClickListener(null);
        this.view2131296781 = null;
        this.view2131299681.setOnClickListener(null);
        this.view2131299681 = null;
    }
}
