/*
 * Returns the given URL unchanged as the thumbnail address.
 */
package cn.obnotra.iov.app.util;

/**
 * 图片地址。
 */
public class UrlUtils {

    /**
     * 缩略图地址。服务器没有单独的缩略图地址，返回原图地址，由图片加载按显示尺寸缩小。
     */
    public static String getThumbnailUrl(String url) {
        return url;
    }
}
