/*
 * Connects the views of the address-search screen to the fields and click methods of a
 * SetAddrActivity. The constructor finds each view by id under a root view and casts it to the
 * expected type before storing it in the activity. For the six clickable views it also attaches a
 * debounced click listener and keeps the view in a private field. unbind reverses all of this
 * once: it nulls the activity fields and detaches every listener through those saved views.
 */
package cn.obnotra.iov.app.navi.setaddr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class SetAddrActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null value marks the bindings as already cleared.
     */
    private SetAddrActivity target;

    /**
     * Each of these six fields keeps one clickable view only so unbind can remove its listener.
     * The map_choose_view and my_location_view views have no activity field, so these references
     * are the only handle on them.
     */
    private View view2131297325;
    private View view2131298958;
    private View view2131298961;
    private View view2131298855;
    private View view2131298217;
    private View view2131298393;

    /**
     * Searches the whole window's decor view, so ids outside the content layout can also be bound.
     */
    @UiThread
    public SetAddrActivity_ViewBinding(SetAddrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetAddrActivity_ViewBinding(final SetAddrActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the id is missing from
        // source.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
        // castView checks the found view against ImageButton, so a layout change to another widget
        // type fails here and not later at the first use.
        target.editClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'editClearBtn'", ImageButton.class);
        view2131297325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
        view2131298958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onClickSearchBtn'");
        target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
        view2131298961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchBtn();
            }
        });
        // These views have no click handler, so no extra reference is kept for unbind.
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEdt'", EditText.class);
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
        target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'mContentRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
        // Stored as a plain View with no cast, so any widget type under recording_btn is accepted.
        target.mVoiceBtn = view;
        view2131298855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVoiceFragment();
            }
        });
        // Bound for its click only; the activity gets no field for this view.
        view = Utils.findRequiredView(source, R.id.map_choose_view, "method 'toMapChooseLocation'");
        view2131298217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMapChooseLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_location_view, "method 'useMyLoc'");
        view2131298393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useMyLoc();
            }
        });
    }

    /**
     * Must be called at most once; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        SetAddrActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the null check above catches any repeat call.
        this.target = null;

        // Nulling these fields drops the activity's hold on the view tree.
        target.editClearBtn = null;
        target.mBack = null;
        target.mSearchBtn = null;
        target.mSearchEdt = null;
        target.searchProgress = null;
        target.mContentLayout = null;
        target.mContentRecycler = null;
        target.mVoiceBtn = null;

        // Each listener captures target, so detaching it stops the views from keeping the activity
        // reachable.
        view2131297325.setOnClickListener(null);
        view2131297325 = null;
        view2131298958.setOnClickListener(null);
        view2131298958 = null;
        view2131298961.setOnClickListener(null);
        view2131298961 = null;
        view2131298855.setOnClickListener(null);
        view2131298855 = null;
        view2131298217.setOnClickListener(null);
        view2131298217 = null;
        view2131298393.setOnClickListener(null);
        view2131298393 = null;
    }
}
