/*
 * Turns an AppServerTask class into a queued Volley request. execute creates the task by
 * reflection, finds the reply class from the task's generic superclass, and wraps task, params,
 * body and callback in a TaskRequest that goes to VolleyRequestManager. TaskRequest builds the
 * query map from the task's processQueryParams, adding a timestamp and a checksum when the task
 * asks for one.
 */
package cn.obnotra.iov.app.httpclient.appserver;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerUtils;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import com.android.volley.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Runs AppServerTask classes: GET without body through executeGetTask, POST with a JSON body
 * through executePostTask. Each returns a handle that cancels the request.
 */
public class AppServerTaskManager {

    public <Q, R> HttpTaskHandle executeGetTask(boolean shouldCache, Class<? extends AppServerTask<Q, R>> taskClass,
                                                Q queryParams, AppServerTaskCallback<Q, Void, R> callback) {
        return execute(Request.Method.GET, shouldCache, taskClass, queryParams, null, callback);
    }

    public <Q, B, R> HttpTaskHandle executePostTask(boolean shouldCache, Class<? extends AppServerTask<Q, R>> taskClass,
                                                    Q queryParams, B body, AppServerTaskCallback<Q, B, R> callback) {
        return execute(Request.Method.POST, shouldCache, taskClass, queryParams, body, callback);
    }

    private <Q, B, R> HttpTaskHandle execute(int method, boolean shouldCache, Class<? extends AppServerTask<Q, R>> taskClass,
                                             Q queryParams, B body, AppServerTaskCallback<Q, B, R> callback) {
        final AppServerTask<Q, R> task;
        try {
            // Needs an accessible no-argument constructor; without one this throws a
            // RuntimeException before anything is queued.
            task = taskClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + taskClass.getName(), e);
        }
        // The reply class has to be known before the request is built, since AppServerRequest
        // receives it to parse the reply.
        Class<R> resClass = resolveResClass(taskClass);
        TaskRequest<Q, B, R> request = new TaskRequest<>(method, task, queryParams, body, resClass, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, request, null);
        return new HttpTaskHandle(request);
    }

    /**
     * Walks up from taskClass to the superclass written as AppServerTask<Q, R> and returns R. For
     * FooTask extends AppServerTask<FooParams, FooResJO> the first step returns FooResJO; for a
     * subclass of FooTask the second step does. A generic reply such as List<X> gives the raw
     * List. A reply left as a type variable matches neither branch, so the walk goes on to Object
     * and ends in IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    private static <R> Class<R> resolveResClass(Class<?> taskClass) {
        Class<?> cls = taskClass;
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == AppServerTask.class) {
                Type res = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (res instanceof Class) {
                    return (Class<R>) res;
                }
                if (res instanceof ParameterizedType) {
                    return (Class<R>) ((ParameterizedType) res).getRawType();
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalArgumentException("no reply type on " + taskClass.getName());
    }

    private static final class TaskRequest<Q, B, R> extends AppServerRequest<Q, B, R> {
        private final AppServerTask<Q, R> mTask;

        TaskRequest(int method, AppServerTask<Q, R> task, Q queryParams, B body, Class<R> resClass,
                    AppServerTaskCallback<Q, B, R> callback) {
            // The URL and needChecksum are read once, here at construction.
            super(method, task.getUrl(), queryParams, task.needChecksum(), body, resClass, callback);
            mTask = task;
        }

        @Override
        protected Map<String, String> buildQueryParams() {
            // The default processQueryParams returns a fresh LinkedHashMap; an override must
            // return a mutable map when needChecksum is true, or the put below throws.
            Map<String, String> map = mTask.processQueryParams(getQueryParams());
            if (mTask.needChecksum()) {
                // A timestamp the task already set is kept; only a missing one is filled with the
                // current milliseconds, before signing, so it is part of the signed data.
                if (!map.containsKey(QueryParamBuilder.KEY_TIMESTAMP)) {
                    map.put(QueryParamBuilder.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
                }
                map = AppServerUtils.processQueryParamsWithChecksum(map);
            }
            return map;
        }
    }
}
