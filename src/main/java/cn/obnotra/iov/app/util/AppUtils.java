/*
 * Two helpers. One turns a password into the lowercase hex MD5 of its UTF-8 bytes. The other asks
 * the package manager whether any activity answers a given action or URL.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用相关的小工具。
 */
public class AppUtils {

    /**
     * 发给服务器的密码形式：明文的 MD5（小写十六进制）。null 时为 null。
     */
    public static String encryptPassword(String password) {
        if (password == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255, and %02x
                // keeps a leading zero, so each byte becomes exactly two characters: byte -1
                // becomes ff and byte 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run;
            // the error is rethrown unchecked instead of returning a wrong value.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 有没有应用能处理：actionOrUri 含 "://" 时按地址（ACTION_VIEW）判断，否则按 Intent action 判断。
     */
    public static boolean isIntentExisting(Context context, String actionOrUri) {
        if (context == null || MyTextUtils.isBlank(actionOrUri)) {
            return false;
        }
        Intent intent = actionOrUri.contains("://")
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(actionOrUri))
                : new Intent(actionOrUri);
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
        // which is what a plain startActivity call needs.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
