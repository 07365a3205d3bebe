/*
 * Builds the platform picker dialog and the system send intents used to share a message outside
 * the app. showSharePlatformDialog lists the places, maps the tapped row back to a PLATFORM_*
 * index and calls the matching method of a BaseShareListener. Each static share method builds an
 * intent from a title, text, link and optional pictures, pins it to the target app's package or
 * activity, and launches it through start, which turns a launch failure into a toast and a false
 * result. Helpers join text and link, check installed packages and write the app icon into the
 * cache as a share picture.
 */
package cn.obnotra.iov.app.share.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.share.listener.BaseShareListener;
import cn.obnotra.iov.app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing to other apps through the system share intents (WeChat, Moments, QQ, Qzone, Weibo,
 * SMS, clipboard), and the dialog that picks where to share.
 */
public final class ShareUtils {

    /** What is shared; picks the default text of the share. */
    public enum ShareType {
        CAR_DYNAMIC,
        PICK_UP_PERSON,
        CIRCLE_TEAM,
        MSG_LINK,
        NEWS
    }

    /** Dialog type of the app recommendation: only the other apps are offered. */
    public static final int DIALOG_TYPE_APP = 205;

    /**
     * Package names that setPackage and setComponent pin the intents to; isInstalled also checks
     * PACKAGE_QZONE before the Qzone share picks its target.
     */
    static final String PACKAGE_WEIXIN = "com.tencent.mm";
    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    static final String PACKAGE_QZONE = "com.qzone";
    static final String PACKAGE_WEIBO = "com.sina.weibo";

    /**
     * Explicit activities inside the PACKAGE_WEIXIN app, one for a friend and one for Moments,
     * chosen by shareToWeiXin.
     */
    private static final String CLASS_WEIXIN_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String CLASS_WEIXIN_CIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /** The places a share can go, in the order the dialog lists them. */
    private static final int PLATFORM_KARTOR = 0;
    private static final int PLATFORM_WEIXIN = 1;
    private static final int PLATFORM_FRIEND_CIRCLE = 2;
    private static final int PLATFORM_QQ = 3;
    private static final int PLATFORM_QZONE = 4;
    private static final int PLATFORM_WEIBO = 5;
    private static final int PLATFORM_SMS = 6;
    private static final int PLATFORM_COPY = 7;

    /**
     * Indexed by the PLATFORM_* values, so names and constants must stay in the same order; index
     * 0 is the in-app chat picker.
     */
    private static final String[] PLATFORM_NAMES = {
            "卡友", "微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "复制链接"
    };

    /**
     * Only static members; no instances are made.
     */
    private ShareUtils() {
    }

