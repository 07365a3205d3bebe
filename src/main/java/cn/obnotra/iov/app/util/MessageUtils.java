/*
 * Builds outgoing chat messages with OutgoingMessageFactory and hands them to the message
 * controllers reached through AppHelper. It also decides which actions an image message allows,
 * based on its msgType and its local and remote URIs. Saving an image either copies the local file
 * or downloads the remote one on a LoadImageTask. Both save paths end in onSaved, which registers
 * the file with the media scanner and optionally shows a toast. Clearing history deletes every row
 * of the Message table in the given user's writable database.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TableContent;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.messages.SendPublicHelperMessageListener;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * 聊天消息的小工具：发送图片消息、公众号服务请求消息，图片消息可用的功能判断，保存图片，清空聊天记录。
 */
public class MessageUtils {

    /**
     * Log tag for the error logged by deleteAllMessage.
     */
    private static final String TAG = "MessageUtils";

    /** 图片消息的 msgType */
    private static final String MSG_TYPE_IMAGE = "3";

    /**
     * 以当前用户身份向会话 groupId/groupType 发送一张本地图片（或图片地址）。发送交给消息控制器。
     */
    public static boolean sendImageMessage(Context context, String groupId, String groupType, String imagePath) {
        // The current user is both the sender given to the factory and the account the controller
        // sends under. The result is whatever the controller's sendMessage reports.
        String userId = AppHelper.getInstance().getUserId();
        Message msg = new OutgoingMessageFactory(userId, groupId, groupType).createImageMessage(imagePath);
        return AppHelper.getInstance().getMessageController().sendMessage(userId, msg);
    }

    /**
     * 公众号助手会话里以 senderId 发送图片消息，发送结果交给 listener。
     */
    public static void sendPublicHelperImageMessage(Context context, String groupId, String groupType, String imagePath,
                                                    String senderId, SendPublicHelperMessageListener listener) {
        // Unlike sendImageMessage, the sender is the caller-supplied senderId. The outcome arrives
        // through listener instead of a return value.
        Message msg = new OutgoingMessageFactory(senderId, groupId, groupType).createImageMessage(imagePath);
        AppHelper.getInstance().getPublicHelperMessageController().sendMessage(msg, listener);
    }

    /**
     * 向公众号发送服务请求消息：文字 text，商户 merchantId 的服务 serviceId，可带截图和授权的个人/车辆数据（JSON）。
     * 消息交给消息控制器后返回 true。
     */
    public static boolean sendPublicRequestServiceMessage(Context context, String groupId, String groupType, String text,
                                                          String merchantId, String serviceId, String shotImagePath,
                                                          String jsonAutoData, String jsonCarData) {
        String userId = AppHelper.getInstance().getUserId();
        Message msg = new OutgoingMessageFactory(userId, groupId, groupType).createPublicRequestServiceMessage(text,
                merchantId, serviceId, shotImagePath, jsonAutoData, jsonCarData);
        // The factory can return null for this request; then nothing is sent and the caller gets
        // false.
        if (msg == null) {
            return false;
        }
        return AppHelper.getInstance().getMessageController().sendMessage(userId, msg);
    }

    private static boolean isImageMessage(Message message) {
        // A null message counts as not an image, so every check built on this accepts null.
        return message != null && MSG_TYPE_IMAGE.equals(message.msgType);
    }

    private static boolean hasLocalFile(Message message) {
        // isFile is true only for an existing regular file, so a path to a file that no longer
        // exists counts as no local copy.
        return MyTextUtils.isNotBlank(message.msgExtraLocalUri) && new File(message.msgExtraLocalUri).isFile();
    }

    /**
     * 图片消息能转发：图片已在服务器上（有远程地址）。
     */
    public static boolean checkImageMessageUseFuncForward(Message message) {
        // Only the remote URI matters here; a message with just a local file cannot be forwarded.
        return isImageMessage(message) && MyTextUtils.isNotBlank(message.msgExtraRemoteUri);
    }

