/*
 * Downloads launch advertisement pages on a background thread into the ad folder and tells the
 * caller the result on the main thread. isDisplayAD checks only that the page file exists. Each
 * download writes to a ".tmp" file first and renames it when complete, so a page is never shown
 * half-written. deleteADCache removes every stored page, including any leftover temporary file.
 */
package cn.obnotra.iov.app.customized;

import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.customized.data.AdvertisingData;
import cn.obnotra.iov.app.webapi.callback.AdvertisingDownloadTaskCallback;

import org.apache.android.commons.codec.digest.DigestUtils;
import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The launch advertisement pages: each page (by its url) is downloaded once into the ad folder as
 * md5(url).html, and an advertisement is shown only when its page is stored.
 */
public class AdvertisingController {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The name is the 32-character md5 hex of the url, so the same url always maps to the same
     * file and a later download replaces it.
     */
    private static File getAdFile(String url) {
        return new File(LocalFliePathConfig.getADSavePath() + File.separator + DigestUtils.md5Hex(url) + ".html");
    }

    public boolean isDisplayAD(AdvertisingData advertisingData) {
        // False for null data, a null url, or a page not yet fully downloaded.
        return advertisingData != null && advertisingData.url != null && getAdFile(advertisingData.url).isFile();
    }

    /** Downloads the page into the ad folder; the callback runs on the main thread. */
    public void saveHtmlToFile(final String url, final AdvertisingDownloadTaskCallback callback) {
        // Each call starts its own thread; concurrent calls for the same url write the same
        // temporary file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, callback);
            }
        }, "ad-download").start();
    }

    private void download(String url, final AdvertisingDownloadTaskCallback callback) {
        HttpURLConnection connection = null;
        try {
            final File file = getAdFile(url);
            File tmp = new File(file.getPath() + ".tmp");
            connection = (HttpURLConnection) new URL(url).openConnection();
            final int statusCode = connection.getResponseCode();
            // Any non-2xx status ends here with onFailure, and nothing is written.
            if (statusCode < 200 || statusCode >= 300) {
                postFailure(callback);
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // If the rename fails, the temporary file is removed and any earlier stored page stays
            // as it was.
            if (!tmp.renameTo(file)) {
                tmp.delete();
                postFailure(callback);
                return;
            }
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped so
                // only real headers are passed on.
                if (entry.getKey() == null) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    headers.add(new BasicHeader(entry.getKey(), value));
                }
            }
            final Header[] headerArray = headers.toArray(new Header[0]);
            // The callback runs on the main thread, and a null callback is allowed.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(statusCode, headerArray, file);
                    }
                }
            });
        } catch (Exception e) {
            // A malformed url or an I/O failure also reports onFailure; the connection is closed
            // in finally in every case.
            e.printStackTrace();
            postFailure(callback);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postFailure(final AdvertisingDownloadTaskCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /** Deletes every stored advertisement page. */
    public void deleteADCache() {
        // listFiles returns null when the folder cannot be read; only files are deleted, so
        // subfolders remain.
        File[] files = new File(LocalFliePathConfig.getADSavePath()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
