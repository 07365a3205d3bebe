/*
 * Feeds a RecyclerView from a mixed list: it picks a row kind from each item's runtime type,
 * inflates the matching holder and binds the item with a cast. The current-act value is read when
 * a holder is created, and the empty-row height is read when a row is bound. A change to either
 * one therefore reaches only holders created, or rows bound, after the setter runs.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.data.ActivityViewHolder;
import cn.obnotra.iov.app.discovery.activity.data.EmptyDataHolder;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.discovery.life.model.ActivityHolder;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;

import java.util.List;

/**
 * An activity list: server activities (ActivityResJo) as life activity rows, activity entities as
 * find-activity rows; any other object is the empty row, as high as set. A tap on a row goes to
 * the listener with its position.
 */
public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_RES = 0;
    private static final int TYPE_ENTITY = 1;
    private static final int TYPE_EMPTY = 2;

    private Activity mActivity;
    private List<?> mList;
    private RecyclerItemClickListener mListener;
    /**
     * Passed to each new holder when it is created. Holders made earlier keep the value they were
     * given.
     */
    private int mCurrentAct;
    /**
     * Read at every bind of an empty row, so a new height shows once the adapter is notified and
     * the row rebinds.
     */
    private int mEmptyHeight;

    public ActivityAdapter(Activity activity, List<?> list, RecyclerItemClickListener listener) {
        mActivity = activity;
        mList = list;
        mListener = listener;
    }

    public void setCurrentAct(int currentAct) {
        mCurrentAct = currentAct;
    }

    public void setEmptyHeight(int emptyHeight) {
        mEmptyHeight = emptyHeight;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the methods that call mList.get are not reached with it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order, and a null item matches neither, so it becomes an
        // empty row.
        Object item = mList.get(position);
        if (item instanceof ActivityResJo) {
            return TYPE_RES;
        } else if (item instanceof ActivityEntity) {
            return TYPE_ENTITY;
        }
        return TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_RES:
                // Only life activity rows reach the shared click listener below. Entity rows
                // return early with the listener passed into their own holder, and empty rows
                // return with no listener at all.
                ActivityHolder activityHolder = new ActivityHolder(inflater.inflate(R.layout.life_item_activity, parent, false));
                activityHolder.setCurrentAct(mCurrentAct);
                holder = activityHolder;
                break;
            case TYPE_ENTITY:
                return new ActivityViewHolder(inflater.inflate(R.layout.list_item_find_activity, parent, false),
                        mActivity, mCurrentAct, mListener);
            default:
                return new EmptyDataHolder(inflater.inflate(R.layout.empty_data_layout, parent, false), mActivity);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time, so it reflects inserts or removals made
                    // after binding. During a removal it can be RecyclerView.NO_POSITION (-1),
                    // which is passed on unchanged.
                    mListener.onRecyclerItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mList.get(position);
        // Holders are matched by class rather than by view type. Each cast relies on the item at
        // this position having the same type as when the holder was chosen.
        if (holder instanceof ActivityHolder) {
            ((ActivityHolder) holder).bindData((ActivityResJo) item);
        } else if (holder instanceof ActivityViewHolder) {
            ((ActivityViewHolder) holder).bindData((ActivityEntity) item, false);
        } else if (holder instanceof EmptyDataHolder) {
            ((EmptyDataHolder) holder).bindData(R.drawable.tip_no_data_sweat, R.string.empty_data_suggest1, mEmptyHeight);
        }
    }
}
