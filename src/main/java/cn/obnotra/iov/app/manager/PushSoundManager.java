/*
 * Keeps a local folder of the server's push sounds. postPushSound asks the server for the list
 * and, on success, starts a thread that runs downloadMissing. downloadMissing skips entries
 * without a name or url and sounds already on disk, and downloads the rest one by one. download
 * writes to a temporary file and renames it only after the whole body has arrived. getSdCardPath
 * is the shared folder lookup and creates the folder when it is missing.
 */
package cn.obnotra.iov.app.manager;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.task.GetServerSoundTask;

/**
 * 推送的自定义提示音：从服务器取提示音列表，把本机还没有的下载到提示音目录（文件名为 "&lt;name&gt;.mp3"），
 * 推送到达时 NotifyManager 按名字在这个目录里找。
 */
public class PushSoundManager {

    private static final String TAG = "PushSoundManager";
    private static final String DIR_NAME = "push_sound";

    /** 提示音目录：外部存储可用时在应用的外部文件目录下，否则在内部文件目录下 */
    public static String getSdCardPath() {
        Context context = AppHelper.getInstance().getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, DIR_NAME);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; the path is returned either way.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 取服务器的提示音列表，在后台下载缺少的提示音。
     */
    public static void postPushSound() {
        CommonDataWebService.getInstance().getServerSound(
                new AppServerTaskCallback<GetServerSoundTask.QueryParams, Void, GetServerSoundTask.ResJO>() {
                    @Override
                    public void onSuccess(GetServerSoundTask.QueryParams queryParams, Void body, GetServerSoundTask.ResJO resJO) {
                        // A failed call never reaches onSuccess; an empty or missing list starts
                        // no thread.
                        if (resJO == null || resJO.result == null || resJO.result.isEmpty()) {
                            return;
                        }
                        // The list is copied before the thread starts, so the thread works on its
                        // own list.
                        final List<GetServerSoundTask.ResJO.Sound> sounds = new ArrayList<>(resJO.result);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Downloads run one after another on one thread per call, away
                                // from the calling thread.
                                downloadMissing(sounds);
                            }
                        }, TAG).start();
                    }
                });
    }

    private static void downloadMissing(List<GetServerSoundTask.ResJO.Sound> sounds) {
        String dir = getSdCardPath();
        for (GetServerSoundTask.ResJO.Sound sound : sounds) {
            if (sound == null || MyTextUtils.isBlank(sound.name) || MyTextUtils.isBlank(sound.url)) {
                continue;
            }
            // 与 NotifyManager 相同：去掉扩展名后加 ".mp3"
            String name = sound.name.split("\\.")[0];
            // The file name is the part before the first dot plus ".mp3": "ding.wav" becomes
            // "ding.mp3", and "a.b.c" becomes "a.mp3".
            File target = new File(dir, name + ".mp3");
            // An existing file is never downloaded again, so only missing sounds are fetched.
            if (target.exists()) {
                continue;
            }
            download(sound.url, target);
        }
    }

    private static void download(String url, File target) {
        // A partly written file keeps the ".tmp" suffix, so the exists check above never takes it
        // for a finished sound.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 20 s between reads; a timeout throws an IOException, which is
            // handled below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 ends here, before the temporary file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closed before the rename so all bytes are written, then set to null so finally does
            // not close it again.
            out.close();
            out = null;
            // If the rename fails, the temporary file is removed, so a later run downloads the
            // sound again.
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (IOException e) {
            Log.e(TAG, "download " + url + " failed", e);
            // A failed download leaves no temporary file behind.
            temp.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
