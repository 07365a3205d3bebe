/*
 * Connects ViewChatPhotosActivity's pager and function button fields to views in its layout. It
 * also sends clicks on the function button to onFuncBtnClick and clicks on the background to
 * onBackgroundLayoutClick. Lookups start from the given root view, or from the window's decor view
 * when only the activity is passed. unbind clears the fields and both listeners, and may be called
 * once.
 */
package cn.obnotra.iov.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.photogallery.PhotoViewPager;
import cn.cstonline.kartor3.R;

public final class ViewChatPhotosActivity_ViewBinding implements Unbinder {
    private ViewChatPhotosActivity target;

    /**
     * These keep the two clickable views so unbind can remove their listeners.
     */
    private View view7f09051e;
    private View view7f0900cf;

    @UiThread
    public ViewChatPhotosActivity_ViewBinding(ViewChatPhotosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewChatPhotosActivity_ViewBinding(final ViewChatPhotosActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PhotoViewPager.class);
        // One view serves as the mFuncBtn field and as the click source for onFuncBtnClick.
        view = Utils.findRequiredView(source, R.id.func_btn, "field 'mFuncBtn' and method 'onFuncBtnClick'");
        target.mFuncBtn = view;
        view7f09051e = view;
        // Debounced, so a rapid double tap opens the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFuncBtnClick();
            }
        });
        // The background view is only needed for its click handler, so it is not stored in a field
        // of the activity.
        view = Utils.findRequiredView(source, R.id.background_layout, "method 'onBackgroundLayoutClick'");
        view7f0900cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackgroundLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        ViewChatPhotosActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mFuncBtn = null;

        // Both listeners are removed so the views no longer call into the activity.
        view7f09051e.setOnClickListener(null);
        view7f09051e = null;
        view7f0900cf.setOnClickListener(null);
        view7f0900cf = null;
    }
}
