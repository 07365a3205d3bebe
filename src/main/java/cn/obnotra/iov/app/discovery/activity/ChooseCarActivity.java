/*
 * Shows the user's cars as a checkable list and returns the chosen one. initCarsCheckable loads
 * the cars from the database, sorts them by add time and fills mCarCheckable with one flag per
 * car, true for the car matching the default id. saveChoice reads the flags from the same list
 * instance handed to ChooseCarAdapter, so the adapter's changes to it decide which car the header
 * confirm button returns under "cars".
 */
package cn.obnotra.iov.app.discovery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarInfo;
import cn.obnotra.iov.app.discovery.activity.adapter.ChooseCarAdapter;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseCarActivity extends BaseActivity {

    private static final String INTENT_KEY_CARS_ID = "intent_key_cars_id";
    private static final String INTENT_KEY_DEF_CAR_ID = "intent_key_def_car_id";

    @BindView(R.id.cars_list)
    ListView mCarsList;

    private ArrayList<String> mSupportCarId;
    private List<CarInfo> mCars = null;
    /**
     * Index-aligned with mCars: the n-th flag belongs to the n-th car after sorting.
     */
    private List<Boolean> mCarCheckable = new ArrayList<>();

    public static Intent newIntent(Context context, ArrayList<String> mSupportCarId, String defCarId, PageInfo pageInfo) {
        Intent intent = new Intent(context, ChooseCarActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_CARS_ID, mSupportCarId);
        intent.putExtra(INTENT_KEY_DEF_CAR_ID, defCarId);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSupportCarId = getIntent().getStringArrayListExtra(INTENT_KEY_CARS_ID);
        String defCarId = getIntent().getStringExtra(INTENT_KEY_DEF_CAR_ID);
        setContentView(R.layout.activity_choose_car);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setRightTitle(getString(R.string.confirm));

        // Runs before the adapter is built because it assigns mCars, which the adapter receives.
        initCarsCheckable(defCarId);
        mCarsList.setAdapter(new ChooseCarAdapter(mActivity, mCars, mCarCheckable, mSupportCarId));
    }

    private void initCarsCheckable(String defCarId) {
        mCars = DbHelperCarInfo.getMyCarList(getUserId_2());
        // Sorted before flags are built so each flag lines up with its car.
        ListSortUtils.sort(mCars, new CarInfo.CarAddTimeComparator());
        for (int i = 0; i < mCars.size(); i++) {
            // A null or unknown defCarId leaves every flag false; duplicate ids would flag more
            // than one car.
            if (mCars.get(i).carId.equals(defCarId)) {
                mCarCheckable.add(true);
            } else {
                mCarCheckable.add(false);
            }
        }
    }

    @OnClick(R.id.header_right_title)
    public void saveChoice() {
        CarInfo checkedCar = null;
        for (int i = 0; i < mCarCheckable.size(); i++) {
            // First flagged car wins; with none flagged the result is still RESULT_OK but with a
            // null "cars" extra.
            if (mCarCheckable.get(i)) {
                checkedCar = mCars.get(i);
                break;
            }
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("cars", checkedCar));
        finish();
    }
}
