/*
 * Connects TopicSelectCarActivity to its layout. The constructor looks up the required list view
 * and the header's right title, stores the list in mListView and routes debounced clicks on the
 * title to commit. unbind undoes this by nulling the list field and removing the click listener; a
 * second unbind call throws IllegalStateException because target is already null.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class TopicSelectCarActivity_ViewBinding implements Unbinder {
    private TopicSelectCarActivity target;

    private View view7f08029c;

    @UiThread
    public TopicSelectCarActivity_ViewBinding(TopicSelectCarActivity target) {
        // This form uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSelectCarActivity_ViewBinding(final TopicSelectCarActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.select_car_list, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'commit'");
        view7f08029c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicSelectCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        view7f08029c.setOnClickListener(null);
        view7f08029c = null;
    }
}
