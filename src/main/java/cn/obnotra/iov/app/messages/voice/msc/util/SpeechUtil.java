/*
 * Copies every entry of a Parameter onto a T object through setParameter, and does nothing when
 * either argument is null or the parameter set is empty.
 */
package cn.obnotra.iov.app.messages.voice.msc.util;

import com.iflytek.cloud.thirdparty.q;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 语音工具
 */
public class SpeechUtil<T extends q> {

    /**
     * 配置参数
     */
    public void buildParameters(T iat, Parameter parameter) {
        if (iat == null || parameter == null || parameter.isEmpty()) {
            return;
        }
        Set<String> keys = parameter.keySet();
        Collection<String> values = parameter.values();
        // Keys and values are paired by position, which relies on keySet() and values() iterating
        // in the same order.
        final List<String> parameter_keys = new ArrayList<String>(keys);
        final List<String> parameter_values = new ArrayList<String>(values);
        final int size = keys.size();
        for (int i = 0; i < size; i++) {
            iat.setParameter(parameter_keys.get(i), parameter_values.get(i));
        }
    }

}
