/*
 * Shows a local image file for the user to check before sending it, and returns its path to the
 * caller. onCreate reads the path from the "photoPath" extra, inflates the layout, binds the
 * views, then loads the file through the image loader into the image view. When loading completes,
 * the bitmap is also handed to the PhotoView, where each tap hides or shows the header. Tapping
 * the header's right title returns RESULT_OK with the path and finishes. A missing path or a null
 * bitmap shows a retry toast and finishes.
 */
package cn.obnotra.iov.app.chat.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class PreViewPhotoActivity extends BaseActivity {
    /**
     * Key for the incoming path extra, and also for the path placed in the result intent.
     */
    public static final String INTENT_EXTRA_PHOTO_PATH = "photoPath";

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    @BindView(R.id.image)
    ImageView image;

    private String mPhotoPath;

    /**
     * Tracks whether the header is shown; starts true and flips on each tap of the photo.
     */
    private Boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();

        setContentView(R.layout.activity_view_thumbnail);
        bindHeaderView();
        ButterKnife.bind(mActivity); // bind views

        // Needs the bound views from the step above and mPhotoPath from getIntentData.
        initView();
    }

    /**
     * A null bundle, a missing key and an empty string all fail the check and call onError; for
     * example "" fails length() > 0.
     */
    private void getIntentData() {
        boolean checksPassed = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhotoPath = bundle.getString(INTENT_EXTRA_PHOTO_PATH);

            if (mPhotoPath != null && mPhotoPath.length() > 0) {
                checksPassed = true;
            }
        }

        if (!checksPassed) {
            onError();
        }
    }

    private void initView() {
        setLeftTitle();
        setRightTitle(getString(R.string.send));
        ImageLoaderHelper.displayImage("file://" + mPhotoPath, image, ImageLoaderHelper.OPTIONS_TRACE_THUMBNAIL_DEFAULT,
                new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Only completion is handled; the started, failed and cancelled callbacks do
                // nothing. A completed load with a null bitmap ends the screen through onError.
                if (bitmap != null) {
                    Log.e("bitmap.getByteCount()", bitmap.getByteCount() + "");
                    mPhotoView.bindPhoto(bitmap);
                    mPhotoView.enableImageTransforms(true);
                    mPhotoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap flips between gone and visible, so two taps bring the
                            // header back.
                            if (isVisible) {
                                ViewUtils.gone(mHeaderView);
                                isVisible = false;
                            } else {
                                ViewUtils.visible(mHeaderView);
                                isVisible = true;
                            }
                        }
                    });
                } else {
                    onError();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        },null);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shared by bad intent data and a failed image load: shows the retry toast, then closes the
     * screen.
     */
    private void onError() {
        ToastUtils.showFailure(this, getString(R.string.error_retry));
        finish();
    }

    @OnClick(R.id.header_right_title)
    void onSendBtnClick() {
        // 传递 路径
        Intent data = getIntent();
        // The launch intent is sent back as the result, so its other extras return too; putExtra
        // replaces only the path key.
        data.putExtra(INTENT_EXTRA_PHOTO_PATH, mPhotoPath);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        // The field is checked because it may already be null; it is cleared and dropped before
        // the base class tears down.
        if (mPhotoView != null) {
            mPhotoView.clear();
            mPhotoView = null;
        }
        super.onDestroy();
    }
}
