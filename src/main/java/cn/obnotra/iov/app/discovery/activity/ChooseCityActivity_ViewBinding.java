/*
 * Wires the city chooser screen's views into the activity's fields and routes taps on the clear
 * button and on a city row to the activity's handlers. The constructor looks up each required view
 * by id under the given root and stores it on the activity. It also keeps its own reference to the
 * two views that carry listeners. unbind later nulls the activity's fields and then detaches those
 * listeners through the kept references, so it depends on the constructor having stored them.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.cstonline.kartor3.R;

/**
 * Binds ChooseCityActivity's @InjectView fields, its @OnClick and @OnItemClick handlers; unbind()
 * may run once.
 */
public class ChooseCityActivity_ViewBinding implements Unbinder {
    private ChooseCityActivity target;

    /**
     * Kept apart from the activity's field because unbind nulls that field before it removes the
     * click listener.
     */
    private View editClearBtnView;
    /**
     * Kept for the same reason, so the item click listener can still be removed after mListView is
     * cleared.
     */
    private View cityListView;

    @UiThread
    public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseCityActivity_ViewBinding(final ChooseCityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the root has no view with this id, so a layout
        // missing any bound view fails at binding time, not at first use.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'clearKeywords'");
        target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
        editClearBtnView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a double tap runs clearKeywords only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearKeywords();
            }
        });
        target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
        target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.city_list, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.city_list, "field 'mListView'", ListView.class);
        cityListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_city_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared first, and the null check makes a second unbind
        // throw instead of passing silently.
        ChooseCityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEt = null;
        target.mClearBtn = null;
        target.mAlphabeticBar = null;
        target.mAlphabeticTv = null;
        target.mListView = null;
        target.mRecyclerView = null;

        // Listener removal goes through the kept views, since the activity's own fields were
        // already nulled above.
        editClearBtnView.setOnClickListener(null);
        editClearBtnView = null;
        ((AdapterView<?>) cityListView).setOnItemClickListener(null);
        cityListView = null;
    }
}
