package cn.obnotra.iov.app.discovery.life.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.OnClickRefreshViewEvent;

/**
 * The "seen up to here" row after the new items: a tap asks the life feed to reload.
 */
public class RefreshHolder extends RecyclerView.ViewHolder {

    public RefreshHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.global().post(new OnClickRefreshViewEvent());
            }
        });
    }
}
