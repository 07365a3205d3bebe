/*
 * Binds AdvertisingActivity's views, found under a root view, into its fields, and connects the
 * two header texts to its click methods. unbind nulls those fields, removes both click listeners
 * and forgets the target.
 */
package cn.obnotra.iov.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

/**
 * Binds AdvertisingActivity's @InjectView fields and @OnClick handlers; unbind() may run once.
 */
public class AdvertisingActivity_ViewBinding implements Unbinder {
    private AdvertisingActivity target;

    /**
     * The two clickable views are kept here so that unbind can remove their listeners after the
     * target's fields are already null.
     */
    private View headerLeftTextView;
    private View headerCloseTextView;

    @UiThread
    public AdvertisingActivity_ViewBinding(AdvertisingActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertisingActivity_ViewBinding(final AdvertisingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the text names the field and the method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.header_left_text, "field 'headerLeft' and method 'headLeftClick'");
        target.headerLeft = Utils.castView(view, R.id.header_left_text, "field 'headerLeft'", TextView.class);
        headerLeftTextView = view;
        // The debouncing listener ignores taps that come right after one already being handled, so
        // headLeftClick does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headLeftClick();
            }
        });
        // This has the same pattern as the left header text, but the click calls headCloceClick.
        view = Utils.findRequiredView(source, R.id.header_close_text, "field 'closeTxv' and method 'headCloceClick'");
        target.closeTxv = Utils.castView(view, R.id.header_close_text, "field 'closeTxv'", TextView.class);
        headerCloseTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headCloceClick();
            }
        });
        // These views are found and cast in a single call, which throws when the view is missing
        // or is not of the given type.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertisingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call fails the check above.
        this.target = null;

        target.headerLeft = null;
        target.closeTxv = null;
        target.headerTitle = null;
        target.mMainLayout = null;
        target.mWebView = null;
        target.mProgressBar = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        headerLeftTextView.setOnClickListener(null);
        headerLeftTextView = null;
        headerCloseTextView.setOnClickListener(null);
        headerCloseTextView = null;
    }
}
