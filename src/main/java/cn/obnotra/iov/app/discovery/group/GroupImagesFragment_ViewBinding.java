/*
 * Puts a GroupImagesFragment's grid view and background button into its fields and sends button
 * taps to onSetImageBgClick. unbind clears them once. The constructor has no default root, so the
 * fragment must pass the inflated view itself.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CustomRecyclerView;
import cn.cstonline.kartor3.R;

public class GroupImagesFragment_ViewBinding implements Unbinder {
    private GroupImagesFragment target;
    private View view2131296479;

    @UiThread
    public GroupImagesFragment_ViewBinding(final GroupImagesFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        // One lookup serves both the field and the click method, so the label names both. castView
        // then checks that the view is a TextView before the field is set.
        View view = Utils.findRequiredView(source, R.id.bg_set_btn, "field 'mBackgroundSetBtn' and method 'onSetImageBgClick'");
        target.mBackgroundSetBtn = Utils.castView(view, R.id.bg_set_btn, "field 'mBackgroundSetBtn'", TextView.class);
        this.view2131296479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetImageBgClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupImagesFragment target = this.target;
        // A second unbind finds target null and throws, instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mBackgroundSetBtn = null;
        this.view2131296479.setOnClickListener(null);
        this.view2131296479 = null;
    }
}
