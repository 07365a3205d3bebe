/*
 * Builds the system intents for taking a photo, picking one from the gallery and cropping an image
 * to a fixed shape. Both capture builders go through getCaptureIntent, which names the output URI
 * and grants the receiving app read and write access to it. Both crop builders go through
 * getCropIntent, which fixes the aspect ratio and the pixel size and names outputUri as the
 * target. The crop builders take an image URI as input, such as one produced by a capture or a
 * pick.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.obnotra.iov.app.data.content.TempFileProvider;

/**
 * 拍照、选图、裁剪用的系统 Intent。
 * 拍照结果写到 TempFileProvider 的拍照临时文件（101），裁剪结果写到调用方给的 outputUri（一般是裁剪临时文件 102）。
 */
public class ActivityIntentHelper {

    /**
     * The avatar output is 640 by 640 pixels, which matches its 1:1 aspect ratio.
     */
    private static final int AVATAR_SIZE = 640;
    /**
     * 1080 by 720 keeps the 3:2 ratio used for the background crop: 1080 / 720 = 1.5 = 3 / 2.
     */
    private static final int BACKGROUND_WIDTH = 1080;
    private static final int BACKGROUND_HEIGHT = 720;

    /**
     * 拍照，照片写到拍照临时文件。
     */
    public static Intent getCaptureImageIntent(Context context) {
        return getCaptureIntent(TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
    }

    /**
     * 发话题时拍照：照片写到第 num 张话题图片的临时文件（TempFileProvider.getTopicImageFilePath(context, num)），
     * 经由 TempFileProvider 的 "topic_image_&lt;num&gt;" 地址交给相机。
     */
    public static Intent getTopicImageIntent(Context context, int num) {
        // Replaces the path of the capture content URI with topic_image_ followed by num and keeps
        // its scheme and authority; for num 2 the path becomes topic_image_2.
        Uri uri = TempFileProvider.CONTENT_URI_CAPTURE_IMAGE.buildUpon()
                .path("topic_image_" + num).build();
        return getCaptureIntent(uri);
    }

    private static Intent getCaptureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags let the camera app write through the content URI it was handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 从相册选一张图片，结果的 data 是图片地址。
     */
    public static Intent getSelectImageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 把 imageUri 裁剪成正方形头像，写到 outputUri。
     */
    public static Intent getCropUserAvatarIntent(Context context, Uri imageUri, Uri outputUri) {
        return getCropIntent(imageUri, outputUri, 1, 1, AVATAR_SIZE, AVATAR_SIZE);
    }

    /**
     * 把 imageUri 裁剪成 3:2 的背景图，写到 outputUri。
     */
    public static Intent getCropBackgroundIntent(Context context, Uri imageUri, Uri outputUri) {
        return getCropIntent(imageUri, outputUri, 3, 2, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);
    }

    private static Intent getCropIntent(Uri imageUri, Uri outputUri, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // return-data false together with EXTRA_OUTPUT asks for the cropped image to be written to
        // outputUri instead of being carried back in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
