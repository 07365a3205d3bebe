/*
 * Connects an InputLocActivity's views to its fields and click handlers, and undoes both in
 * unbind. It covers the search input, buttons, progress bar, a looping POI pager with its layouts,
 * a navigate button and two arrow controls. Each clickable view is stored privately so unbind can
 * later detach its listener. The target reference marks whether bindings are live, and unbind
 * nulls it first so a repeat call fails fast.
 */
package cn.obnotra.iov.app.navi.inputloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.cstonline.kartor3.R;

public class InputLocActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private InputLocActivity target;

    /**
     * Only views with click handlers are kept here, because unbind must clear their listeners;
     * leftArrowView and rightArrowView have no counterpart field on the activity.
     */
    private View searchInputView;
    private View mSearchBtnView;
    private View mVoiceBtnView;
    private View mSearchBackView;
    private View naviLayoutView;
    private View leftArrowView;
    private View rightArrowView;

    @UiThread
    public InputLocActivity_ViewBinding(InputLocActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputLocActivity_ViewBinding(final InputLocActivity target, View source) {
        this.target = target;

        View view;
        // The search input is both a bound field and clickable: a click on the EditText calls
        // toInputDest rather than only focusing it.
        view = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchEdt' and method 'toInputDest'");
        // castView throws if the found view is not an EditText, naming the field from the quoted
        // text.
        target.mSearchEdt = Utils.castView(view, R.id.search_input, "field 'mSearchEdt'", EditText.class);
        searchInputView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so toInputDest runs once per
        // burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toInputDest();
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
        view = Utils.findRequiredView(source, R.id.recording_btn, "field 'mVoiceBtn' and method 'toVoiceFragment'");
        // Stored as a plain View with no cast, so any view type under recording_btn is accepted.
        target.mVoiceBtn = view;
        mVoiceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVoiceFragment();
            }
        });
        // The same search_back id is exposed under the name mSearchBack here and tied to back().
        view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'back'");
        target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", TextView.class);
        mSearchBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
        // Must resolve to a LoopRecyclerViewPager; a plain RecyclerView under poi_pager would fail
        // the type check.
        target.poiPager = Utils.findRequiredViewAsType(source, R.id.poi_pager, "field 'poiPager'", LoopRecyclerViewPager.class);
        view = Utils.findRequiredView(source, R.id.navi_layout, "field 'mNaviBtn' and method 'onNavi'");
        // The navigate control is a LinearLayout, so the whole row is clickable and routes to
        // onNavi.
        target.mNaviBtn = Utils.castView(view, R.id.navi_layout, "field 'mNaviBtn'", LinearLayout.class);
        naviLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavi();
            }
        });
        target.mPoiPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'mPoiPagerLayout'", LinearLayout.class);
        // Found and cast together, with no click listener and no private copy kept.
        target.mViewPagerArrowLayout = Utils.findRequiredViewAsType(source, R.id.kplay_arrow_layout, "field 'mViewPagerArrowLayout'", RelativeLayout.class);
        // Arrow views only forward clicks to the pager navigation methods; the activity keeps no
        // reference to them.
        view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onLeftArrowClick'");
        leftArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftArrowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_arrow, "method 'onRightArrowClick'");
        rightArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightArrowClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputLocActivity target = this.target;
        // A second unbind, or unbind after clearing, throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the object counts as unbound even if a later
        // step throws.
        this.target = null;

        // Releases every view reference the constructor gave the activity.
        target.mSearchEdt = null;
        target.mSearchBtn = null;
        target.mVoiceBtn = null;
        target.mSearchBack = null;
        target.searchProgress = null;
        target.poiPager = null;
        target.mNaviBtn = null;
        target.mPoiPagerLayout = null;
        target.mViewPagerArrowLayout = null;

        // Each listener holds the activity as target, so detaching it stops a lingering view from
        // keeping the activity reachable.
        searchInputView.setOnClickListener(null);
        searchInputView = null;
        mSearchBtnView.setOnClickListener(null);
        mSearchBtnView = null;
        mVoiceBtnView.setOnClickListener(null);
        mVoiceBtnView = null;
        mSearchBackView.setOnClickListener(null);
        mSearchBackView = null;
        naviLayoutView.setOnClickListener(null);
        naviLayoutView = null;
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        rightArrowView.setOnClickListener(null);
        rightArrowView = null;
    }
}
