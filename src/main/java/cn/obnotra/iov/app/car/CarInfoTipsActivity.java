/*
 * Picks one sample picture, header title and tip text from the licence type read from the intent.
 * The driver's-licence hint gets its own set, and every other case gets the vehicle licence set.
 */
package cn.obnotra.iov.app.car;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * Shows where the asked-for numbers stand on a licence: the driver's licence sample for
 * DRIVER_LICENCE_HINT, the vehicle licence sample for the car info screens.
 */
public class CarInfoTipsActivity extends BaseActivity {

    /**
     * Of the four values, only DRIVER_LICENCE_HINT changes what is shown. The other three all
     * produce the same screen.
     */
    public enum DrivingLicenseType {
        DRIVER_LICENCE_HINT, EDIT_CAR_INFO, ADD_CAR_SETTING, SET_CAR_EVENT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_info_tips_activity);
        bindHeaderView();
        setLeftTitle();
        DrivingLicenseType type = IntentExtra.getDrivingLicenseType(getIntent());
        ImageView sampleIv = (ImageView) findViewById(R.id.car_info_tips_iv);
        TextView tipTv = (TextView) findViewById(R.id.car_info_tips_tv);
        // Any other value, null included, takes the else branch.
        if (type == DrivingLicenseType.DRIVER_LICENCE_HINT) {
            setHeaderTitle(getString(R.string.driver_license_sample_title));
            sampleIv.setImageResource(R.drawable.driver_license_sample);
            tipTv.setText(R.string.driver_license_sample_tip);
        } else {
            setHeaderTitle(getString(R.string.driving_license_sample_title));
            sampleIv.setImageResource(R.drawable.driving_license_sample);
            tipTv.setText(R.string.driving_license_sample_tip);
        }
    }
}