    /**
     * Lets the user pick where to share and hands the choice to the listener. The title, when
     * given, heads the dialog; type {@link #DIALOG_TYPE_APP} leaves out the sharing inside the app.
     */
    public static AlertDialog showSharePlatformDialog(final Context context, int type,
            final BaseShareListener listener, String title, String content) {
        // Holds the PLATFORM_* index behind each row, because leaving out the in-app entry shifts
        // the rows: with DIALOG_TYPE_APP, row 0 is PLATFORM_WEIXIN.
        final List<Integer> platforms = new ArrayList<>();
        for (int i = 0; i < PLATFORM_NAMES.length; i++) {
            if (i == PLATFORM_KARTOR && type == DIALOG_TYPE_APP) {
                continue;
            }
            platforms.add(i);
        }
        final String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = PLATFORM_NAMES[platforms.get(i)];
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The text is set on the listener before the dialog shows, and only when non-empty, so an
        // empty content leaves any earlier text on that listener in place.
        if (listener != null && !TextUtils.isEmpty(content)) {
            listener.setChatContent(content);
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes even when there is no listener to act on the choice.
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                // Rows map back through platforms; for DIALOG_TYPE_APP the third row (which 2) is
                // platforms.get(2), which is PLATFORM_QQ.
                switch (platforms.get(which)) {
                    case PLATFORM_KARTOR:
                        listener.shareToKartor();
                        break;
                    case PLATFORM_WEIXIN:
                        listener.shareToWeiXin();
                        break;
                    case PLATFORM_FRIEND_CIRCLE:
                        listener.shareToFriendCircle();
                        break;
                    case PLATFORM_QQ:
                        listener.shareToQQ();
                        break;
                    case PLATFORM_QZONE:
                        listener.shareToQzone();
                        break;
                    case PLATFORM_WEIBO:
                        listener.shareToWeibo();
                        break;
                    case PLATFORM_SMS:
                        listener.shareToSMS();
                        break;
                    case PLATFORM_COPY:
                        listener.shareToCopy();
                        break;
                    default:
                        break;
                }
            }
        });
        // A null click listener on the cancel button just dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** Same dialog, sharing the message itself. */
    public static AlertDialog showSharePlatformDialog(Context context, int type, BaseSendMessage message) {
        // A non-Activity context gives a null activity, and BaseShareListener then returns early
        // from every share method, so the dialog shows but no choice does anything.
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        return showSharePlatformDialog(context, type, new BaseShareListener(activity, message), null, null);
    }

    /** Default text of a share of the type. */
    public static String getShareContent(ShareType type) {
        // Strings come from the app-wide context, not the caller's, so this works without an
        // Activity.
        final Context context = cn.obnotra.iov.app.sys.AppHelper.getInstance().getContext();
        if (type == null) {
            return context.getString(R.string.sms_share_content);
        }
        switch (type) {
            case CAR_DYNAMIC:
                return context.getString(R.string.car_dynamic_please_check);
            case PICK_UP_PERSON:
                return context.getString(R.string.kartor_pick_up_share);
            case CIRCLE_TEAM:
                return context.getString(R.string.place_share_content);
            // MSG_LINK and NEWS fall here and get the same text as a null type.
            default:
                return context.getString(R.string.sms_share_content);
        }
    }

    private static String join(String content, String url) {
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
        }
        if (!TextUtils.isEmpty(url)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(url);
        }
        return builder.toString();
    }

    private static Intent textIntent(String title, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Subject and title extras are set only for a non-empty title; the text extra is always
        // set, even when empty.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.show(context, context.getString(R.string.share_failure));
            return false;
        }
    }

    private static Uri fileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    /** Shares the link to a WeChat friend, or to Moments. */
    public static boolean shareToWeiXin(Context activity, String title, String content, String url,
            boolean isShareWechatCircle, ShareType type) {
        // Moments gets the title as its text and a friend gets the content; both get the link
        // after it.
        final Intent intent = textIntent(title, join(isShareWechatCircle ? title : content, url));
        intent.setComponent(new ComponentName(PACKAGE_WEIXIN,
                isShareWechatCircle ? CLASS_WEIXIN_CIRCLE : CLASS_WEIXIN_FRIEND));
        return start(activity, intent);
    }

    /** Opens the SMS app with the text. */
    public static boolean shareBySMS(Context context, String content) {
        // An smsto URI with no number lets the user pick the recipient; sms_body fills the message
        // text.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        return start(context, intent);
    }

    /** Shares the link with its picture to a QQ friend. */
    public static boolean shareByQQ(Context activity, String title, String content, String url, String imagePath) {
        final Intent intent = textIntent(title, join(content, url));
        if (!TextUtils.isEmpty(imagePath)) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri(activity, imagePath));
        }
        intent.setPackage(PACKAGE_QQ);
        return start(activity, intent);
    }

    /** Shares the link with its pictures to Qzone. */
    public static boolean shareByQzone(Context activity, String title, String content, String url,
            ArrayList<String> imagePaths) {
        final Intent intent;
        if (imagePaths != null && !imagePaths.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            final ArrayList<Uri> uris = new ArrayList<>();
            for (String path : imagePaths) {
                // Empty paths are skipped; if every path is empty, the multiple-send intent still
                // goes out with an empty stream list.
                if (!TextUtils.isEmpty(path)) {
                    uris.add(fileUri(activity, path));
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, join(content, url));
        } else {
            intent = textIntent(title, join(content, url));
        }
        // Falls back to the QQ package when PACKAGE_QZONE is not installed.
        intent.setPackage(isInstalled(activity, PACKAGE_QZONE) ? PACKAGE_QZONE : PACKAGE_QQ);
        return start(activity, intent);
    }

    /** Shares the text and link to Weibo. */
    public static boolean shareToWeibo(Context activity, String url, String content, ShareType type) {
        final Intent intent = textIntent(null, join(content, url));
        intent.setPackage(PACKAGE_WEIBO);
        return start(activity, intent);
    }

    /** Puts the text on the clipboard. */
    public static boolean copyToClipboard(Context context, String text) {
        try {
            final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Any failure, including a null clipboard service, is caught, shows the copy failure
            // toast and returns false.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            ToastUtils.show(context, context.getString(R.string.already_copy));
            return true;
        } catch (Exception e) {
            ToastUtils.show(context, context.getString(R.string.copy_failure));
            return false;
        }
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is absent, and any exception here is read as
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves the picture that goes with a share (the app icon) into the cache and returns its
     * path; null when it could not be saved.
     */
    public static String isSaveSuc(Context activity, ShareType type) {
        try {
            final Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
            final Bitmap bitmap;
            // A BitmapDrawable that has a bitmap is written as is; any other drawable is drawn
            // into a new square bitmap.
            if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                // Intrinsic sizes are -1 when a drawable has none, so the side is clamped to at
                // least 1; a 108 by 96 icon gives a 108 by 108 square.
                final int size = Math.max(1, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, size, size);
                icon.draw(canvas);
            }
            // Falls back to the internal cache when no external cache directory is available.
            File dir = activity.getExternalCacheDir();
            if (dir == null) {
                dir = activity.getCacheDir();
            }
            // One file per share type, overwritten on each call: CAR_DYNAMIC gives
            // share_car_dynamic.png, and a null type gives share_default.png.
            final File file = new File(dir, "share_" + (type == null ? "default" : type.name().toLowerCase()) + ".png");
            final FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even when compress throws; the exception still reaches the
                // outer catch, and the method returns null.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
