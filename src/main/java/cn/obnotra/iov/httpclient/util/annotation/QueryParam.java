package cn.obnotra.iov.httpclient.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a task's QueryParams as a query string parameter sent under the given key.
 * Fields without it are not sent. A null value is left out of the query.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QueryParam {
    String key();
}
