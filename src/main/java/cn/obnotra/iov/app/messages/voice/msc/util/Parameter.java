package cn.obnotra.iov.app.messages.voice.msc.util;

import java.util.LinkedHashMap;

/**
 * Parameters of a speech session, by name, in the order they were put.
 */
public class Parameter extends LinkedHashMap<String, String> {
}
