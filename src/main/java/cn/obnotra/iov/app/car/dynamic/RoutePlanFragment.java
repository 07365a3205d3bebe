/*
 * Map page for one travel mode, chosen by the Function stored in its arguments. It inflates the
 * walking or driving layout with its own map, then draws a planned route with start and end
 * markers and shows the route's time and distance. RoutePlanActivity passes results in through
 * onRoutePlanResult and shows or hides the fragment. Hiding stops the map and clears the drawn
 * route and labels, and showing resumes it. The nav button calls back into the hosting
 * RoutePlanActivity, and the map manager follows the fragment's lifecycle.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public class RoutePlanFragment extends BaseFragment {

    private Function mFunction;
    private KartorMapManager mMapManager;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.route_plan_infoArea)
    LinearLayout mNavLayout;
    @BindView(R.id.infoArea_shadow_view)
    ImageView mShadowView;

    @BindView(R.id.route_plan_time)
    TextView mRoutePlanTime;
    @BindView(R.id.route_plan_distance)
    TextView mRoutePlanDistance;
    private KartorMapMarker mStartMarker;
    private KartorMapMarker mEndMarker;

    /**
     * The mode is kept in the arguments under "type", so the system restores it when it recreates
     * the fragment.
     */
    public static RoutePlanFragment getInstance(Function function) {
        RoutePlanFragment fragment = new RoutePlanFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("type", function);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read in onCreate, before onCreateView switches on it.
            mFunction = (Function) bundle.getSerializable("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Each mode has its own layout and map fragment id; mMapManager is created here because
        // initMap uses it right after binding.
        switch (mFunction) {
            case WALKING:
                view = inflater.inflate(R.layout.walking_plan_fragment, container, false);
                mMapManager = KartorMapManager.create(getActivity(), this, R.id.walk_mapFragment);
                break;
            case DRIVING:
                view = inflater.inflate(R.layout.driving_plan_fragment, container, false);
                mMapManager = KartorMapManager.create(getActivity(), this, R.id.drive_mapFragment);
                break;
            default:
                break;
        }
        ButterKnife.bind(this, view);
        initMap();
        return view;
    }


    /**
     * Runs when the activity's hide or show transaction is applied. On hide, both markers are
     * removed through their shared "start_EndPoint" type, along with the line and labels, so the
     * next result starts from a blank map.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (mMapManager != null) {
                mMapManager.onStop();
                mMapManager.clearLine();
                mMapManager.clearMapMarkers("start_EndPoint");
                mRoutePlanTime.setText("");
                mRoutePlanDistance.setText("");
            }
        } else {
            if (mMapManager != null) {
                mMapManager.onResume();
            }
        }
    }

    /**
     * Both markers are built once here; onRoutePlanResult only moves them and adds them again.
     */
    private void initMap() {
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mStartMarker = new KartorMapMarker();
        mStartMarker.setMarkerSrcId(R.drawable.a_icon);
        mStartMarker.setType("start_EndPoint");
        mEndMarker = new KartorMapMarker();
        mEndMarker.setMarkerSrcId(R.drawable.b_icon);
        mEndMarker.setType("start_EndPoint");

        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            // While the map is panned or zoomed, the scale control stays visible and the accuracy
            // display follows the current zoom.
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Hides the scale 1000 ms after movement ends; each finished gesture posts its own
                // delayed hide.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * A null line is ignored. Otherwise the markers go to the line's start and end, the line is
     * drawn, and the camera is framed to the line's extent only when getMapRange returns a range.
     * The labels are formatted by TimeUtils and DistanceUtils.
     */
    public void onRoutePlanResult(RoutePlanLine routePlanLine) {
        if (routePlanLine != null) {
            mStartMarker.setLatLng(routePlanLine.start);
            mEndMarker.setLatLng(routePlanLine.end);
            mMapManager.addOverlayItem(mStartMarker, mEndMarker);
            mMapManager.drawLine(new KartorMapLineOptions().points(routePlanLine.line));
            MapRange mapRange = KartorMapUtils.getMapRange(routePlanLine.line);
            if (mapRange != null) {
                mMapManager.frameMap(mapRange);
            }
            mRoutePlanTime.setText(TimeUtils.getRoutePlanTime(routePlanLine.time));
            mRoutePlanDistance.setText(DistanceUtils.getRoutePlanDistance(routePlanLine.distance));
        }
    }

    @OnClick(R.id.route_plan_nav_btn)
    public void onClick() {
        // The cast assumes the host is RoutePlanActivity, which owns the navigation choice.
        RoutePlanActivity activity = (RoutePlanActivity) mActivity;
        activity.onNavClick();
    }

    public enum Function {
        DRIVING,
        WALKING,
    }

    /**
     * The nav area always shows in driving mode. In walking mode it shows only when KartorMapUtils
     * reports that Baidu Map can be opened, matching the walking branch of onNavClick.
     */
    public void setNavBtnVisibility() {
        if (!(Function.DRIVING == mFunction) && !KartorMapUtils.isSupportOpenBaiduMap(mActivity)) {
            ViewUtils.gone(mNavLayout);
            ViewUtils.gone(mShadowView);
        } else {
            ViewUtils.visible(mNavLayout);
            ViewUtils.visible(mShadowView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
        // Checked again on every resume, so a change in isSupportOpenBaiduMap's answer takes
        // effect when the screen comes back.
        setNavBtnVisibility();
    }

    @Override
    public void onStop() {
        // The map manager is stopped and destroyed along with the fragment.
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
        }
    }
}
