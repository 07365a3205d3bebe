/*
 * Shows a slide-down list of business circles for the parking screen, toggled by a checkbox in the
 * header, and reports the chosen region back to the host ParkingMainActivity. The host fills the
 * list through updateListView. Checking the switch passes the list through the host's
 * refreshDistance and plays the push-in animation; unchecking it, tapping the blank layout or
 * choosing an item hides the list. A chosen item's regid is kept in mRegionId and isOnItemClick is
 * raised, and only the end of the push-out animation forwards that region to the host, so the
 * callback waits for the list to slide away.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.ui.gesture.SwipeDetector;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.bean.BusinessCircle;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class VicinityListFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.vicinity_list_layout)
    RelativeLayout mVicinityListLayout;
    @BindView(R.id.vicinity_header)
    RelativeLayout mVicinityHeader;
    @BindView(R.id.vicinity_description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.vicinity_list_show_switch)
    CheckBox mSwitch;
    @BindView(R.id.vicinity_listView)
    ListView mListView;

    /**
     * Replaced whole by updateListView, which builds the adapter around the list passed in.
     */
    private ArrayList<BusinessCircle> mBusinessCircleList = new ArrayList<>();
    private VicinityListAdapter mAdapter;

    private Activity mActivity;

    private Animation animPushTopIn;
    private Animation animPushTopOut;
    private String mRegionId;
    private ParkingMainActivity mMainActivity;

    /**
     * Set only by onItemClick and cleared by the switch, blank-area taps and the push-out
     * animation end, so that animation forwards mRegionId only when an item choice started it.
     */
    private boolean isOnItemClick = false;
    private GestureDetector mScorePopupGestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast means the host must be a ParkingMainActivity; any other host makes creation
        // fail with a ClassCastException.
        mMainActivity = ((ParkingMainActivity)mActivity);
    }

    /**
     * Must run before the switch is first checked, because setSwitch calls notifyDataSetChanged on
     * mAdapter, which is null until this method sets it.
     */
    public void updateListView(ArrayList<BusinessCircle> businessCircles) {
        mBusinessCircleList = businessCircles;
        mAdapter = new VicinityListAdapter(mActivity, mBusinessCircleList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vicinity_fragment, container, false);
        ButterKnife.bind(this, view);

        animPushTopIn = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_in);
        animPushTopOut = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_out);

        animPushTopOut.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Hiding through the switch or a blank tap also plays this animation, but those
                // paths clear the flag first, so nothing is sent.
                if (isOnItemClick) {
                    isOnItemClick = false;
                    mMainActivity.onRegionItemClick(mRegionId);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
        });

        mListView.setOnItemClickListener(this);

        // Returns true only when SwipeDetector reports an upward fling. Other flings, and any
        // exception from the detector, give false, so the gesture is not consumed.
        mScorePopupGestureDetector = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener(){
                    private final SwipeDetector detector = new SwipeDetector();

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        try {
                            // up
                            if (detector.isSwipeUp(e1, e2, velocityY)) {
                                return true;
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    }
                });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 显示列表
     */
    public void showListView() {
        ViewUtils.visible(mVicinityListLayout);
        mVicinityHeader.setBackgroundColor(getResources().getColor(R.color.vicinity_bg));
        mVicinityListLayout.startAnimation(animPushTopIn);
    }

    /**
     * 隐藏列表
     */
    public void hideListView() {
        // Unchecking first keeps isExpended in step with the hidden list. The push-out animation
        // starts only when the layout is currently visible, so if it is already gone no animation
        // ends and no region is forwarded.
        mSwitch.setChecked(false);
        if (mVicinityListLayout.getVisibility() == View.VISIBLE) {
            mVicinityListLayout.startAnimation(animPushTopOut);
        }
        ViewUtils.gone(mVicinityListLayout);
    }

    /**
     * 返回列表是否显示
     */
    public boolean isExpended(){
        // The expanded state follows the checkbox, not the layout's visibility.
        return mSwitch.isChecked();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        StatisticsUtils.onEvent(mActivity, "main_park_nearby_menu");

        BusinessCircle businessCircle = (BusinessCircle)parent.getItemAtPosition(position);
        mDescriptionTv.setText(businessCircle.name);
        mSwitch.setChecked(false);

        // hideListView starts the push-out animation whose end delivers mRegionId, so the region
        // and the flag must be stored before it is called.
        mRegionId = businessCircle.regid;
        isOnItemClick = true;
        hideListView();
    }

    @OnClick(R.id.vicinity_list_show_switch)
    void setSwitch(){
        // A CheckBox toggles its checked state before click listeners run, so isChecked already
        // holds the new state here: true means the user has just opened the list.
        if (mSwitch.isChecked()) {
            StatisticsUtils.onEvent(mActivity, "main_park_nearby");

            mBusinessCircleList = mMainActivity.refreshDistance(mBusinessCircleList);
            mAdapter.notifyDataSetChanged();
            showListView();
        } else {
            isOnItemClick = false;
            hideListView();
        }
    }

    @OnClick(R.id.vicinity_list_layout)
    void setBlankClick(){
        // Clearing the flag first stops an earlier item choice from being forwarded when this hide
        // animation ends.
        isOnItemClick = false;
        hideListView();
        mSwitch.setChecked(false);
    }

    View.OnTouchListener mScorePopupOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Hands every touch to the fling detector, so this listener consumes the event only
            // for an upward swipe.
            return mScorePopupGestureDetector.onTouchEvent(event);
        }
    };
}
