/*
 * Converts objects to JSON and back through one shared Gson instance with default settings; the
 * Type overload reads generic types such as lists, which a Class argument cannot express.
 */
package cn.obnotra.iov.app.httpclient.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Converts beans to JSON and back with one shared Gson instance.
 */
public final class MyJsonUtils {

    private static final Gson GSON = new Gson();

    private MyJsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T jsonToBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
