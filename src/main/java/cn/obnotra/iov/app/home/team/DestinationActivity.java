/*
 * Edits the ordered list of pass points for a group and saves it to the server. The list comes
 * from the launching intent and is shown through a DestinationAdapter. It is changed by the public
 * methods the adapter side calls, and by location picks that come back through onActivityResult.
 * After each change, the header's save title is enabled or greyed out depending on whether every
 * entry has a usable address and coordinates. On save, the list is sent through UserWebService; on
 * success it is handed back to the caller as the activity result and the screen closes.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.app.webapi.task.PassPointModTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class DestinationActivity extends BaseActivity {
    public static final int MAX_LOCATION_NUM = 9;

    /**
     * Only results carrying this request code are applied by onActivityResult; all others are
     * ignored.
     */
    public static final int REQUEST_CODE_CHOOSE_LOCATION = 64;

    @BindView(R.id.destinations_list)
    PullToRefreshRecyclerView mRecyclerView;

    private DestinationAdapter mAdapter = null;
    @BindView(R.id.header_right_title)
    TextView mHeaderRightTv;


    /**
     * Passed to the adapter at creation; every method here that changes it then notifies the
     * adapter.
     */
    private ArrayList<PassPointResJo> mLocations;
    /**
     * Set only when the intent held at least one point; a non-null value marks that an existing
     * route is being edited rather than a new one created.
     */
    private String mInitLocationsStr = null;
    private String mGroupId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_destination);
        bindHeaderView();
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it sets the enabled state of mHeaderRightTv,
        // which is still null before binding.
        loadData();
        setLeftTitleShowIcon(getString(R.string.cancel));
        setRightTitle(getString(R.string.save));
        // Built after loadData, so the adapter gets the list with the placeholder already added.
        mAdapter = new DestinationAdapter(mActivity, mLocations);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1270004"
        };
    }

    /**
     * A missing list becomes an empty one, which then gets a single blank destination (type 1), so
     * at least one row is shown and saving starts disabled.
     */
    private void loadData() {
        Intent intent = getIntent();
        mGroupId = IntentExtra.getGroupId(intent);
        mLocations = IntentExtra.getPassPoints(intent);
        if (mLocations == null) {
            mLocations = new ArrayList<>();
        }

        if (mLocations.size() > 0) {
            mInitLocationsStr = mLocations.toString();
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text));
            mHeaderRightTv.setEnabled(true);
        } else {
            addDestinationView();
            mHeaderRightTv.setEnabled(false);
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        }
    }

    /**
     * With an existing route, the user must confirm before saving, while a new route saves at
     * once. Only a dialog button reported as BUTTON_NEGATIVE leads to saveData; any other choice
     * just closes the dialog.
     */
    @OnClick(R.id.header_right_title)
    void setSaveClick() {
        String currentLocationsStr = mLocations.toString();
        if (mInitLocationsStr != null || MyTextUtils.isBlank(currentLocationsStr)) {
            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.text_prompt), getString(R.string.whether_mod_location),
                    getString(R.string.text_cancel), getString(R.string.text_determine),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (DialogInterface.BUTTON_NEGATIVE == which) {
                                saveData();
                            }
                        }
                    });
        } else {
            saveData();
        }
    }

    /**
     * The destination entry is type 1 and is appended, so it stays last while addPathLocation
     * inserts entries before it.
     */
    private void addDestinationView() {
        PassPointResJo location = new PassPointResJo();
        location.type = 1;
        mLocations.add(location);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing position extra defaults to -1, which updateItem rejects along with a missing
        // location.
        if (REQUEST_CODE_CHOOSE_LOCATION == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            int choosePosition = data.getIntExtra("choose_position_key", -1);
            PassPointResJo chosenLocation = (PassPointResJo) data.getSerializableExtra("destination_choose_location_key");
            updateItem(choosePosition, chosenLocation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so recomputing here also covers a location that
        // was just picked.
        updateSaveDataState();
    }

    /**
     * Resets to the lone blank destination, the same shape loadData builds for an empty route.
     */
    public void clearAll() {
        mLocations.clear();
        addDestinationView();
        mAdapter.notifyDataSetChanged();
        updateSaveDataState();
    }

    public void deleteLocation(int position) {
        if (position < 0 || position >= mLocations.size()) {
            return;
        }
        mLocations.remove(position);
        mAdapter.notifyDataSetChanged();

        updateSaveDataState();
    }

    /**
     * Inserts a blank waypoint (type 0) just before the last entry, so the destination stays last.
     * This needs at least one entry: on an empty list the index is -1 and add throws. Save is
     * disabled because the new entry has no address yet.
     */
    public void addPathLocation() {
        PassPointResJo location = new PassPointResJo();
        location.type = 0;
        mLocations.add(mLocations.size() - 1, location);
        mAdapter.notifyDataSetChanged();

        mHeaderRightTv.setEnabled(false);
        mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
    }

    private void updateItem(int position, PassPointResJo newLocation) {
        if (position < 0 || position >= mLocations.size() || newLocation == null) {
            return;
        }
        // Copies only the coordinates and address fields into the existing entry, so its type and
        // position stay as they were; only that row is redrawn.
        PassPointResJo location = mLocations.get(position);
        location.lat = newLocation.lat;
        location.lng = newLocation.lng;
        location.sub_address = newLocation.sub_address;
        location.address = newLocation.address;
        mAdapter.notifyItemChanged(position);
    }

    private void saveData() {
        KartorStatsCommonAgent.onEvent(mActivity, "14010201");
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        // A list whose only entry is invalid (the blank placeholder) is sent as empty, so clearing
        // an existing route saves it with no points; otherwise the live list itself is sent and
        // returned.
        final ArrayList<PassPointResJo> resultList = mLocations.size() == 1 && isInvalidLocation(mLocations.get(0)) ?
                new ArrayList<PassPointResJo>()
                : mLocations;
        UserWebService.getInstance().updatePassPoints(mGroupId, resultList, new MyAppServerTaskCallback<PassPointModTask.QueryParams, PassPointModTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(PassPointModTask.QueryParams params, PassPointModTask.BodyJO body, AppServerResJO data) {
                mBlockDialog.dismiss();
                Intent intent = new Intent();
                IntentExtra.setPassPoints(intent, resultList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(PassPointModTask.QueryParams params, PassPointModTask.BodyJO body, AppServerResJO data) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, data);
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * With several entries, any invalid one disables saving. Otherwise saving is enabled unless
     * this is a new route whose only entry is invalid. Example: a new route holding just the blank
     * placeholder is disabled, while an existing route cleared to one blank entry stays enabled
     * and saves as empty. An empty list passes the size != 1 test, so get(0) is never reached.
     */
    private void updateSaveDataState() {
        if (mLocations.size() > 1) {
            for (PassPointResJo location : mLocations) {
                if (isInvalidLocation(location)) {
                    mHeaderRightTv.setEnabled(false);
                    mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
                    return;
                }
            }
        }
        if (mInitLocationsStr != null || mLocations.size() != 1 || !isInvalidLocation(mLocations.get(0))) {
            mHeaderRightTv.setEnabled(true);
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text));
        } else {
            mHeaderRightTv.setEnabled(false);
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        }
    }

    /**
     * Coordinates below 1 count as unset, so a lat of 0.0 or 0.5 makes a point invalid, as does a
     * blank address.
     */
    private boolean isInvalidLocation(PassPointResJo location) {
        return MyTextUtils.isBlank(location.address) || location.lat < 1 || location.lng < 1;
    }

}
