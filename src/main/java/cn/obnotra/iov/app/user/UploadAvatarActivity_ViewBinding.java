/*
 * Binds UploadAvatarActivity's six view fields and attaches debounced click handlers to three
 * views: the sex row, the header right title and the set_avatar view. Each clicked view is kept in
 * a field so unbind can clear that view's listener. unbind works once per instance and throws on a
 * second call.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

public class UploadAvatarActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views and click calls; unbind sets it to null, which also marks
     * this binding as cleared.
     */
    private UploadAvatarActivity target;

    /**
     * Held only so unbind can clear the click listener on each of the three views.
     */
    private View view110;
    private View view5f1;
    private View view4e9;

    @UiThread
    public UploadAvatarActivity_ViewBinding(UploadAvatarActivity target) {
        // Searches from the window's decor view, so ids anywhere in the activity's view tree are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadAvatarActivity_ViewBinding(
            final UploadAvatarActivity target, View source) {
        // Every lookup is required, so the layout must contain all seven ids; a missing id fails
        // with the quoted description.
        this.target = target;

        View view;
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'mAvatarImg'", CircularImage.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.no_avatar, "field 'mImageView'", ImageView.class);
        target.mViewHint = Utils.findRequiredViewAsType(source, R.id.upload_avatar_hint, "field 'mViewHint'", TextView.class);
        // set_sex is both a field and a click target, so the same view is cast to LinearLayout and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.set_sex, "field 'mSetSexView' and method 'startSelectSex'");
        target.mSetSexView = Utils.castView(view, R.id.set_sex, "field 'mSetSexView'", LinearLayout.class);
        view110 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.startSelectSex();
                    }
                });
        target.mSexTxt = Utils.findRequiredViewAsType(source, R.id.sex_txt, "field 'mSexTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mNextBtn' and method 'GoInterestAct'");
        target.mNextBtn = Utils.castView(view, R.id.header_right_title, "field 'mNextBtn'", TextView.class);
        view5f1 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.GoInterestAct();
                    }
                });
        // set_avatar is bound for its click only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.set_avatar, "method 'uploadAvatar'");
        view4e9 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.uploadAvatar();
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing it, so the activity's fields can still be
        // nulled; a repeated unbind then hits the exception.
        UploadAvatarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarImg = null;
        target.mImageView = null;
        target.mViewHint = null;
        target.mSetSexView = null;
        target.mSexTxt = null;
        target.mNextBtn = null;

        // Clears each listener before dropping the view reference, so no view keeps calling into
        // the activity.
        view110.setOnClickListener(null);
        view110 = null;
        view5f1.setOnClickListener(null);
        view5f1 = null;
        view4e9.setOnClickListener(null);
        view4e9 = null;
    }
}
