/*
 * Keeps one group's sharing state in step with the server by polling. The constructor sends a
 * first request at once. startUpdateTeamData posts a run on the main-looper handler, and each
 * answer goes through onStatus. onStatus stores the end time, start time and count, calls the
 * listener if one is set, and posts the next run after ten seconds only while updating is on and
 * the sharing still goes on. stopUpdateTeamData, or an answer showing the sharing over, ends the
 * cycle; every post first removes any earlier run, so at most one run waits at a time.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.home.team.util.TeamStatusCallback;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the location sharing (team) status of one group while its chat shows: asks the server
 * every few seconds and tells the listener whether sharing goes on, how many share, whether that
 * number changed, and the end (minutes left) and start times.
 */
public class CircleTeamStatusController {

    public interface DataListener {
        void onStatusUpdate(boolean isTeamOngoing, int shareUserCount, boolean memberChange,
                            long endTimeInMinutes, long startTime);
    }

    private static final long UPDATE_INTERVAL_MS = 10 * 1000;

    private final Activity mActivity;
    private final String mGroupId;
    /**
     * Runs the scheduled requests on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DataListener mDataListener;
    /**
     * True from startUpdateTeamData until stopUpdateTeamData or an answer showing the sharing
     * over; only while it is true does an answer schedule the next request.
     */
    private boolean mIsUpdating;
    /**
     * Seconds since the epoch, as compared in isTeamOngoing; 0 when the group is missing from the
     * answer.
     */
    private long mEndTime;
    private long mStartTime;
    /**
     * The last count seen; -1 means no answer yet, so the first answer never counts as a member
     * change.
     */
    private int mShareUserCount = -1;

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            requestStatus();
        }
    };

    public CircleTeamStatusController(Activity activity, String groupId) {
        mActivity = activity;
        mGroupId = groupId;
        // Fetches the state at once; unless startUpdateTeamData has run by the time this answer
        // comes, it schedules no further request.
        requestStatus();
    }

    public void setDataListener(DataListener listener) {
        mDataListener = listener;
    }

    /** Whether the group's sharing goes on now (its end, in seconds, is still to come). */
    public boolean isTeamOngoing() {
        // Now is cut to whole seconds: with the end at 1000 and now at 999 500 ms, 1000 > 999, so
        // the sharing still goes on; an end of 0 never does.
        return mEndTime > System.currentTimeMillis() / 1000;
    }

    public void startUpdateTeamData() {
        if (mIsUpdating) {
            return;
        }
        mIsUpdating = true;
        // Dropping a pending run first keeps a single run queued; posting rather than calling
        // sends the request from the main thread.
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.post(mUpdateRunnable);
    }

    public void stopUpdateTeamData() {
        mIsUpdating = false;
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private void requestStatus() {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(mGroupId);
        TeamUtils.getGroupTeamStatus(mActivity, null, groupIds, new TeamStatusCallback() {
            @Override
            public void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams) {
                onStatus(teams);
            }
        });
    }

    private void onStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams) {
        GroupTeamStatusTask.ResJO.Result.GroupStatusInfo info = null;
        // Picks this group's entry out of the answer; a null list, null entries and other groups
        // are skipped, and with no match end, start and count stay 0.
        if (teams != null) {
            for (GroupTeamStatusTask.ResJO.Result.GroupStatusInfo item : teams) {
                if (item != null && mGroupId.equals(item.gid)) {
                    info = item;
                    break;
                }
            }
        }
        long end = 0;
        long start = 0;
        int count = 0;
        if (info != null) {
            end = info.end;
            start = info.start;
            count = info.num;
        }
        mEndTime = end;
        mStartTime = start;
        // Compared before the field is overwritten: an earlier 3 and now 4 gives true; -1 (no
        // earlier answer) and now 4 gives false.
        boolean memberChange = mShareUserCount >= 0 && count != mShareUserCount;
        mShareUserCount = count;
        boolean ongoing = isTeamOngoing();
        // Whole minutes left, rounded down: an end 150 s away gives 2; when the sharing is over it
        // is 0.
        long minutesLeft = ongoing ? (mEndTime - System.currentTimeMillis() / 1000) / 60 : 0;
        if (mDataListener != null) {
            mDataListener.onStatusUpdate(ongoing, count, memberChange, minutesLeft, mStartTime);
        }
        // A stop that came while a request was out leaves the flag false, so its answer schedules
        // nothing; once the sharing is over the flag is cleared and a later startUpdateTeamData
        // can start again.
        if (mIsUpdating) {
            if (ongoing) {
                mHandler.removeCallbacks(mUpdateRunnable);
                mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MS);
            } else {
                mIsUpdating = false;
            }
        }
    }
}
