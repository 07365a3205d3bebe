/*
 * Connects FastMatchCarModelActivity's annotated view fields and its search click handler, and
 * releases them in unbind. The constructor looks up each id in the source view, assigns the field,
 * and gives the search icon a debouncing click listener that calls target.onClick. When no source
 * is given, the window's decor view is used. unbind clears the fields and the listener, and it may
 * run only once.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.cstonline.kartor3.R;

public class FastMatchCarModelActivity_ViewBinding implements Unbinder {
    private FastMatchCarModelActivity target;

    private View mSearchView;

    @UiThread
    public FastMatchCarModelActivity_ViewBinding(FastMatchCarModelActivity target) {
        // The decor view contains the whole window content, so every id in the activity's layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastMatchCarModelActivity_ViewBinding(final FastMatchCarModelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // missing or the view has the wrong type.
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", CommonHeaderView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.fast_match_editText, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fast_match_search, "field 'mSearch' and method 'onClick'");
        target.mSearch = Utils.castView(view, R.id.fast_match_search, "field 'mSearch'", ImageView.class);
        // The search view is kept here so unbind can remove its listener after target.mSearch has
        // been cleared.
        mSearchView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.car_match_result_listView, "field 'mListView'", ListView.class);
        target.mCarModel = Utils.findRequiredViewAsType(source, R.id.activity_fast_match_car_model, "field 'mCarModel'", LinearLayout.class);
        target.mHaveDataLayout = Utils.findRequiredViewAsType(source, R.id.car_match_result_layout, "field 'mHaveDataLayout'", LinearLayout.class);
        target.mDefaultShowPic = Utils.findRequiredViewAsType(source, R.id.default_show_pic, "field 'mDefaultShowPic'", ImageView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.result_no_data_layout, "field 'mNoDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastMatchCarModelActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderLayout = null;
        target.mEditText = null;
        target.mSearch = null;
        target.mListView = null;
        target.mCarModel = null;
        target.mHaveDataLayout = null;
        target.mDefaultShowPic = null;
        target.mNoDataLayout = null;

        mSearchView.setOnClickListener(null);
        mSearchView = null;
    }
}
