/*
 * Collects the original and copy images of a driving licence for a car and sends them to the
 * server. Each upload button records which slot it fills in mImageIndex and opens a
 * camera-or-album dialog. The chosen image comes back through onActivityResult, and setImagePath
 * scales it into a per-slot temp file and previews it. The header's complete button requires both
 * slots, uploads the two files one after the other, then submits the two returned URLs with the
 * car id through saveImagePath. A blocking dialog covers the upload chain and is dismissed on each
 * branch that ends it.
 */
package cn.obnotra.iov.app.insure;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.webapi.task.uploadDrivingLicenseTask;
import cn.cstonline.kartor3.R;

import com.makeramen.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class InsureInfoPerfectActivity extends BaseActivity {
    //原件图片
    @BindView(R.id.driving_listense_original) RoundedImageView mOriginalImage;
    //副本图片
    @BindView(R.id.driving_listense_copy) RoundedImageView mCopyImage;

    /**
     * Slot values for mImageIndex; setImagePath also passes them to TempFileProvider, so each slot
     * scales into its own upload file.
     */
    private static final int IMAGE_PATH_ORIGINAL_INDEX = 1;
    private static final int IMAGE_PATH_COPY_INDEX = 2;

    /**
     * Stays 0 until an upload button is pressed; with 0, setImagePath's switch matches no slot, so
     * no path or preview is set.
     */
    private int mImageIndex = 0;
    private String mCarId;

    /**
     * Local paths of the scaled images, null until a slot succeeds; completeBtnClick checks these
     * to decide whether both images are present.
     */
    private String mOriginalImagePath;
    private String mCopyImagePath;

    /**
     * Holds the URL returned for the original image between the first and second upload, so
     * saveImagePath can receive both URLs.
     */
    private String mImgPathUrl;//图片上传路径
    /**
     * Built on first use in setImageDialog and reused for both slots.
     */
    private CommonActionDialog chooseDialog;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the header and ButterKnife bindings, which look up views
        // in it.
        setContentView(R.layout.insure_info_perfect_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        // Reads the car id before any click can reach saveImagePath, which sends it.
        getIntentData();
        initView();
    }


    private void getIntentData() {
        mCarId = IntentExtra.getCarId(getIntent());
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.perfect_information));
        setPageInfoStatic();
        setRightTitle(getString(R.string.complete));
        // Created here because completeBtnClick and the upload callbacks show and dismiss it.
        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.original_upload_btn) void uploadOriginalImageClick() {
        // The slot is recorded before the dialog opens, because the picked image only arrives
        // later in onActivityResult, which does not say which button started it.
        mImageIndex = IMAGE_PATH_ORIGINAL_INDEX;
        setImageDialog();
    }

    @OnClick(R.id.copy_upload_btn) void uploadCopyImageClick() {
        mImageIndex = IMAGE_PATH_COPY_INDEX;
        setImageDialog();
    }

    @OnClick(R.id.header_right_title) void completeBtnClick() {
        // Three outcomes: both empty shows a toast, both set starts the upload chain, and exactly
        // one set shows an alert naming the missing side.
        if (MyTextUtils.isEmpty(mOriginalImagePath) && MyTextUtils.isEmpty(mCopyImagePath)) {
            ToastUtils.show(mActivity, getString(R.string.chose_drive_license_for_premium));
            return;
        }

        if (!MyTextUtils.isEmpty(mOriginalImagePath) && !MyTextUtils.isEmpty(mCopyImagePath)) {
            mBlockDialog.show();
            uploadImage(mOriginalImagePath, false);
        } else {//图片其中有一个张没上传，没上传提示
            // If the original is missing, the car_info_licence_plus text is inserted; otherwise
            // car_info_licence_minus.
            String contnet = getString(R.string.chose_drive_license_for_premium_contnet,
                    MyTextUtils.isEmpty(mOriginalImagePath) ? getString(R.string.car_info_licence_plus)
                            : getString(R.string.car_info_licence_minus));
            DialogUtils.showOkAlertDialog(mActivity, contnet);
        }
    }


    /**
     * Uploads run in sequence, not in parallel. The first call, with isUploaded false, sends the
     * original, and its success starts the second call with the copy path. The second success
     * hands both URLs to saveImagePath. A failure or cancellation at either step stops the chain,
     * so the licence record is only submitted after both files are uploaded.
     */
    private void uploadImage(String imagePath, final boolean isUploaded) {
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE, imagePath,
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String url) {
                        if (!isUploaded) {//是否已经上传
                            mImgPathUrl = url;
                            uploadImage(mCopyImagePath, true);
                        } else {
                            saveImagePath(mImgPathUrl, url);
                        }
                    }

                    @Override
                    public void onFailure() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                    }

                    @Override
                    public void onCancelled() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                    }

                    @Override
                    public boolean acceptResp() {
                        // Reports whether the activity is still alive to take the response.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * 接口上传图片路径
     */
    private void saveImagePath(String originalPath, String copyPath) {

        // Sends the car id with the original URL first and the copy URL second; this order matches
        // uploadImage, where mImgPathUrl holds the original's URL.
        CarWebService.getInstance().uploadDrivingLicense(true, mCarId, originalPath, copyPath,
                new MyAppServerTaskCallback<uploadDrivingLicenseTask.QueryParams,
                        uploadDrivingLicenseTask.BodyJO, AppServerResJO>() {

                    @Override
                    public void onSuccess(uploadDrivingLicenseTask.QueryParams params, uploadDrivingLicenseTask.BodyJO body,
                                          AppServerResJO response) {
                        mBlockDialog.dismiss();
                        DialogUtils.showAlertDialog(mActivity
                                , getString(R.string.tip)
                                , getString(R.string.car_info_licence_upload)
                                , getString(R.string.common_text_cancel)
                                , false
                                , false
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The screen closes only when the user dismisses the
                                        // success alert.
                                        finish();
                                    }
                                });

                    }

                    @Override
                    public void onFailure(uploadDrivingLicenseTask.QueryParams params, uploadDrivingLicenseTask
                            .BodyJO body, AppServerResJO response) {
                        // Both chosen images stay set after a failed submit, so pressing complete
                        // again repeats both uploads.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));

                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    //点击按钮后出现的dialog的回调
    private void setImageDialog() {
        // The dialog and its listener are built once and later calls only show it again; the
        // listener reads no slot state, so one instance serves both slots.
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
            chooseDialog.addDialogContent(list);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int pos) {
                    chooseDialog.dismiss();
                    switch (pos) {
                        // Camera: the photo is written to the temp content URI, and
                        // onActivityResult later reads it by file path; 20121 must match the case
                        // there.
                        case 0: {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_use_photo_app)),
                                    20121);
                            break;
                        }
                        // Album: the picked item's URI comes back in the result data under request
                        // code 20122.
                        case 1: {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_send_picture)),
                                    20122);
                            break;
                        }
                    }
                }
            });
        }
        chooseDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20121://拍照回调
                if (resultCode == RESULT_OK) {
                    // The image is taken from the temp file that TempFileProvider resolves, not
                    // from the result intent.
                    final String imagePath = TempFileProvider.getTempFilePath(mActivity, 101);
                    setImagePath(imagePath);
                }
                break;
            case 20122://相册选择图片回调
                // A cancelled pick or missing data leaves the slot unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    String imagePath = "";
                    Cursor cursor = null;
                    try {
                        Uri localUri = data.getData();

                        cursor = mActivity.getContentResolver().query(localUri, null, null, null, null);

                        cursor.moveToFirst();
                        // Column 1 of the query result is read as the file path; if the query or
                        // read throws, imagePath stays empty and is still passed on.
                        imagePath = cursor.getString(1); // 获取照片路径
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    setImagePath(imagePath);
                }
                break;
            default:
                break;
        }
    }

    //缩放图片并显示
    public void setImagePath(String imagePath) {
        // The target file is chosen by mImageIndex, giving the original and copy separate upload
        // files.
        final String uploadImagePath = TempFileProvider.getTempFilePathForUploadImage(
                this, mImageIndex);
        try {
            // The slot's path and preview change only when scaling returns true. On false or on an
            // exception, the slot keeps its previous image and a failure is shown.
            if (ImageUtils.scaleImageByShortSide(this, imagePath, uploadImagePath)) {
                switch (mImageIndex) {
                    case IMAGE_PATH_ORIGINAL_INDEX:
                        mOriginalImagePath = uploadImagePath;
                        // The preview is decoded from the scaled file, not the source, so it shows
                        // the image that will be uploaded.
                        mOriginalImage.setImageBitmap(BitmapFactory.decodeFile(uploadImagePath));
                        break;
                    case IMAGE_PATH_COPY_INDEX:
                        mCopyImagePath = uploadImagePath;
                        mCopyImage.setImageBitmap(BitmapFactory.decodeFile(uploadImagePath));
                        break;
                }
            } else {
                ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
        }

    }

}
