/*
 * Shows a local image file full screen, with a header whose right title saves a copy. onCreate
 * reads the path from the "photoPath" extra and decodes the file with BitmapFactory. It binds the
 * bitmap to the PhotoView, where each tap hides or shows the header. Saving copies the file into
 * the chat image folder under its own name, then asks the media scanner to index the copy. A
 * missing path or a failed decode shows a retry toast and finishes.
 */
package cn.obnotra.iov.app.chat.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.FileUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.io.File;

public final class ViewPhotoActivity extends BaseActivity {
    /**
     * Key for the incoming path extra.
     */
    public static final String INTENT_EXTRA_PHOTO_PATH = "photoPath";

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private String mPhotoPath;

    /**
     * Tracks whether the header is shown; starts true and flips on each tap of the photo.
     */
    private Boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();

        setContentView(R.layout.activity_view_photo);
        bindHeaderView();
        ButterKnife.bind(mActivity); // bind views

        initView();
    }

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

    /**
     * Any decode failure, including OutOfMemoryError, is swallowed and leaves bitmap null, which
     * leads to onError below.
     */
    private void initView() {
        setLeftTitle();
        setRightTitle(getString(R.string.save));
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(mPhotoPath);
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        }

        if (bitmap != null) {
            mPhotoView.bindPhoto(bitmap);
            mPhotoView.enableImageTransforms(true);
            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips between gone and visible, so two taps bring the header back.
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
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shared by bad intent data and a failed decode: shows the retry toast, then closes the
     * screen.
     */
    private void onError() {
        ToastUtils.showFailure(this, getString(R.string.error_retry));
        finish();
    }

    /**
     * The file name is the text after the last '/': "/sdcard/DCIM/a.jpg" gives "a.jpg". With no
     * slash, lastIndexOf returns -1, the +1 makes 0, and the whole path is used. An exception
     * leaves saved false.
     */
    @OnClick(R.id.header_right_title)
    void onSaveBtnClick() {
        boolean saved = false;
        String savePath = LocalFliePathConfig.getChatImageSavePath();
        String fileName = null;
        try {
            fileName = mPhotoPath.substring(mPhotoPath.lastIndexOf("/") + 1);
            saved = FileUtils.copyFile(mPhotoPath, savePath, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (saved) {
            // The toast names the folder the copy was saved to.
            String text = getString(R.string.picture_save_to, savePath);
            ToastUtils.showToast(this, text, true);
            // 通知系统扫描保存的文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Points at the new copy in the save folder, not at the source file.
            Uri uri = Uri.fromFile(new File(savePath, fileName));
            intent.setData(uri);
            // The broadcast is sent through the application context from AppHelper.
            AppHelper.getInstance().getContext().sendBroadcast(intent);
        } else {
            ToastUtils.showToast(this, getString(R.string.save_picture_fail), false);
        }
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
