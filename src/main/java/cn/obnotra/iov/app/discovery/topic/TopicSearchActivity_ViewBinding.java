/*
 * Ties a TopicSearchActivity to its search screen. The constructor stores the input, the clear
 * button and the search button in the activity's fields. It also routes taps on the two buttons to
 * setCleanClick and setSearchClick. The button views are kept here too, so unbind() can remove
 * their listeners after nulling the fields.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

/**
 * Binds TopicSearchActivity's @InjectView fields and @OnClick handlers; unbind() may run once.
 */
public class TopicSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null here marks the binding as cleared.
     */
    private TopicSearchActivity target;

    private View editClearBtnView;
    private View searchBtnView;

    @UiThread
    public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        // One lookup serves both the mCleanBtn field and the click handler; castView then checks
        // that it is an ImageButton and throws if not.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'setCleanClick'");
        target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
        // Held as a plain View so unbind() can drop its listener.
        editClearBtnView = view;
        // Debounced, so a tap close behind another is ignored and setCleanClick runs once per
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCleanClick();
            }
        });
        // The search button follows the same pattern, cast to Button.
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'setSearchClick'");
        target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", Button.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSearchClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mCleanBtn = null;
        target.mSearchBtn = null;

        // Both listeners capture the activity; removing them stops late taps from reaching it
        // after unbind.
        editClearBtnView.setOnClickListener(null);
        editClearBtnView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
