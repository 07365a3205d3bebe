package cn.obnotra.iov.app.webview;

/**
 * The web page of the score tasks of the user: a common web view opened from the score task
 * entries (see ActivityNavCommon.startScoreTaskWebView).
 */
public class ScoreTaskWebViewActivity extends CommonWebViewActivity {
}
