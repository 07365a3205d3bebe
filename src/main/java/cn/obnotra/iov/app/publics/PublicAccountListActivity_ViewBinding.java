/*
 * Connects PublicAccountListActivity's annotated fields to views found under a root view, by
 * default the window's decor view. It routes clicks on header_right_icon to onAddBtn through a
 * DebouncingOnClickListener. unbind reverses this and may run only once.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.cstonline.kartor3.R;

public class PublicAccountListActivity_ViewBinding implements Unbinder {
    private PublicAccountListActivity target;

    /**
     * Kept so unbind can remove the click listener from the header icon.
     */
    private View view2131297679;

    @UiThread
    public PublicAccountListActivity_ViewBinding(PublicAccountListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublicAccountListActivity_ViewBinding(final PublicAccountListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the field, if the id is absent from source or the
        // view has another type.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDataLayout'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", ListView.class);
        target.assortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'assortView'", AssortView.class);
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onAddBtn'");
        view2131297679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicAccountListActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mListView = null;
        target.assortView = null;
        target.mCommonHeaderView = null;

        view2131297679.setOnClickListener(null);
        view2131297679 = null;
    }
}
