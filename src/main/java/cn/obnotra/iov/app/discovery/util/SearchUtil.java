package cn.obnotra.iov.app.discovery.util;

import android.widget.TextView;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

/**
 * Helpers for search results of the discovery screens.
 */
public class SearchUtil {

    /**
     * Shows text with every occurrence of match (the part the server matched to the search)
     * coloured; without a match, or when it does not occur, the plain text.
     */
    public static void hightLightServerMarch(TextView textView, String text, String match) {
        if (textView == null) {
            return;
        }
        CharSequence highlight = MyTextUtils.isEmpty(match) ? null
                : ViewUtils.highlightString(match, text, textView.getResources().getColor(R.color.search_keywords_match_result));
        textView.setText(highlight == null ? (text == null ? "" : text) : highlight);
    }
}