    /**
     * 图片消息能保存：本地有图片文件，或有远程地址可下载。
     */
    public static boolean checkImageMessageUseFuncSave(Message message) {
        // Mirrors the two branches of saveImageMessageImageToLocal: a local file is copied,
        // otherwise the remote URI is downloaded.
        return isImageMessage(message) && (hasLocalFile(message) || MyTextUtils.isNotBlank(message.msgExtraRemoteUri));
    }

    /**
     * 图片消息能直接查看：本地有图片文件。
     */
    public static boolean checkImageMessageCanViewImage(Message message) {
        // Viewing needs the file on disk, so a message with only a remote URI returns false.
        return isImageMessage(message) && hasLocalFile(message);
    }

    /**
     * 把图片消息的图片保存到相册目录：本地有文件就复制，否则从远程地址下载。showToast 为 true 时提示结果。
     */
    public static void saveImageMessageImageToLocal(final Message message, final boolean showToast) {
        // The application context from AppHelper is captured here for the toasts and the scanner
        // broadcast, including the ones made inside the download callback.
        final Context context = AppHelper.getInstance().getContext();
        if (!isImageMessage(message)) {
            return;
        }
        final String saveDir = LocalFliePathConfig.getChatImageSavePath();
        if (hasLocalFile(message)) {
            // The name is the text after the last '/'. A path ending in img123 becomes img123.jpg,
            // while p.png keeps its name because it already has a dot.
            String fileName = message.msgExtraLocalUri.substring(message.msgExtraLocalUri.lastIndexOf('/') + 1);
            if (fileName.lastIndexOf('.') < 0) {
                fileName = fileName + ".jpg";
            }
            // The copy result goes to onSaved together with the full target path, saveDir plus
            // separator plus fileName.
            boolean saved = FileUtils.copyFile(message.msgExtraLocalUri, saveDir, fileName);
            onSaved(context, saved, saveDir + File.separator + fileName, showToast);
        } else if (MyTextUtils.isNotBlank(message.msgExtraRemoteUri)) {
            // The remote branch writes to a path derived from the remote URI, not into saveDir
            // with a local file name.
            final String filePath = LocalFliePathConfig.getImageSaveFilePath(message.msgExtraRemoteUri);
            // LoadImageTask fetches the bitmap from the URL passed to execute. The callback then
            // writes the bitmap and reports the result through onSaved.
            new DialogUtils.LoadImageTask(new DialogUtils.BitmapCallBack() {
                @Override
                public void callback(android.graphics.Bitmap bitmap) {
                    onSaved(context, FileUtils.saveBitmapToFile(bitmap, filePath), filePath, showToast);
                }
            }).execute(message.msgExtraRemoteUri);
        } else if (showToast) {
            // With neither a local file nor a remote URI there is nothing to save, and the failure
            // toast appears only when showToast is true.
            ToastUtils.showToast(context, context.getString(R.string.album_save_file_fail), false);
        }
    }

    private static void onSaved(Context context, boolean saved, String filePath, boolean showToast) {
        if (saved) {
            // A successful save is announced to the media scanner so the image shows up in the
            // gallery; a failed save sends no broadcast.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            context.sendBroadcast(intent);
        }
        if (showToast) {
            if (saved) {
                // The success toast names the chat image save directory from LocalFliePathConfig.
                ToastUtils.showToast(context, context.getString(R.string.album_save_file,
                        LocalFliePathConfig.getChatImageSavePath()), true);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.album_save_file_fail), false);
            }
        }
    }

    /**
     * 删除该用户的全部聊天消息。成功返回 true。
     */
    public static boolean deleteAllMessage(String userId) {
        // The database is per user. A null handle means it could not be opened, so the method
        // returns false without deleting anything.
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null) {
            return false;
        }
        try {
            // A null where clause and null arguments delete every row of the Message table. Any
            // exception is logged and reported as false.
            db.delete(TableContent.getTableName(Message.class), null, null);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deleteAllMessage", e);
            return false;
        }
    }
}
