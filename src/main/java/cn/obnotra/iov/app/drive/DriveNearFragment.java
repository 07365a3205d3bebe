/*
 * Shows the drive-mode nearby panel: a back button plus five category buttons (gas station,
 * parking, food, hotel, bank). Each category press records a statistics event chosen by screen
 * orientation and posts a NearInstructionEvent on the global bus; acting on it is left to whoever
 * subscribes. The back label is set from the keywords argument when the view is created. It is set
 * again from SwitchToDriveNearEvent, which the fragment only receives while registered on the
 * global bus, from onResume to onStop.
 */
package cn.obnotra.iov.app.drive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.NearInstructionEvent;
import cn.obnotra.iov.app.sys.eventbus.events.SwitchToDriveNearEvent;
import cn.obnotra.iov.app.sys.eventbus.util.EventBusUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class DriveNearFragment extends BaseFragment {

    /**
     * Argument key for the POI keywords; newInstance writes it and onViewCreated reads it to
     * choose the back label.
     */
    public static final String INTENT_KEY_POI_KEYWORDS = "intent_key_poi_keywords";

    @BindView(R.id.back_tv)
    TextView mBackTv;

    /**
     * Stores keywords, which may be null, in the arguments bundle, so the value survives the
     * system re-creating the fragment instead of living only in a field.
     */
    public static DriveNearFragment newInstance(String keywords) {
        DriveNearFragment fragment = new DriveNearFragment();

        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_POI_KEYWORDS, keywords);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drive_mode_near, container, false);
        // Binding fills mBackTv and attaches the click handlers; onViewCreated and the event
        // handler rely on mBackTv already being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String keywords = getArguments().getString(INTENT_KEY_POI_KEYWORDS);
        // Null or empty keywords mean there are no search marks to clear, so the plain back text
        // is shown; any other value, e.g. "hotel", shows the back-and-clear-marks text.
        if (TextUtils.isEmpty(keywords)) {
            mBackTv.setText(getString(R.string.back));
        } else {
            mBackTv.setText(getString(R.string.back_and_clear_marks));
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Landscape and portrait report different page ids, matching the orientation split used by
        // the click handlers.
        if (!ViewUtils.isPortrait(mActivity)) {
            return new String[]{"1200012"};
        }
        return new String[]{"1200002"};
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again after onPause without an onStop in between, so the check avoids
        // registering the same subscriber twice; sticky registration lets an already posted sticky
        // SwitchToDriveNearEvent still arrive.
        if (EventBusManager.global().isRegistered(this) == false) {
            EventBusManager.global().registerSticky(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so no events reach the fragment while it is
        // stopped.
        EventBusManager.global().unregister(this);
    }

    public void onEventMainThread(SwitchToDriveNearEvent event) {
        Log.d(tag, "on event:" + EventBusUtils.getEventName(event));
        // Same label choice as onViewCreated, with one extra case: keywords equal to the back text
        // itself also give the plain back label.
        if (event != null) {
            String keywords = event.getPoiKeywords();
            if (TextUtils.isEmpty(keywords)
                    || getString(R.string.back).equals(keywords)) {
                mBackTv.setText(getString(R.string.back));
            } else {
                mBackTv.setText(getString(R.string.back_and_clear_marks));
            }
        }
    }

    @OnClick(R.id.back_layout)
    void back() {
        // Back records no statistics; it only posts BACK for the bus subscribers to handle.
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.BACK));
    }

    @OnClick(R.id.gas_station_layout)
    void gasStation() {
        // Every category handler follows this pattern: log the id for the current orientation,
        // then post its own enum value.
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002002");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012002");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.GAS_STATION));
    }

    @OnClick(R.id.parking_place_layout)
    void parkingPlace() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002003");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012003");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.PARKING_PLACE));
    }

    @OnClick(R.id.delicious_food_layout)
    void deliciousFood() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002004");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012004");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.DELICIOUS_FOOD));
    }

    @OnClick(R.id.hotel_layout)
    void hotel() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002005");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012005");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.HOTEL));
    }

    @OnClick(R.id.bank_layout)
    void bank() {
        if (ViewUtils.isPortrait(mActivity)) {
            KartorStatsCommonAgent.onEvent(mActivity, "1200002006");
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "1200012006");
        }
        EventBusManager.global().post(new NearInstructionEvent(NearInstructionEnum.BANK));
    }

}
