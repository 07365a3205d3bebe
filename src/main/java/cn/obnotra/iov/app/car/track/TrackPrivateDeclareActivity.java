/*
 * Shows a privacy notice before the trip list and lets the user either enter the list or set a
 * pattern password first. onCreate copies the car id, group id and type, start type and start time
 * from the launching intent. It alerts the user if a trace password is set, then deletes the
 * stored trace password for the current user. Both click handlers choose the group-based
 * navigation when group id and type are both present, and the time-based one otherwise. A result
 * for request 2035 is passed back to this activity's own caller unchanged.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.cstonline.kartor3.R;

public class TrackPrivateDeclareActivity extends BaseActivity {

    @BindView(R.id.enter_track_now)
    TextView mEnterNow;
    /**
     * These fields are read once from the intent in onCreate and later passed on to the track list
     * or the pattern screen.
     */
    private String mCid;
    private String mGroupId;
    private String mGroupType;
    private TrackListActivity.StartType mStartType;
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_private_declare_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        mCid = IntentExtra.getCarId(getIntent());
        mGroupId = IntentExtra.getGroupId(getIntent());
        mGroupType = IntentExtra.getGroupType(getIntent());
        mStartType = IntentExtra.getTrackListStartType(getIntent());
        time = IntentExtra.getTraceStartTime(getIntent());
        // The lookup may return null, and the alert appears only when a password exists and is
        // marked as set.
        TracePassword pwd = AppHelper.getInstance().getUserInfoData().getTracePassword(getUserId_2());
        if (pwd != null && pwd.isPasswordSetted()) {
            DialogUtils.showAlertDialog(this, getString(R.string.tip), getString(R.string.trace_password_prompt),
                    getString(R.string.know), null);
        }

        // Runs whether or not a password was found, so every stored trace password for this user
        // is removed when this screen is created.
        AppHelper.getInstance().getUserInfoData().deleteTracePassword(getUserId_2());
    }

    @OnClick(R.id.enter_track_now)
    public void useNow() {
        // Both values must be non-empty. For example, a group id with an empty group type falls
        // through to the time-based branch.
        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(mGroupType)) {
            ActivityNav.car().startTrackListActivity(mActivity, mCid, mGroupId, mGroupType
                    , mStartType, IntentExtra.getPageInfo(getIntent()));
            finish();
        } else {
            // Only the QUOTATION path keeps this activity open after launching the list; the other
            // two paths finish it.
            if (mStartType == TrackListActivity.StartType.QUOTATION){

                ActivityNav.car().startTrackListActivity(mActivity, mCid, time
                        , mStartType, IntentExtra.getPageInfo(getIntent()));
            }else {
                ActivityNav.car().startTrackListActivity(mActivity, mCid, time
                    , mStartType, IntentExtra.getPageInfo(getIntent()));
                finish();

            }

        }
    }

    @OnClick(R.id.track_pwd_set_btn)
    public void setPwd() {
        // This uses the same group versus time split as useNow, but it always finishes afterward.
        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(mGroupType)) {
            ActivityNav.common().startCreatePattern(mActivity, mCid, mGroupId, mGroupType
                    , mStartType, IntentExtra.getPageInfo(getIntent()));
        } else {
            ActivityNav.common().startCreatePattern(mActivity, mCid, time
                    , mStartType, IntentExtra.getPageInfo(getIntent()));
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //引用评论
        if (requestCode == 2035 && resultCode == RESULT_OK && data != null) {
            CommentQuoteData commentQuoteData = (CommentQuoteData) data.getSerializableExtra("data");
            Intent intent = new Intent();
            // The quote object is forwarded under the same "data" key, so this activity's caller
            // reads it exactly as it was received.
            intent.putExtra("data", commentQuoteData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
