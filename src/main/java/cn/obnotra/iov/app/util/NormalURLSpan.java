/*
 * A URLSpan that leaves the text paint untouched and sends clicks to the app's common web view
 * instead of the default link handling.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;

/**
 * 文字里的链接：不改文字的颜色和下划线（由调用方另加样式），点击时在应用内的网页页面打开地址。
 */
public class NormalURLSpan extends URLSpan {

    public NormalURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        // Page info is available only when the widget's context is itself a BaseActivity;
        // otherwise null is passed on.
        PageInfo pageInfo = context instanceof BaseActivity ? ((BaseActivity) context).getPageInfo() : null;
        ActivityNavCommon.getInstance().startCommonWebView(context, getURL(), pageInfo);
    }

    /**
     * Skipping super keeps URLSpan from applying its link colour and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // 保持原有样式
    }
}
