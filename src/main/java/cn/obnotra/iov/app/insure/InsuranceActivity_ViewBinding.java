/*
 * Wires the insurance screen's two header views to its click methods, on top of the parent web
 * view binding. The constructor finds each view in the given root, keeps it in a field and sets a
 * debouncing listener that calls into the activity. unbind later removes those listeners and then
 * lets the parent release its own bindings.
 */
package cn.obnotra.iov.app.insure;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.webview.CommonWebViewActivity_ViewBinding;
import cn.cstonline.kartor3.R;

public class InsuranceActivity_ViewBinding extends CommonWebViewActivity_ViewBinding {
    private InsuranceActivity target;

    private View view2131297679;
    private View view2131297682;

    @UiThread
    public InsuranceActivity_ViewBinding(InsuranceActivity target) {
        // Without an explicit root, the activity window's decor view is searched, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsuranceActivity_ViewBinding(final InsuranceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onHeaderRightBtnClick'");
        view2131297679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderRightBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onHeaderRightTxvClick'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderRightTxvClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind is rejected; the target is cleared first so that any repeat call hits
        // this check.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        this.view2131297679.setOnClickListener(null);
        this.view2131297679 = null;
        this.view2131297682.setOnClickListener(null);
        this.view2131297682 = null;

        super.unbind();
    }
}
