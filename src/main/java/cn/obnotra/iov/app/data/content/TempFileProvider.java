/*
 * Serves two fixed image files in a temp folder of the app cache to other apps through content
 * URIs, and builds paths for other temporary files in that folder. init must run before the static
 * URIs are used. Each URI ends in a path segment that getFileForUri maps back to the capture or
 * crop file, so an outside app writes into the same file that getTempFilePath returns. Only
 * openFile, getType and delete act on files; query, insert and update do nothing.
 */
package cn.obnotra.iov.app.data.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the app's temporary image files to other apps (camera capture, image crop) through
 * content URIs, and names those files. Type 101 is the captured image, 102 the cropped image.
 */
public class TempFileProvider extends ContentProvider {

    public static final int TEMP_FILE_CAPTURE_IMAGE = 101;
    public static final int TEMP_FILE_CROP_IMAGE = 102;

    private static final String PATH_CAPTURE_IMAGE = "capture_image";
    private static final String PATH_CROP_IMAGE = "crop_image";

    private static final String DIR_TEMP = "temp";

    /**
     * Null until init is called.
     */
    public static Uri CONTENT_URI_CAPTURE_IMAGE;
    public static Uri CONTENT_URI_CROP_IMAGE;

    /** Sets the authority of the provider (from the manifest) and the URIs made from it. */
    public static void init(String authorities) {
        final Uri base = Uri.parse("content://" + authorities);
        CONTENT_URI_CAPTURE_IMAGE = Uri.withAppendedPath(base, PATH_CAPTURE_IMAGE);
        CONTENT_URI_CROP_IMAGE = Uri.withAppendedPath(base, PATH_CROP_IMAGE);
    }

    /**
     * External cache comes first; when it is unavailable getExternalCacheDir returns null, and the
     * temp folder goes under the internal cache instead.
     */
    private static File getTempDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        final File tempDir = new File(dir, DIR_TEMP);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    /** Path of the temporary file of the type (101 captured image, 102 cropped image). */
    public static String getTempFilePath(Context context, int type) {
        final String name;
        switch (type) {
            case TEMP_FILE_CAPTURE_IMAGE:
                name = "capture_image.jpg";
                break;
            case TEMP_FILE_CROP_IMAGE:
                name = "crop_image.jpg";
                break;
            // Other types get a name without extension, e.g. type 7 gives temp_7.
            default:
                name = "temp_" + type;
                break;
        }
        return new File(getTempDir(context), name).getAbsolutePath();
    }

    /** Path of the scaled-down copy of an image that is uploaded. */
    public static String getTempFilePathForUploadImage(Context context) {
        return new File(getTempDir(context), "upload_image.jpg").getAbsolutePath();
    }

    /**
     * The index lets several upload copies exist at once, e.g. index 2 gives upload_image_2.jpg.
     */
    public static String getTempFilePathForUploadImage(Context context, int index) {
        return new File(getTempDir(context), "upload_image_" + index + ".jpg").getAbsolutePath();
    }

    /** Path of the index-th image of a topic being written. */
    public static String getTopicImageFilePath(Context context, int index) {
        return new File(getTempDir(context), "topic_image_" + index + ".jpg").getAbsolutePath();
    }

    /**
     * Only the last path segment is matched, so any URI ending in capture_image or crop_image maps
     * to that file, whatever its authority or earlier segments.
     */
    private File getFileForUri(Uri uri) {
        final String path = uri.getLastPathSegment();
        if (PATH_CAPTURE_IMAGE.equals(path)) {
            return new File(getTempFilePath(getContext(), TEMP_FILE_CAPTURE_IMAGE));
        }
        if (PATH_CROP_IMAGE.equals(path)) {
            return new File(getTempFilePath(getContext(), TEMP_FILE_CROP_IMAGE));
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        final File file = getFileForUri(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // parseMode turns mode strings such as "r" or "rw" into open flags, and the returned
        // descriptor lets the other app read or write the file directly.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Answers image/jpeg only for the two mapped URIs and null for any other.
        return getFileForUri(uri) == null ? null : "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final File file = getFileForUri(uri);
        // Returns 1 only when the file was really deleted; unknown URIs and failed deletes both
        // give 0.
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
