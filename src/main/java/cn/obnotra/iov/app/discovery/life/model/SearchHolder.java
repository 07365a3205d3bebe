/*
 * Turns the whole row into a search entry: a tap records the statistics event id given at
 * construction, then starts SearchAllActivity from the tapped view's context.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnotra.iov.app.discovery.carloopers.search.SearchAllActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;

/**
 * The search row: a tap opens the discovery search and records the given statistics event.
 */
public class SearchHolder extends RecyclerView.ViewHolder {

    public SearchHolder(View itemView, final String statsEventId) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // On every tap, the event is recorded before the activity starts.
                KartorStatsCommonAgent.onEvent(context, statsEventId);
                context.startActivity(new Intent(context, SearchAllActivity.class));
            }
        });
    }
}
