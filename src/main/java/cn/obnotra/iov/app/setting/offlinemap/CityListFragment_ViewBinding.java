/*
 * Fills CityListFragment's annotated view fields from an inflated layout and wires the clear
 * button's clicks to cleanInputText. unbind reverses both, nulling the fields and removing the
 * listener, and can run only once.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class CityListFragment_ViewBinding implements Unbinder {
    private CityListFragment target;

    private View clearBtnView;

    @UiThread
    public CityListFragment_ViewBinding(CityListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // string names the field in that error.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        // One lookup serves both the field and the click target. It is kept in clearBtnView so
        // unbind can remove the listener.
        View clearBtnView = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'cleanInputText'");
        target.mClearBtn = Utils.castView(clearBtnView, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
        this.clearBtnView = clearBtnView;
        // The debouncing listener drops rapid repeat clicks before they reach cleanInputText.
        clearBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanInputText();
            }
        });
        target.mSearchResultListView = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'mSearchResultListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityListFragment target = this.target;
        // target is nulled right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mSearchLayout = null;
        target.mInputSearchLayout = null;
        target.mClearBtn = null;
        target.mSearchResultListView = null;

        // Removing the listener stops clicks from calling into the released fragment.
        clearBtnView.setOnClickListener(null);
        this.clearBtnView = null;
    }
}
