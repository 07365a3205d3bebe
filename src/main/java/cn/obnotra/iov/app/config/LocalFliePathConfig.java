/*
 * Builds and creates the app's storage folders under a kartor root, then derives file paths inside
 * them. Every getter that calls getDir creates its folder on demand, so callers need no setup.
 */
package cn.obnotra.iov.app.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import cn.obnotra.iov.app.sys.AppHelper;

/**
 * 本地文件保存路径
 */
public class LocalFliePathConfig {
    private static final String APP_DIR = "kartor";

    /**
     * 应用的根目录：外部存储可用时为外部存储下的 kartor 目录，否则为应用私有目录
     */
    private static String getRootPath() {
        Context context = AppHelper.getInstance().getContext();
        File root = null;
        // External storage is used only when it is mounted, and getExternalFilesDir can still
        // return null; in both cases the private files dir is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        // The kartor folder sits inside the app's own files dir, e.g. ".../files/kartor", not at
        // the top of external storage.
        return root.getAbsolutePath() + File.separator + APP_DIR;
    }

    private static String getDir(String name) {
        File dir = new File(getRootPath(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 启动广告图片保存目录
     */
    public static String getADSavePath() {
        return getDir("ad");
    }

    /**
     * 保存到相册的图片目录（聊天图片、二维码等）
     */
    public static String getChatImageSavePath() {
        return getDir("images");
    }

    /**
     * 保存图片的文件路径：文件名由 name（可为网址）生成
     */
    public static String getImageSaveFilePath(String name) {
        String fileName = name == null ? "" : name;
        int index = fileName.lastIndexOf('/');
        if (index >= 0) {
            fileName = fileName.substring(index + 1);
        }
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        if (fileName.length() == 0) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        // Any dot counts as an extension, so "v1.2" is kept as is and gets no ".jpg".
        if (fileName.lastIndexOf('.') < 0) {
            fileName = fileName + ".jpg";
        }
        return getChatImageSavePath() + File.separator + fileName;
    }

    /**
     * 保存头像的文件路径
     */
    public static String getAvatarImageSaveFilePath() {
        // Names use the current milliseconds, so two calls within the same millisecond return the
        // same path.
        return getChatImageSavePath() + File.separator + "avatar_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 离线H5应用目录
     */
    public static String getOfflineH5Path() {
        return getDir("offlineh5");
    }

    /**
     * 其它图片（如FTP下载的图片）保存目录
     */
    public static String getOtherImageSavePath() {
        return getDir("other_images");
    }
}
