/*
 * Helpers shared by the app-server requests. readQueryParams turns a params object into a query
 * map, processQueryParamsWithChecksum signs such a map with an MD5 checksum, and appendQueryString
 * writes a map onto a URL with URL encoding.
 */
package cn.obnotra.iov.app.httpclient.appserver.util;

import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers shared by the app-server request classes: reading the @QueryParam fields of a params
 * object, signing a query map with a checksum, and appending a query map to a URL.
 */
public final class AppServerUtils {

    public static final String KEY_CHECKSUM = "checksum";

    private AppServerUtils() {
    }

    /**
     * Reads every field annotated with @QueryParam (including inherited ones); null values are
     * left out.
     */
    public static Map<String, String> readQueryParams(Object params) {
        // A fresh mutable map is returned even for null params, so callers may add keys such as
        // the timestamp.
        Map<String, String> map = new LinkedHashMap<>();
        if (params == null) {
            return map;
        }
        Class<?> cls = params.getClass();
        // Subclass fields are read first, so when a superclass field uses the same key, the
        // superclass value overwrites it.
        while (cls != null && cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                QueryParam qp = field.getAnnotation(QueryParam.class);
                if (qp == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(params);
                    if (value != null) {
                        // Non-string values go through String.valueOf, so an int 5 becomes "5".
                        map.put(qp.key(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            cls = cls.getSuperclass();
        }
        return map;
    }

    public static Map<String, String> processQueryParamsWithChecksum(Map<String, String> queryParams) {
        return processQueryParamsWithChecksum(queryParams, null);
    }

    /**
     * Adds the checksum: the MD5 hex of the params sorted by key as "k=v&k=v", followed by
     * extraData when it is given.
     */
    public static Map<String, String> processQueryParamsWithChecksum(Map<String, String> queryParams, String extraData) {
        Map<String, String> result = new LinkedHashMap<>();
        if (queryParams != null) {
            result.putAll(queryParams);
        }
        // A checksum already present is dropped, so it never feeds into its own input and is
        // replaced below.
        result.remove(KEY_CHECKSUM);
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, and values go in unencoded. Example:
        // {uid=7, ts=100, sid=a} gives "sid=a&ts=100&uid=7". A null key would throw
        // NullPointerException here.
        for (Map.Entry<String, String> e : new TreeMap<>(result).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // extraData follows with no separator, e.g. "sid=a&ts=100&uid=7" plus "x" becomes
        // "sid=a&ts=100&uid=7x".
        if (extraData != null) {
            sb.append(extraData);
        }
        // The result keeps the input order, with the checksum as the last entry.
        result.put(KEY_CHECKSUM, md5Hex(sb.toString()));
        return result;
    }

    /**
     * Appends the URL-encoded params to the url.
     */
    public static String appendQueryString(String url, Map<String, String> queryParams) {
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        // Uses "&" when the url already has a query, else "?".
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, String> e : queryParams.entrySet()) {
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // Null becomes an empty string. Form encoding writes a space as "+".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String md5Hex(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff keeps negative bytes from sign-extending, so each byte gives exactly
                // two hex digits and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
