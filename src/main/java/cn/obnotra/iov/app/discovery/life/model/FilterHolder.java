/*
 * Shows the text of the life feed's current filter. A tap anywhere on the row posts a
 * LifeFilterEvent on the global event bus rather than calling the feed itself, so whatever
 * subscribes to that event opens the dialog.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.life.entity.FilterEntity;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.LifeFilterEvent;
import cn.cstonline.kartor3.R;

/**
 * The filter row: shows the current filter; a tap asks the life feed to open its filter dialog.
 */
public class FilterHolder extends RecyclerView.ViewHolder {

    private final TextView mFilterTv;

    public FilterHolder(View itemView) {
        super(itemView);
        mFilterTv = (TextView) itemView.findViewById(R.id.filter_result_tv);
        // The listener is set once here and fires the same event on every tap, whatever filter is
        // bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.global().post(new LifeFilterEvent());
            }
        });
    }

    public void bindData(FilterEntity filterEntity) {
        // A null entity leaves the earlier text on a recycled row.
        if (filterEntity == null) {
            return;
        }
        mFilterTv.setText(filterEntity.getFilter());
    }
}
