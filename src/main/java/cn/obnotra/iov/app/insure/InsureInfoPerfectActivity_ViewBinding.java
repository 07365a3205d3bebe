/*
 * Connects the licence completion screen's layout to its fields and click methods. The constructor
 * looks up the two preview image views and stores them in the activity. It then finds the three
 * buttons, keeps each in a field and gives it a debouncing listener that calls the matching
 * activity method. unbind reverses this by clearing the activity's image fields, removing each
 * listener and dropping the stored views; there is no parent binding to release.
 */
package cn.obnotra.iov.app.insure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.makeramen.rounded.RoundedImageView;

public class InsureInfoPerfectActivity_ViewBinding implements Unbinder {
    private InsureInfoPerfectActivity target;

    private View view2131298512;
    private View view2131297078;
    private View view2131297682;

    @UiThread
    public InsureInfoPerfectActivity_ViewBinding(InsureInfoPerfectActivity target) {
        // The decor view is the search root, so the activity's content view must be set before
        // binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsureInfoPerfectActivity_ViewBinding(final InsureInfoPerfectActivity target, View source) {

        this.target = target;

        View view;
        // Each lookup is required, so the layout must contain every listed id for binding to
        // succeed.
        target.mOriginalImage = Utils.findRequiredViewAsType(source, R.id.driving_listense_original, "field 'mOriginalImage'", RoundedImageView.class);
        target.mCopyImage = Utils.findRequiredViewAsType(source, R.id.driving_listense_copy, "field 'mCopyImage'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.original_upload_btn, "method 'uploadOriginalImageClick'");
        view2131298512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadOriginalImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_upload_btn, "method 'uploadCopyImageClick'");
        view2131297078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadCopyImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'completeBtnClick'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.completeBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InsureInfoPerfectActivity target = this.target;
        // Read into a local first so the field can be cleared before the activity's views are
        // released; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mOriginalImage = null;
        target.mCopyImage = null;

        this.view2131298512.setOnClickListener(null);
        this.view2131298512 = null;
        this.view2131297078.setOnClickListener(null);
        this.view2131297078 = null;
        this.view2131297682.setOnClickListener(null);
        this.view2131297682 = null;
    }
}
