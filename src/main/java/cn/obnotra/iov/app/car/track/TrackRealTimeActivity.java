package cn.obnotra.iov.app.car.track;

/**
 * One driving action on the track the car is driving now: like TrackActionViewActivity, but the
 * track runs up to now and is fetched again every 30 s while the screen is shown.
 */
public class TrackRealTimeActivity extends TrackActionViewActivity {

    private static final long REFRESH_INTERVAL_MS = 30 * 1000;

    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            getTrackPoints();
            mMainHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    @Override
    protected long getQueryEndTime() {
        return System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainHandler.removeCallbacks(mRefreshRunnable);
        mMainHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMainHandler.removeCallbacks(mRefreshRunnable);
    }
}
