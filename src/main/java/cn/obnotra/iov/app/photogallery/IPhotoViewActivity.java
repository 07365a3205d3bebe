package cn.obnotra.iov.app.photogallery;

import android.app.Fragment;

import cn.obnotra.iov.app.publics.OnScreenListener;

/**
 * A screen that pages through photos (PhotoViewPager): its photo pages ask whether they are the
 * current page, report taps and long presses, and register to be asked about touches.
 */
public interface IPhotoViewActivity {

    boolean isFragmentActive(Fragment fragment);

    void onPhotoViewClick();

    void OnPhotoViewLongClick();

    void addScreenListener(OnScreenListener listener);

    void removeScreenListener(OnScreenListener listener);
}
