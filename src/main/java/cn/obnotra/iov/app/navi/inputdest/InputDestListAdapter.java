/*
 * Turns a list that mixes NaviAddrInfo history entries, PoiResultEntity search results and
 * ClearSearchEntity rows into RecyclerView rows. getItemViewType chooses the row kind from each
 * item's class. onCreateViewHolder builds a VHForClear, or a plain holder around a NaviRowViews
 * place row. onBindViewHolder fills the place row's two text children with a name and an address.
 * The list is the caller's own, not copied, so the caller's edits show once the adapter is
 * notified.
 */
package cn.obnotra.iov.app.navi.inputdest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.navi.NaviRowViews;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.confirmdest.ClearSearchEntity;
import cn.obnotra.iov.app.navi.confirmdest.VHForClear;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;

import java.util.List;

/**
 * The list under the destination input: the searched places or the search history, ending with
 * the clear row. Taps go to the listener with the row position.
 */
public class InputDestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PLACE = 0;
    private static final int TYPE_CLEAR = 1;

    private final Context mContext;
    private final List<Object> mList;
    private final RecyclerItemClickListener mListener;

    public InputDestListAdapter(Context context, List<Object> list, RecyclerItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a ClearSearchEntity counts as the clear row; any other object becomes a place row.
        return mList.get(position) instanceof ClearSearchEntity ? TYPE_CLEAR : TYPE_PLACE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CLEAR) {
            // The clear row's holder gets the listener itself, because onBindViewHolder returns
            // right after bindData and sets no click on that row.
            return new VHForClear(NaviRowViews.clearRow(mContext), mContext, mListener);
        }
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(NaviRowViews.placeRow(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Object item = mList.get(position);
        if (holder instanceof VHForClear) {
            ((VHForClear) holder).bindData((ClearSearchEntity) item);
            return;
        }
        // The place row is taken to be a LinearLayout whose child 0 is the name TextView and child
        // 1 the address TextView, so placeRow must keep that order.
        final LinearLayout layout = (LinearLayout) holder.itemView;
        // An item of neither place type leaves both null, so a recycled row is shown blank.
        String name = null;
        String address = null;
        if (item instanceof NaviAddrInfo) {
            name = ((NaviAddrInfo) item).address;
            address = ((NaviAddrInfo) item).sub_address;
        } else if (item instanceof PoiResultEntity) {
            name = ((PoiResultEntity) item).getName();
            address = ((PoiResultEntity) item).getAddress();
        }
        ((TextView) layout.getChildAt(0)).setText(name);
        ((TextView) layout.getChildAt(1)).setText(address);
        // The listener is set again on every bind, and the position is read when the tap happens,
        // so a row that moved since binding reports where it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRecyclerItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }
}
