package cn.obnotra.iov.app.discovery.topic.quote;

import android.app.Activity;
import android.content.Context;

import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

/**
 * Opens what a quote points at: a shared content quote ("view") opens its link the way the app
 * opens its own links, in the given jump mode; a PK challenge ("start_pk") has nothing to open (the
 * screens open the topic that carries it); a kind this version does not know asks the user to
 * update.
 */
public class CommentQuoteClickListener {

    public static void onCommentQuoteClick(Context context, CommentQuoteData quoteData) {
        onCommentQuoteClick(context, KartorDataUtils.JUMP_MODE_NORMAL, quoteData);
    }

    public static void onCommentQuoteClick(Context context, String jumpMode, CommentQuoteData quoteData) {
        if (context == null || quoteData == null || quoteData.data == null) {
            return;
        }
        if ("view".equals(quoteData.type)) {
            if (MyTextUtils.isNotEmpty(quoteData.data.url)) {
                KartorDataUtils.openUrl(context, quoteData.data.url, jumpMode);
            }
        } else if (!"start_pk".equals(quoteData.type) && context instanceof Activity) {
            CheckAppUpdateService.showCheckUpdateDialogForUnsupportedFunction((Activity) context);
        }
    }
}
