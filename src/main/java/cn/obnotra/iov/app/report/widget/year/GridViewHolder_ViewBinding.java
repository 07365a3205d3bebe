/*
 * Connects GridViewHolder's view fields to the views of an inflated year panel and routes taps on
 * it. The title row and the cost text both call goWeb, and the banner layout calls goBanner. There
 * is only a two-argument constructor, so a source view must always be given;
 * GridViewHolder.getView supplies the inflated item view through ButterKnife.bind. unbind clears
 * the seven fields and removes the three listeners, and it may run only once.
 */
package cn.obnotra.iov.app.report.widget.year;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GridViewHolder_ViewBinding implements Unbinder {
    private GridViewHolder target;

    /**
     * The three views that carry click listeners are kept so unbind can remove the listeners after
     * the holder's fields are cleared.
     */
    private View view2131298904;
    private View view2131298903;
    private View view2131299307;

    @UiThread
    public GridViewHolder_ViewBinding(final GridViewHolder target, View source) {
        this.target = target;

        View view;
        // The field is a plain View, so no cast follows the lookup. The description names both the
        // field and goWeb for error messages.
        view = Utils.findRequiredView(source, R.id.report_year_top_layout, "field 'mLinReportTop' and method 'goWeb'");
        target.mLinReportTop = view;
        view2131298904 = view;
        // The debouncing listener ignores repeated taps in quick succession before calling the
        // holder's method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWeb();
            }
        });
        target.mLinBannerView = Utils.findRequiredViewAsType(source, R.id.report_year_banner_content, "field 'mLinBannerView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.report_year_banner_layout, "field 'mLinBannerLayout' and method 'goBanner'");
        target.mLinBannerLayout = view;
        view2131298903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBanner();
            }
        });
        target.textYear = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'textYear'", TextView.class);
        // The cost text is both a field and a click target, so it is found once and then cast,
        // which fails if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.text_values, "field 'textValues' and method 'goWeb'");
        target.textValues = Utils.castView(view, R.id.text_values, "field 'textValues'", TextView.class);
        view2131299307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWeb();
            }
        });
        target.textValueTitle = Utils.findRequiredViewAsType(source, R.id.text_cost_title, "field 'textValueTitle'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_year, "field 'mGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GridViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinReportTop = null;
        target.mLinBannerView = null;
        target.mLinBannerLayout = null;
        target.textYear = null;
        target.textValues = null;
        target.textValueTitle = null;
        target.mGridView = null;

        // Each listener captures the holder, so removing them stops these views from keeping it
        // reachable.
        view2131298904.setOnClickListener(null);
        view2131298904 = null;
        view2131298903.setOnClickListener(null);
        view2131298903 = null;
        view2131299307.setOnClickListener(null);
        view2131299307 = null;
    }
}
