/*
 * Shows one picture full screen. If the intent gives a non-empty photo path, ImageLoaderHelper
 * fetches it; otherwise a drawable resource id from the intent is decoded instead. initView first
 * hides every state view, then either shows the image at once or shows the loading and mask views
 * until the loader's listener calls showImage or showFailView. Only a loaded picture is kept in
 * mBitmap and turns on the function button. That button's dialog saves the bitmap and, when a QR
 * code is found in it, offers to decode it. A tap on the mask or the photo closes the screen.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.ui.PhotoView;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.util.FileUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * show big image of Photo uri or drawable
 */
public class ViewAvatarPhotoActivity extends BaseActivity {

    /**
     * Intent extra keys read by getIntentData; a non-empty photo path wins over the drawable id.
     */
    public static final String INTENT_EXTRA_PHOTO_PATH = "photoPath";
    public static final String INTENT_EXTRA_DRAWABLE_ID = "drawableId";

    private String mPhotoPath;
    private int mDrawable;

    /**
     * Stays null while the drawable fallback is shown, but the function button is hidden then, so
     * the dialog that reads this field cannot be opened in that state.
     */
    private Bitmap mBitmap = null; // The original Bitmap

    @BindView(R.id.click_mask_view)
    View mClickMaskView;
    @BindView(R.id.fail_view)
    View mFailView;
    @BindView(R.id.loading)
    View mLoadingView;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.func_btn)
    View mFuncBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the picture can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_avatar_photo);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and initView below relies on these fields.
        ButterKnife.bind(mActivity);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mPhotoPath = intent.getStringExtra(INTENT_EXTRA_PHOTO_PATH);
        // A missing drawable extra gives 0.
        mDrawable = intent.getIntExtra(INTENT_EXTRA_DRAWABLE_ID, 0);
    }

    private void initView() {
        // All five state views start hidden, and each branch below turns on only the ones it
        // needs.
        ViewUtils.gone(mLoadingView, mClickMaskView, mFailView, mPhotoView, mFuncBtn);

        // A null or empty path skips loading and goes straight to the drawable fallback.
        if (MyTextUtils.isEmpty(mPhotoPath)) {
            showImage(null);
        } else {
            // The loading view and the tap mask stay up until one of the listener callbacks swaps
            // them out, so the user can still tap the mask to close the screen while waiting.
            ViewUtils.visible(mLoadingView, mClickMaskView);

            ImageLoaderHelper.loadImage(mPhotoPath, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    showFailView();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    showImage(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

        }
    }

    /**
     * Given a bitmap, it keeps it, shows the function button and enables image transforms; given
     * null, it decodes mDrawable, hides the button and disables transforms. Both cases then bind
     * the bitmap and swap the loading views for the photo.
     */
    private void showImage(Bitmap bitmap) {

        try {
            if (bitmap != null) {
                ViewUtils.visible(mFuncBtn);
                mBitmap = bitmap;
                mPhotoView.enableImageTransforms(true);
            } else {
                ViewUtils.gone(mFuncBtn);
                // The fallback drawable is only shown, not kept as the original Bitmap
                bitmap = BitmapFactory.decodeResource(mActivity.getResources(), mDrawable);
                mPhotoView.enableImageTransforms(false);
            }

            mPhotoView.bindPhoto(bitmap);

            ViewUtils.visible(mPhotoView);
            ViewUtils.gone(mLoadingView, mClickMaskView);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            showFailView();
        } catch (Exception e) {
            e.printStackTrace();
            showFailView();
        }
    }

    private void showFailView() {
        ViewUtils.visible(mFailView, mClickMaskView);
        ViewUtils.gone(mLoadingView, mPhotoView);
    }

    @OnClick(R.id.click_mask_view)
    void onMaskViewClick() {
        onTapScreen();
    }

    @OnClick(R.id.photo_view)
    void onAvatarViewClick() {
        onTapScreen();
    }

    /**
     * Any tap on the mask or the photo ends the activity.
     */
    private void onTapScreen() {
        finish();
    }

    @OnClick(R.id.func_btn)
    void onFuncBtnClick() {
        showFuncBtnDialog();
    }

    /**
     * Built on first use and reused afterwards, so the item list and the QR text captured below
     * stay as they were at that first opening.
     */
    private CommonActionDialog mFuncBtnDialog;

    private void showFuncBtnDialog() {
        if (mFuncBtnDialog == null) {
            mFuncBtnDialog = new CommonActionDialog(mActivity);

            List<ActionDialogAdapter.FontColor> listDialog = new ArrayList<>();
            ActionDialogAdapter.FontColor saveFontColor = new ActionDialogAdapter.FontColor(getString(R.string.save));
            listDialog.add(saveFontColor);
            // The QR code is decoded from the kept bitmap only once, while the dialog is built. A
            // non-blank result adds a second item, so index 0 is save and index 1 is decode.
            final String qrcode = QRCodeUtils.decodeQRCodeBitmap(mBitmap);
            if (MyTextUtils.isNotBlank(qrcode)) {
                ActionDialogAdapter.FontColor decodeQRCodeFontColor = new ActionDialogAdapter.FontColor(
                        getString(R.string.decode_qrcode)
                );
                listDialog.add(decodeQRCodeFontColor);
            }
            mFuncBtnDialog.addDialogContent(listDialog);
            mFuncBtnDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int i) {
                    mFuncBtnDialog.dismiss();
                    switch (i) {
                        case 0:
                            // The target path comes from LocalFliePathConfig, and the same path is
                            // used for the toast and the scan broadcast.
                            String fileName = LocalFliePathConfig.getAvatarImageSaveFilePath();
                            boolean success = FileUtils.saveBitmapToFile(
                                    mBitmap,
                                    fileName
                            );
                            if (success) {
                                ToastUtils.showToast(
                                        mActivity,
                                        getString(R.string.picture_save_to, fileName),
                                        true
                                );

                                // The media-scanner broadcast for the saved file lets the media
                                // store index it, so gallery apps can show it.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File file = new File(fileName);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                mActivity.sendBroadcast(intent);
                            } else {
                                ToastUtils.showToast(
                                        mActivity,
                                        getString(R.string.save_picture_fail),
                                        false
                                );
                            }
                            break;
                        case 1:
                            // Records a statistics event, then hands the decoded text to
                            // QRCodeUtils.
                            KartorStatsCommonAgent.onEvent(mActivity, "19980001011");
                            QRCodeUtils.onScanQRCodeResult(mActivity, qrcode);
                            break;
                    }
                }
            });
        }

        mFuncBtnDialog.show();
    }

}
