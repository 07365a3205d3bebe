package cn.obnotra.iov.app.widget.customtext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题标签的查找：正文里用一对 # 括起来的文字（如 "#abc#"）是一个话题标签。
 */
final class TopicTagHelper {

    static final int TAG_COLOR = 0xFF28A6F7;

    private static final Pattern TAG_PATTERN = Pattern.compile("#[^#\\n]+#");

    private TopicTagHelper() {
    }

    /** 正文里每个话题标签的 [开始, 结束) 位置 */
    static List<int[]> findTags(CharSequence text) {
        List<int[]> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        Matcher matcher = TAG_PATTERN.matcher(text);
        while (matcher.find()) {
            result.add(new int[]{matcher.start(), matcher.end()});
        }
        return result;
    }
}
