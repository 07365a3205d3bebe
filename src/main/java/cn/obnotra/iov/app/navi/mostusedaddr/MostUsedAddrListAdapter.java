/*
 * Shows a list that mixes MostUsedAddrEntity rows with MostVisitedHeaderEntity markers. A marker
 * becomes a fixed-title header row. Every other item becomes a VHForMostUsedAddr row, bound with
 * its entity and the current DeleteOrCollectListener. The listener is handed over at bind time, so
 * one set later through setListener reaches a row only when that row is bound again.
 */
package cn.obnotra.iov.app.navi.mostusedaddr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.obnotra.iov.app.navi.NaviRowViews;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;

import java.util.List;

/**
 * The most used addresses of a car: favourites (which can be deleted) and frequently visited
 * places under their header (which can be made favourites).
 */
public class MostUsedAddrListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DeleteOrCollectListener {
        void delete(NaviAddrInfo info);

        void collect(NaviAddrInfo info);
    }

    private static final int TYPE_ADDR = 0;
    private static final int TYPE_HEADER = 1;

    private final Context mContext;
    private final List<Object> mList;
    /**
     * Null until setListener is called; rows bound before then receive null.
     */
    private DeleteOrCollectListener mListener;

    public MostUsedAddrListAdapter(Context context, List<Object> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(DeleteOrCollectListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header marker class selects the header type; any other object gets an address
        // row.
        return mList.get(position) instanceof MostVisitedHeaderEntity ? TYPE_HEADER : TYPE_ADDR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The title is fixed here and the header holder has nothing to bind, which is why
            // onBindViewHolder ignores it.
            return new RecyclerView.ViewHolder(NaviRowViews.header(mContext, "常去地点")) {
            };
        }
        return new VHForMostUsedAddr(NaviRowViews.addressRow(mContext), mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHForMostUsedAddr) {
            final Object item = mList.get(position);
            // An address row whose item is not a MostUsedAddrEntity is not bound and keeps what a
            // recycled holder last showed.
            if (item instanceof MostUsedAddrEntity) {
                ((VHForMostUsedAddr) holder).bindData((MostUsedAddrEntity) item, mListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }
}
