/*
 * Binds EditCarModelActivity's template list view and routes clicks on the header's right title to
 * onCreateModel; unbind undoes both and may run only once.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

@SuppressWarnings("NonConstantResourceId")
public class EditCarModelActivity_ViewBinding implements Unbinder {
    private EditCarModelActivity target;

    /**
     * Kept so unbind can remove the listener set on the header's right title.
     */
    private View view2131297682;

    @UiThread
    public EditCarModelActivity_ViewBinding(EditCarModelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCarModelActivity_ViewBinding(final EditCarModelActivity target, View source) {
        this.target = target;

        View view;
        target.modelListView = Utils.findRequiredViewAsType(source, R.id.car_permission_model_list, "field 'modelListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onCreateModel'");
        view2131297682 = view;
        // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a
        // double tap opens a single create dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateModel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCarModelActivity target = this.target;
        // A second call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modelListView = null;

        // Detaching the listener stops the header view from calling back into the activity after
        // unbind.
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}
