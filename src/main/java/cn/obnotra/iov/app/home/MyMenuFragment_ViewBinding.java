/*
 * Connects MyMenuFragment's layout to the fragment. The constructor looks up each required child
 * of source and stores typed references in the fragment's fields. For clickable children it also
 * installs a DebouncingOnClickListener that forwards the click to a no-argument method on the
 * fragment. Every view that gets a listener is kept in one of this class's view fields, so unbind
 * can reach it again. The constructor runs first, on the UI thread; unbind then clears both the
 * fragment's fields and the listeners, and it works only once because a second call finds target
 * null and throws.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.cstonline.kartor3.R;

/**
 * Implements Unbinder so the owner can release every binding made here through a single unbind
 * call.
 */
public class MyMenuFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MyMenuFragment target;

    /**
     * Each of these fields keeps one clickable view found in the constructor. They exist so unbind
     * can reach the view again to remove its listener, because the views bound by method only have
     * no matching field on the fragment.
     */
    private View view2131296333;
    private View view2131296472;
    private View view2131299550;
    private View view2131297008;
    private View view2131296987;
    private View view2131299052;
    private View view2131296547;
    private View view2131298395;
    private View view2131299362;
    private View view2131298949;
    private View view2131297375;
    private View view2131298382;
    private View view2131299645;
    private View view2131298681;
    private View view2131297474;
    private View view2131298394;
    private View view2131298389;
    private View view2131297002;
    private View view2131296531;
    private View view2131298017;
    private View view2131297436;
    private View view2131297076;

    /**
     * Must run on the UI thread with source being the inflated root that contains every id looked
     * up below. The "Required" helpers throw when an id is absent instead of returning null, and
     * the description string passed to each names the field or method, so the error says which
     * binding broke.
     */
    @UiThread
    public MyMenuFragment_ViewBinding(final MyMenuFragment target, View source) {
        this.target = target;

        // Field-only binding: the lookup and the cast happen in one step, with no listener and no
        // entry in the view fields.
        target.mUserAvatarIcon = Utils.findRequiredViewAsType(source, R.id.user_avatar_icon, "field 'mUserAvatarIcon'", ImageView.class);
        // Combined binding: the view is fetched once as a plain View, then cast for the fragment
        // field and also kept in a view field, so one object serves the field, the listener and
        // the later unbind.
        View view = Utils.findRequiredView(source, R.id.add_car, "field 'mAddCar' and method 'addCarClick'");
        // castView checks the view against FullHorizontalButton, so a layout that declares a
        // different class for add_car fails here rather than at first use.
        target.mAddCar = Utils.castView(view, R.id.add_car, "field 'mAddCar'", FullHorizontalButton.class);
        // Saved so unbind can remove the listener set on the next line.
        view2131296333 = view;
        // The p0 argument is ignored because every handler on the fragment takes no parameters;
        // the listener only filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCarClick();
            }
        });
        target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickName'", TextView.class);
        target.mCarListView = Utils.findRequiredViewAsType(source, R.id.my_car_list_view, "field 'mCarListView'", ListViewNoVScroll.class);
        target.mCarListBottomDivideLine = Utils.findRequiredView(source, R.id.car_list_bottom_divide_line, "field 'mCarListBottomDivideLine'");
        // The local view is reused for each combined binding below. Its previous value is already
        // saved in a view field, so overwriting it loses nothing.
        view = Utils.findRequiredView(source, R.id.beans, "field 'mLibaoScroe' and method 'beansClick'");
        target.mLibaoScroe = Utils.castView(view, R.id.beans, "field 'mLibaoScroe'", FullHorizontalButton.class);
        view2131296472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.beansClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.two_dimension_code, "field 'mTwoDimensionCode' and method 'twoDimensionCodeClick'");
        target.mTwoDimensionCode = Utils.castView(view, R.id.two_dimension_code, "field 'mTwoDimensionCode'", FullHorizontalButton.class);
        view2131299550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.twoDimensionCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_info, "field 'mCommonInfo' and method 'getCommonInfo'");
        target.mCommonInfo = Utils.castView(view, R.id.common_info, "field 'mCommonInfo'", FullHorizontalButton.class);
        view2131297008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCommonInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.collection, "field 'mCollection' and method 'collectionClick'");
        target.mCollection = Utils.castView(view, R.id.collection, "field 'mCollection'", FullHorizontalButton.class);
        view2131296987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_call_rescue, "field 'rescueBtn' and method 'rescueClick'");
        target.rescueBtn = Utils.castView(view, R.id.service_call_rescue, "field 'rescueBtn'", FullHorizontalButton.class);
        view2131299052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rescueClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.business_cooperation, "field 'businessBtn' and method 'businessCooperation'");
        target.businessBtn = Utils.castView(view, R.id.business_cooperation, "field 'businessBtn'", FullHorizontalButton.class);
        view2131296547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.businessCooperation();
            }
        });
        // mMallLayout gets a field only; it has no click handler here.
        target.mMallLayout = Utils.findRequiredViewAsType(source, R.id.store_view_area, "field 'mMallLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.my_menu_go_group_list, "field 'mGoGroupList' and method 'goGroupList'");
        target.mGoGroupList = Utils.castView(view, R.id.my_menu_go_group_list, "field 'mGoGroupList'", RelativeLayout.class);
        view2131298395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goGroupList();
            }
        });
        // These five count TextViews are bound as fields only, and nothing in this class sets
        // their text.
        target.tNum = Utils.findRequiredViewAsType(source, R.id.topic_num, "field 'tNum'", TextView.class);
        target.aNum = Utils.findRequiredViewAsType(source, R.id.activity_num, "field 'aNum'", TextView.class);
        target.gNum = Utils.findRequiredViewAsType(source, R.id.group_num, "field 'gNum'", TextView.class);
        target.fNum = Utils.findRequiredViewAsType(source, R.id.friend_num, "field 'fNum'", TextView.class);
        target.pNum = Utils.findRequiredViewAsType(source, R.id.public_account_num, "field 'pNum'", TextView.class);
        target.mSexIcon = Utils.findRequiredViewAsType(source, R.id.user_info_sex, "field 'mSexIcon'", ImageView.class);
        target.mGradesImg = Utils.findRequiredViewAsType(source, R.id.score_icon, "field 'mGradesImg'", ImageView.class);
        // event and eventLine get no click handler; the clickable entry is the separate events id
        // further down, which calls goMyEvent.
        target.event = Utils.findRequiredViewAsType(source, R.id.event, "field 'event'", RelativeLayout.class);
        target.eventLine = Utils.findRequiredView(source, R.id.event_line, "field 'eventLine'");
        view = Utils.findRequiredView(source, R.id.topic, "field 'topic' and method 'goMyTopic'");
        target.topic = Utils.castView(view, R.id.topic, "field 'topic'", RelativeLayout.class);
        view2131299362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goMyTopic();
            }
        });
        target.topicLine = Utils.findRequiredView(source, R.id.topic_line, "field 'topicLine'");
        // The field name and the handler name differ here: the view is stored as mScoreTask but
        // clicks call honeyClick.
        view = Utils.findRequiredView(source, R.id.score_task, "field 'mScoreTask' and method 'honeyClick'");
        target.mScoreTask = Utils.castView(view, R.id.score_task, "field 'mScoreTask'", FullHorizontalButton.class);
        view2131298949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.honeyClick();
            }
        });
        target.txtGrowUpGrade = Utils.findRequiredViewAsType(source, R.id.txt_grow_up_grade, "field 'txtGrowUpGrade'", TextView.class);
        view = Utils.findRequiredView(source, R.id.events, "field 'mEvents' and method 'goMyEvent'");
        target.mEvents = Utils.castView(view, R.id.events, "field 'mEvents'", FullHorizontalButton.class);
        view2131297375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goMyEvent();
            }
        });
        // This combined binding casts to LinearLayout rather than FullHorizontalButton, so the
        // layout must declare my_all_order as a LinearLayout or a subclass of it.
        view = Utils.findRequiredView(source, R.id.my_all_order, "field 'mMyAllOrder' and method 'orderClick'");
        target.mMyAllOrder = Utils.castView(view, R.id.my_all_order, "field 'mMyAllOrder'", LinearLayout.class);
        view2131298382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.orderClick();
            }
        });
        // From here on, views are bound by method only. No fragment field receives them, so the
        // view field is the only reference this class keeps, and unbind needs it to detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.user_info_area, "method 'userInfoAreaClick'");
        view2131299645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userInfoAreaClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.public_account, "method 'goPublicAccountList'");
        view2131298681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPublicAccountList();
            }
        });
        view = Utils.findRequiredView(source, R.id.friend, "method 'goFriendList'");
        view2131297474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFriendList();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_mall_order, "method 'mallOrderClick'");
        view2131298394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mallOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_exclusive_order, "method 'exclusiveOrder'");
        view2131298389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exclusiveOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_address, "method 'getCommonAddress'");
        view2131297002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCommonAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jump_setting, "method 'jumpToSettingClick'");
        view2131296531 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header, "method 'headerClick'");
        view2131298017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
        view2131297436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
        // Last binding. After it, every view field is non-null, which unbind relies on when it
        // calls setOnClickListener on each one without a null check.
        view = Utils.findRequiredView(source, R.id.cooperate_consult, "method 'onCooperateConsultClick'");
        view2131297076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCooperateConsultClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling this.target before the work makes a second call
        // fail fast with IllegalStateException instead of repeating the teardown.
        MyMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields assigned in the constructor are cleared; the method-only views never had
        // a fragment field.
        target.mUserAvatarIcon = null;
        target.mAddCar = null;
        target.mUserNickName = null;
        target.mCarListView = null;
        target.mCarListBottomDivideLine = null;
        target.mLibaoScroe = null;
        target.mTwoDimensionCode = null;
        target.mCommonInfo = null;
        target.mCollection = null;
        target.rescueBtn = null;
        target.businessBtn = null;
        target.mMallLayout = null;
        target.mGoGroupList = null;
        target.tNum = null;
        target.aNum = null;
        target.gNum = null;
        target.fNum = null;
        target.pNum = null;
        target.mSexIcon = null;
        target.mGradesImg = null;
        target.event = null;
        target.eventLine = null;
        target.topic = null;
        target.topicLine = null;
        target.mScoreTask = null;
        target.txtGrowUpGrade = null;
        target.mEvents = null;
        target.mMyAllOrder = null;

        // Each anonymous listener captures the fragment, so clearing it stops a view that outlives
        // the fragment from keeping the fragment reachable.
        view2131296333.setOnClickListener(null);
        view2131296333 = null;
        view2131296472.setOnClickListener(null);
        view2131296472 = null;
        view2131299550.setOnClickListener(null);
        view2131299550 = null;
        view2131297008.setOnClickListener(null);
        view2131297008 = null;
        view2131296987.setOnClickListener(null);
        view2131296987 = null;
        view2131299052.setOnClickListener(null);
        view2131299052 = null;
        view2131296547.setOnClickListener(null);
        view2131296547 = null;
        view2131298395.setOnClickListener(null);
        view2131298395 = null;
        view2131299362.setOnClickListener(null);
        view2131299362 = null;
        view2131298949.setOnClickListener(null);
        view2131298949 = null;
        view2131297375.setOnClickListener(null);
        view2131297375 = null;
        view2131298382.setOnClickListener(null);
        view2131298382 = null;
        view2131299645.setOnClickListener(null);
        view2131299645 = null;
        view2131298681.setOnClickListener(null);
        view2131298681 = null;
        view2131297474.setOnClickListener(null);
        view2131297474 = null;
        view2131298394.setOnClickListener(null);
        view2131298394 = null;
        view2131298389.setOnClickListener(null);
        view2131298389 = null;
        view2131297002.setOnClickListener(null);
        view2131297002 = null;
        view2131296531.setOnClickListener(null);
        view2131296531 = null;
        view2131298017.setOnClickListener(null);
        view2131298017 = null;
        view2131297436.setOnClickListener(null);
        view2131297436 = null;
        view2131297076.setOnClickListener(null);
        view2131297076 = null;
    }
}
