/*
 * getBody builds the request body itself, from a file path carried in QueryParams, while the
 * annotated fields carry the user, the session and the FileType. The content type and the body
 * share one boundary constant. The whole body, header and file bytes together, is built in memory
 * before the request is sent.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a local file to the file server as multipart/form-data (one part "file"). The reply's
 * result carries the address of the stored file.
 */
public class UploadFileTask extends AppServerRequest<UploadFileTask.QueryParams, Void, UploadFileTask.ResJO> {

    /**
     * Marks the start and the end of the single part. The header, the closing line and the content
     * type must all use this same value, or the server cannot find the part.
     */
    private static final String BOUNDARY = "----KartorUploadBoundary7MA4YWxkTrZu0gW";

    public UploadFileTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.POST, CommonDataServerUrl.UPLOAD_FILE, params, true, ResJO.class, callback);
    }

    @Override
    public String getBodyContentType() {
        // Announces the boundary so the receiver can split the body returned by getBody.
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // path has no QueryParam annotation, so it is read here only. A null path makes new File
        // throw NullPointerException, which is not caught below.
        File file = new File(getQueryParams().path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The part header ends with a blank line (CRLF twice) before the raw bytes. The file
            // name is the last element of the path, so a file at /sdcard/a.png is sent as
            // filename="a.png".
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                // Copies the file 8192 bytes at a time; a 20000-byte file takes three reads (8192,
                // 8192, 3616) before read returns -1.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Runs even if a read fails, so the file is closed on every path after it is
                // opened.
                in.close();
            }
            // The CRLF ends the file data, and the trailing "--" after the boundary closes the
            // multipart body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // Any IOException, including a missing or unreadable file, is rethrown as
            // AuthFailureError, which is the exception getBody is declared to throw.
            throw new AuthFailureError("cannot read " + file, e);
        }
        return out.toByteArray();
    }

    /**
     * What the file is for; the server stores avatars apart from other images.
     */
    public enum FileType {
        AVATAR, IMAGE
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "type")
        public FileType type;
        /**
         * The local file; not sent as a param.
         */
        public String path;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String url;
        }
    }
}
