/*
 * Shows the drive-mode K-play fragment full screen: onCreate builds a bare FrameLayout as the
 * content view and adds a new KplayFragment into it, tagged so it is added only once.
 */
package cn.obnotra.iov.app.drive;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.drive.drivekplay.KplayFragment;

/**
 * K-play of drive mode on its own screen: hosts the drive-mode K-play fragment.
 */
public class KplayActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "drive_kplay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        // The container needs an id because the fragment transaction names it by id, and the
        // fragment manager uses that id to put the fragment back after the activity is recreated.
        container.setId(android.R.id.custom);
        setContentView(container);
        // After recreation the fragment manager has already restored the tagged fragment, so
        // adding another would stack a second copy.
        if (getFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.custom, KplayFragment.newInstance(), FRAGMENT_TAG)
                    .commit();
        }
    }
}
