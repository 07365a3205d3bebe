package cn.obnotra.iov.app.discovery.activity.listener;

/**
 * A row of a list or an entry of an action dialog was tapped.
 */
public interface RecyclerItemClickListener {
    void onRecyclerItemClick(int position);
}
