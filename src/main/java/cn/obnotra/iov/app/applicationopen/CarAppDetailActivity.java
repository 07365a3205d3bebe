/*
 * Reads a car id, an app id and a has-car-id flag from the launching intent, and fills the
 * activity's content view with one of two detail fragments. Both fragments get a photo callback
 * that opens the tapped pictures in BasePhotoViewActivity. When the activity is recreated, it does
 * not add a new fragment but hands the callback to the restored one. openApp passes an app and a
 * car to CarAppUtils.openCarApp.
 */
package cn.obnotra.iov.app.applicationopen;

import android.content.Intent;
import android.os.Bundle;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.applicationopen.model.PhotoCallBack;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.sys.IntentExtra;

import java.util.List;

/**
 * Shows an app's details: for one car when the caller gave a car id, otherwise for all the
 * user's cars. Tapped pictures open in the photo viewer; an added app opens for the chosen car.
 */
public class CarAppDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageInfoStatic();
        Intent intent = getIntent();
        String carId = IntentExtra.getCarId(intent);
        String appId = IntentExtra.getAppId(intent);
        boolean isHasCarId = IntentExtra.getIsHasCarId(intent);

        // One callback serves both fragment types and sends any tap to showPhotos with the full
        // list and the tapped index.
        PhotoCallBack callBack = new PhotoCallBack() {
            @Override
            public void onPhotoItemClick(List<String> pics, int position) {
                showPhotos(pics, position);
            }
        };
        // Only a fresh start adds a fragment; after recreation the fragment manager has already
        // put one back, and adding another would stack a second fragment in the same container.
        if (savedInstanceState == null) {
            if (isHasCarId) {
                CarAppDetailFragment fragment = CarAppDetailFragment.newInstance(carId, appId);
                fragment.setPhotoCallBack(callBack);
                getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            } else {
                AppDetailFragment fragment = AppDetailFragment.newInstance(appId);
                fragment.setPhotoCallBack(callBack);
                getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            }
        } else {
            // The restored fragment is found by its container, and the callback is set on it again
            // so that its taps reach this activity instance.
            Object restored = getFragmentManager().findFragmentById(android.R.id.content);
            if (restored instanceof CarAppDetailFragment) {
                ((CarAppDetailFragment) restored).setPhotoCallBack(callBack);
            } else if (restored instanceof AppDetailFragment) {
                ((AppDetailFragment) restored).setPhotoCallBack(callBack);
            }
        }
    }

    private void showPhotos(List<String> pics, int position) {
        // A null or empty list opens no viewer.
        if (pics == null || pics.isEmpty()) {
            return;
        }
        BasePhotoViewActivity.PhotosData data = new BasePhotoViewActivity.PhotosData();
        // The viewer takes an array of paths, so the list is copied into one of the same size.
        data.filePath = pics.toArray(new String[pics.size()]);
        data.currentItemIndex = position;
        Intent intent = new Intent(this, BasePhotoViewActivity.class);
        intent.putExtra(BasePhotoViewActivity.INTENT_EXTRA_PHOTOS_DATA, data);
        startActivity(intent);
    }

    /**
     * Opens the app for the car.
     */
    public void openApp(String carId, CarAppInfo appInfo) {
        // Delegates to CarAppUtils.openCarApp, which does nothing when the app has no address.
        CarAppUtils.openCarApp(this, appInfo, carId);
    }
}
