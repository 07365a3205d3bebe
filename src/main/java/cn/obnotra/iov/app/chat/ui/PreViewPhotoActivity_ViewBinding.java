/*
 * Connects PreViewPhotoActivity's annotated fields to views in its layout, and sends clicks on the
 * header's right title to onSendBtnClick. Lookups start from the given root view, or from the
 * window's decor view when only the activity is passed. unbind undoes all of this and may be
 * called once.
 */
package cn.obnotra.iov.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public final class PreViewPhotoActivity_ViewBinding implements Unbinder {
    private PreViewPhotoActivity target;

    /**
     * Keeps the clickable view so unbind can remove its listener.
     */
    private View view7f090592;

    @UiThread
    public PreViewPhotoActivity_ViewBinding(PreViewPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreViewPhotoActivity_ViewBinding(final PreViewPhotoActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type raises an exception; the string names the field
        // in that message.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onSendBtnClick'");
        view7f090592 = view;
        // The debouncing listener ignores repeat clicks until the current click has been handled,
        // so a quick double tap sends only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        PreViewPhotoActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.image = null;

        view7f090592.setOnClickListener(null);
        view7f090592 = null;
    }
}
