/*
 * Wires a photo-preview screen's pager, page indicator and header delete icon into the target
 * activity's fields and its deletePhoto handler, and undoes that wiring in unbind. The
 * one-argument constructor uses the window's decor view as the search root, so the activity's
 * content view must already be set. The two-argument constructor does the lookups and throws at
 * once if a required view is missing or has the wrong type. unbind can succeed only once, because
 * it clears the target and throws on a second call.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublisTopicPreviewPhotoActivity_ViewBinding implements Unbinder {
    private PublisTopicPreviewPhotoActivity target;

    /**
     * Holds the delete icon only so that unbind can remove its listener; the activity has no field
     * for this view.
     */
    private View view7f0f02d4;

    @UiThread
    public PublisTopicPreviewPhotoActivity_ViewBinding(PublisTopicPreviewPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublisTopicPreviewPhotoActivity_ViewBinding(final PublisTopicPreviewPhotoActivity target,
                                                       View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source,
                R.id.topic_preview_photo_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator,
                "field 'mIndicator'", CirclePageIndicator.class);
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'deletePhoto'");
        view7f0f02d4 = view;
        // The debouncing listener filters out rapid repeat taps, so one burst of clicks does not
        // run deletePhoto several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublisTopicPreviewPhotoActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;

        view7f0f02d4.setOnClickListener(null);
        view7f0f02d4 = null;
    }
}
