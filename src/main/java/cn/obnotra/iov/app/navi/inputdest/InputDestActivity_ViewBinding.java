/*
 * Connects an InputDestActivity's views to its fields and click handlers, then undoes that in
 * unbind. Each view is looked up by resource id under a root view and cast to the field's type.
 * Views that receive clicks are also kept in private fields, so unbind can detach their listeners.
 * The target reference doubles as the bound flag, so unbind can succeed only once per instance.
 */
package cn.obnotra.iov.app.navi.inputdest;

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

public class InputDestActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and a second unbind detects that and throws.
     */
    private InputDestActivity target;

    /**
     * These hold only the clicked views, so unbind can remove their listeners; map_choose_view and
     * favorite_view have no matching field on the activity.
     */
    private View editClearBtnView;
    private View mBackView;
    private View mSearchBtnView;
    private View mVoiceBtnView;
    private View mapChooseView;
    private View favoriteView;

    @UiThread
    public InputDestActivity_ViewBinding(InputDestActivity target) {
        // Searches the whole window from the decor view, so setContentView must already have run
        // or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDestActivity_ViewBinding(final InputDestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent and uses the quoted text to name the field
        // and method in that error; castView throws if the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'editClearBtn' and method 'onClickClearBtn'");
        target.editClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'editClearBtn'", ImageButton.class);
        editClearBtnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onClickSearchBtn'");
        target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
        mSearchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchBtn();
            }
        });
        // Views with no click handler are found and cast in one call, and no private copy is kept
        // since there is no listener to remove later.
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEdt'", EditText.class);
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
        target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'mContentRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
        // Assigned without a cast because the field accepts any View.
        target.mVoiceBtn = view;
        mVoiceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVoiceFragment();
            }
        });
        // Bound only for its click handler; the activity gets no reference to this view.
        view = Utils.findRequiredView(source, R.id.map_choose_view, "method 'toMapChooseLocation'");
        mapChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMapChooseLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.favorite_view, "method 'toFavoriteLocation'");
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFavoriteLocation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDestActivity target = this.target;
        // Guards against double unbind and against use after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released even if the activity outlives its layout.
        target.editClearBtn = null;
        target.mBack = null;
        target.mSearchBtn = null;
        target.mSearchEdt = null;
        target.searchProgress = null;
        target.mContentLayout = null;
        target.mContentRecycler = null;
        target.mVoiceBtn = null;

        // Removing listeners matters because each anonymous listener holds the activity as target,
        // so a view kept alive elsewhere would otherwise keep the activity alive too.
        editClearBtnView.setOnClickListener(null);
        editClearBtnView = null;
        mBackView.setOnClickListener(null);
        mBackView = null;
        mSearchBtnView.setOnClickListener(null);
        mSearchBtnView = null;
        mVoiceBtnView.setOnClickListener(null);
        mVoiceBtnView = null;
        mapChooseView.setOnClickListener(null);
        mapChooseView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
    }
}
