package cn.obnotra.iov.app.discovery.util;


public class SearchUtil {
}
