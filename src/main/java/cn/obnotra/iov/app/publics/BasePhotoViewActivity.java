/*
 * Shows a full-screen, swipeable gallery of image files and offers to save the current image or
 * act on a QR code found in it. Callers pass a serialized PhotosData in the launching Intent under
 * INTENT_EXTRA_PHOTOS_DATA. onCreate binds the views, and initViews reads PhotosData, builds a
 * PhotoPagerAdapter over its paths and selects the start page. Page fragments register
 * OnScreenListener objects in the shared mScreenListeners set. onTouchIntercept polls them to
 * decide which swipe directions the pager leaves to the page, and page selection notifies them. A
 * long press on a photo or a tap on the function button opens an action dialog whose entries
 * depend on the current bitmap.
 */
package cn.obnotra.iov.app.publics;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.photogallery.IPhotoViewActivity;
import cn.obnotra.iov.app.photogallery.PhotoPagerAdapter;
import cn.obnotra.iov.app.photogallery.PhotoViewPager;
import cn.obnotra.iov.app.user.QRCodeUtils;
import cn.obnotra.iov.app.util.FileUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 图片浏览
 * <p>
 * Activity需要手动创建PhotosData对象，放到Intent的metaData中
 */
public class BasePhotoViewActivity extends BaseActivity implements PhotoViewPager.OnInterceptTouchListener,
        ViewPager.OnPageChangeListener, IPhotoViewActivity {

    /**
     * Extras key that callers must use for the PhotosData; initViews reads the same key.
     */
    public static final String INTENT_EXTRA_PHOTOS_DATA = "mPhotosData";
    /**
     * Listeners registered by pages. Being a HashSet, adding one listener twice keeps a single
     * entry, and the iteration order in onTouchIntercept is unspecified.
     */
    HashSet<OnScreenListener> mScreenListeners = new HashSet<OnScreenListener>();
    @BindView(R.id.viewpager)
    PhotoViewPager mViewPager;
    @BindView(R.id.func_btn)
    View mFuncBtn;
    private CommonActionDialog mFuncBtnDialog;
    private PhotoPagerAdapter mPhotoPagerAdapter;
    private PhotosData mPhotosData = null;
    /**
     * True while the pager is dragging or settling; it drives the enabled state of the function
     * button.
     */
    private boolean mViewScrolling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_view);
        // Binding must happen before initViews, which reads mViewPager and mFuncBtn.
        ButterKnife.bind(this);
        setPageInfoStatic();
        initViews();
    }

    private void initViews() {
        Bundle metaData = getIntent().getExtras();
        if (metaData != null) {
            mPhotosData = (PhotosData) metaData.getSerializable(INTENT_EXTRA_PHOTOS_DATA);
        } else {
            // With no extras mPhotosData stays null, so the check below hides the pager and the
            // button.
            onInitError(true);
        }

        // A missing or empty path list skips adapter setup, leaving mPhotoPagerAdapter null, so
        // getCurrentItemData returns null and isFragmentActive returns false.
        if (mPhotosData == null || mPhotosData.filePath == null || mPhotosData.filePath.length <= 0) {
            mViewPager.setVisibility(View.GONE);
            mFuncBtn.setVisibility(View.GONE);
            return;
        }

        mViewPager = (PhotoViewPager) findViewById(R.id.viewpager);

        mViewPager.setPageMargin(calculateViewPagerPageMargin());

        mViewPager.setOnInterceptTouchListener(BasePhotoViewActivity.this);
        mViewPager.setOnPageChangeListener(BasePhotoViewActivity.this);

        mPhotoPagerAdapter = new PhotoPagerAdapter(getFragmentManager(), mPhotosData.filePath);
        mViewPager.setAdapter(mPhotoPagerAdapter);
        // Keeps up to five pages on each side of the current one alive rather than recreating
        // them.
        mViewPager.setOffscreenPageLimit(5);

        int itemIndex = mPhotosData.currentItemIndex;
        // An out-of-range start index, such as 7 with three paths or -1, falls back to the first
        // page.
        if (itemIndex < 0 || itemIndex >= mPhotosData.filePath.length) {
            itemIndex = 0;
        }
        mViewPager.setCurrentItem(itemIndex);
    }

    /**
     * The gap between pages is 20% of the screen width; for example, a 1080 px wide screen gives
     * 216 px.
     */
    private int calculateViewPagerPageMargin() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) (dm.widthPixels * 20 * 0.01);
    }

    /**
     * True only when the fragment's adapter position equals the current page, and false before the
     * adapter exists.
     */
    @Override
    public boolean isFragmentActive(Fragment fragment) {
        return mViewPager != null && mPhotoPagerAdapter != null &&
                mViewPager.getCurrentItem() == mPhotoPagerAdapter.getItemPosition(fragment);
    }

    @Override
    public void onPhotoViewClick() {
        finish();
    }

    @Override
    public void OnPhotoViewLongClick() {
        showFuncBtnDialog();
    }

    /**
     * Returns the adapter's bitmap for the current page, or null when the gallery was not set up.
     */
    private Bitmap getCurrentItemData() {
        if (mViewPager == null || mPhotoPagerAdapter == null) {
            return null;
        }
        return mPhotoPagerAdapter.getItemData();
    }

    @OnClick(R.id.func_btn)
    void onFuncBtnClick() {
        showFuncBtnDialog();
    }

    /**
     * The button is disabled for every scroll state except idle.
     */
    private void changeFuncBtnEnableStatus() {
        mFuncBtn.setEnabled(!mViewScrolling);
    }

    private void showFuncBtnDialog() {
        // The action list is rebuilt on each show. "Save" is always at index 0, and "decode QR
        // code" is added at index 1 only when decoding the current bitmap yields non-blank text,
        // which matches the switch cases below.
        List<ActionDialogAdapter.FontColor> actions = new ArrayList<>();
        actions.add(new ActionDialogAdapter.FontColor(getString(R.string.save)));
        if (MyTextUtils.isNotBlank(QRCodeUtils.decodeQRCodeBitmap(getCurrentItemData()))) {
            actions.add(new ActionDialogAdapter.FontColor(getString(R.string.decode_qrcode)));
        }

        // The dialog and its click listener are created once and reused; later calls only replace
        // the content.
        if (mFuncBtnDialog == null) {
            mFuncBtnDialog = new CommonActionDialog(mActivity);
            mFuncBtnDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mFuncBtnDialog.dismiss();
                    // The bitmap is read when the item is clicked, so it belongs to whichever page
                    // is current at that moment.
                    Bitmap bitmapToSave = getCurrentItemData();
                    switch (position) {
                        case 0:
                            if (bitmapToSave == null) {
                                ToastUtils.showToast(mActivity, getString(R.string.album_save_file_fail), false);
                            } else {
                                // The target file path is derived from the source path of the
                                // current page.
                                String saveFilePath = LocalFliePathConfig.getImageSaveFilePath(
                                        mPhotosData.filePath[mViewPager.getCurrentItem()]);
                                if (!FileUtils.saveBitmapToFile(bitmapToSave, saveFilePath)) {
                                    ToastUtils.showToast(mActivity, getString(R.string.album_save_file_fail), false);
                                } else {
                                    ToastUtils.showToast(mActivity,
                                            getString(R.string.album_save_file,
                                                    LocalFliePathConfig.getChatImageSavePath()), true);
                                    // Asks the media scanner to index the new file so it shows up
                                    // in gallery apps.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(new File(saveFilePath));
                                    intent.setData(uri);
                                    mActivity.sendBroadcast(intent);
                                }
                            }
                            break;
                        case 1:
                            KartorStatsCommonAgent.onEvent(mActivity, "19980001011");
                            // The QR code is decoded again from the bitmap that was current when
                            // the item was clicked.
                            String qrCode = QRCodeUtils.decodeQRCodeBitmap(bitmapToSave);
                            QRCodeUtils.onScanQRCodeResult(mActivity, qrCode);
                            break;
                    }
                }
            });
        }
        mFuncBtnDialog.addDialogContent(actions);
        mFuncBtnDialog.show();
    }

    @Override
    public void addScreenListener(OnScreenListener listener) {
        mScreenListeners.add(listener);
    }

    @Override
    public void removeScreenListener(OnScreenListener listener) {
        mScreenListeners.remove(listener);
    }

    /**
     * Once any listener claims a direction, later listeners are not asked about it, but every
     * listener still receives onViewActivated. For example, if A claims left and B claims right,
     * the result is BOTH.
     */
    @Override
    public PhotoViewPager.InterceptType onTouchIntercept(float x, float y) {
        boolean interceptMoveLeft = false;
        boolean interceptMoveRight = false;
        for (OnScreenListener listener : mScreenListeners) {
            if (!interceptMoveLeft) {
                interceptMoveLeft = listener.onInterceptMoveLeft(x, y);
            }
            if (!interceptMoveRight) {
                interceptMoveRight = listener.onInterceptMoveRight(x, y);
            }
            // notify screen activation
            listener.onViewActivated();
        }
        PhotoViewPager.InterceptType interceptType = PhotoViewPager.InterceptType.NONE;
        if (interceptMoveLeft && interceptMoveRight) {
            interceptType = PhotoViewPager.InterceptType.BOTH;
        } else if (interceptMoveLeft) {
            interceptType = PhotoViewPager.InterceptType.LEFT;
        } else if (interceptMoveRight) {
            interceptType = PhotoViewPager.InterceptType.RIGHT;
        }
        return interceptType;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling.
        mViewScrolling = (ViewPager.SCROLL_STATE_IDLE != state);
        changeFuncBtnEnableStatus();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page notifies every listener and makes the function button visible again.
        setViewActivated();
        ViewUtils.visible(mFuncBtn);
    }

    private void setViewActivated() {
        for (OnScreenListener listener : mScreenListeners) {
            listener.onViewActivated();
        }
    }

    /**
     * Serializable so it can travel in Intent extras. filePath holds the image paths, and
     * currentItemIndex is the start page, which initViews clamps.
     */
    public static final class PhotosData implements Serializable {
        private static final long serialVersionUID = -504329390812701138L;
        public String[] filePath;
        public int currentItemIndex;
    }
}
