/*
 * File helpers that write a bitmap, copy a file and empty a directory tree. On I/O failure they
 * log and return false or simply stop, instead of throwing. The write and copy methods create
 * missing directories first. Both close their streams through close, which logs close errors and
 * swallows them, so a failed close does not replace the method's result.
 */
package cn.obnotra.iov.app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写的小工具。
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 把图片按 JPEG 写到 filePath（父目录不存在时先建好）。写成功返回 true。
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream throws and the
            // method returns false.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows the extension in any letter case: PNG for a path ending in .png
            // and JPEG otherwise. Quality 100 is the highest setting, and PNG ignores it.
            Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            // The result is compress's own success flag, so a bitmap that could not be encoded
            // gives false even when no exception is thrown.
            return ok;
        } catch (IOException e) {
            Log.e(TAG, "saveBitmapToFile", e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 把 srcPath 复制到 destDir 目录下，文件名 fileName。复制成功返回 true。
     */
    public static boolean copyFile(String srcPath, String destDir, String fileName) {
        File src = new File(srcPath);
        // A missing source returns false before any directory is created.
        if (!src.isFile()) {
            return false;
        }
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(new File(dir, fileName));
            // Copies in 8 KB chunks and writes only the len bytes that each read filled.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile", e);
            return false;
        } finally {
            // The two streams are closed separately, so a failed close of one still lets the other
            // close.
            close(in);
            close(out);
        }
    }

    /**
     * 删除目录 path 下的全部文件和子目录（目录本身保留）。
     */
    public static void deleteAllFileInPath(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles gives null when path is not a directory or cannot be read; in that case
        // nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    private static void deleteRecursively(File file) {
        // Children are removed first because a directory can only be deleted once it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // The delete result is ignored, so a file that cannot be removed is left in place and the
        // walk carries on.
        file.delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
        }
    }
}
