/*
 * Removes HTML-style anchor tags from text and keeps each link's visible text, optionally followed
 * by its address in parentheses.
 */
package cn.obnotra.iov.app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字里的链接标记（&lt;a href="地址"&gt;文字&lt;/a&gt;）。
 */
public class AutoLinkUtils {

    /**
     * Group 1 is the href value without its quotes and group 2 is the inner text; DOTALL lets the
     * text span lines, and the lazy .*? stops at the first closing tag.
     */
    private static final Pattern ANCHOR = Pattern.compile(
            "<a\\s+[^>]*?href\\s*=\\s*[\"']?([^\"'\\s>]*)[\"']?[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * 去掉链接标记，只留链接文字；keepUrl 为 true 时在文字后加上 "(地址)"。
     */
    public static String detachLink(String content, boolean keepUrl) {
        if (content == null) {
            return null;
        }
        Matcher matcher = ANCHOR.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String text = matcher.group(2);
            String replacement = keepUrl ? text + "(" + matcher.group(1) + ")" : text;
            // quoteReplacement keeps any $ and backslash characters in the text literal; for <a
            // href='u'>go</a> with keepUrl the output is go(u).
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
