package cn.obnotra.iov.app.discovery.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The search row at the head of a topic or group list; a tap on it asks for the search screen.
 */
public class VHForTopicSearch extends RecyclerView.ViewHolder {

    public interface SearchClickListener {
        void onSearchClick();
    }

    public VHForTopicSearch(View itemView, final SearchClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick();
                }
            }
        });
    }
}
