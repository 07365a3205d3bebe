/*
 * Sends the local stats table to the server on the IntentService worker thread. Each pass reads up
 * to BATCH_SIZE of the oldest events and posts them as one JSON body with the app token. The
 * events are deleted only after a 2xx reply, so a failed upload leaves them for a later run, which
 * callers start through actionDo.
 */
package cn.obnotra.iov.statistics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.BaseAppServerUrl;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;

/**
 * 上报本地记录的统计事件到统计服务（CommonDataServerUrl.KARTOR_STATS_UPLOAD_LOG），上报成功后删除已上报的事件
 */
public class KartorStatsUploadService extends IntentService {
    private static final String TAG = "KartorStatsUpload";
    private static final String ACTION_UPLOAD = "cn.obnotra.iov.statistics.action.UPLOAD";
    private static final int BATCH_SIZE = 200;

    public KartorStatsUploadService() {
        super("KartorStatsUploadService");
    }

    public static void actionDo(Context context) {
        Intent intent = new Intent(context, KartorStatsUploadService.class);
        intent.setAction(ACTION_UPLOAD);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_UPLOAD.equals(intent.getAction())) {
            return;
        }
        // While the stats host is blank no upload is tried, and the events stay stored.
        if (MyTextUtils.isBlank(BaseAppServerUrl.hostKartorStats)) {
            return;
        }
        KartorStatsDbHelper db = KartorStatsDbHelper.getInstance(this);
        while (true) {
            List<KartorStatsDbHelper.StatsEvent> events = db.query(BATCH_SIZE);
            if (events.isEmpty()) {
                return;
            }
            if (!upload(events)) {
                return;
            }
            // The last event has the highest id, because query returns rows in id order.
            db.deleteUpTo(events.get(events.size() - 1).id);
            // A short batch means the table is empty: 450 rows go out as 200, 200 and 50, stopping
            // after the 50. With exactly 400 rows, a third query comes back empty and ends the
            // loop.
            if (events.size() < BATCH_SIZE) {
                return;
            }
        }
    }

    private boolean upload(List<KartorStatsDbHelper.StatsEvent> events) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("token", SharedPreferencesUtils.getAppToken(this));
            JSONArray list = new JSONArray();
            for (KartorStatsDbHelper.StatsEvent event : events) {
                JSONObject item = new JSONObject();
                item.put("type", event.type);
                item.put("eventid", event.eventId);
                // params is stored as JSON array text and sent as a real array; a missing value
                // becomes an empty array.
                item.put("params", new JSONArray(event.params == null ? "[]" : event.params));
                item.put("duration", event.duration);
                item.put("time", event.time);
                list.put(item);
            }
            body.put("events", list);
            byte[] data = body.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(CommonDataServerUrl.KARTOR_STATS_UPLOAD_LOG).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            // Codes of 400 and above carry their body on the error stream, which may be null. The
            // stream is only closed, never read.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            // Only a 2xx code counts as delivered, and that is what lets the caller delete the
            // batch.
            return code >= 200 && code < 300;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "upload failed", e);
            // Any network or JSON failure returns false, so the batch is kept.
            return false;
        } finally {
            if (connection != null) {
                // Disconnect is in finally so the connection is released on every path.
                connection.disconnect();
            }
        }
    }
}
