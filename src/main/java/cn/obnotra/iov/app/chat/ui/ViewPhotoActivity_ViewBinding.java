/*
 * Binds ViewPhotoActivity's views: it looks up the photo view into target.mPhotoView and gives the
 * header's right title a debounced click listener that calls target.onSaveBtnClick(). unbind()
 * undoes this by clearing the field, detaching the listener and dropping its references, and it
 * throws if called a second time.
 */
package cn.obnotra.iov.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public final class ViewPhotoActivity_ViewBinding implements Unbinder {
    private ViewPhotoActivity target;

    private View headerRightTitle;

    @UiThread
    public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewPhotoActivity_ViewBinding(final ViewPhotoActivity target, View source) {
        this.target = target;

        // Fails if R.id.photo_view is absent or is not a PhotoView; the quoted text names the
        // field in that error.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view,
                "field 'mPhotoView'", PhotoView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onSaveBtnClick'");
        // Kept so that unbind can remove the listener later.
        headerRightTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        ViewPhotoActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;

        headerRightTitle.setOnClickListener(null);
        headerRightTitle = null;
    }
}
