/*
 * Holds a mixed list of objects. getItemViewType picks a row type from each item's class, and
 * onCreateViewHolder builds a topic holder, an activity holder, or a hidden empty view for
 * anything else. Topic edits locate their row by subid through indexOfTopic. Incoming topics
 * without a publisher get the given user info before they are stored.
 */
package cn.obnotra.iov.app.user.news;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.data.ActivityViewHolder;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.discovery.life.model.TopicHolder;
import cn.obnotra.iov.app.discovery.topic.TopicListAdapter;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's latest news: topic rows (TopicResJo, shown as in the life list) and activity rows
 * (ActivityEntity, tapped through the click listener). Topics without a publisher get the user
 * of the list as publisher.
 */
public class LatestNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any item that is neither a topic nor an activity still takes a position but is drawn as a
     * GONE view.
     */
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_ACTIVITY = 2;

    private BaseActivity mActivity;
    /**
     * Passed unchanged to both kinds of holder.
     */
    private int mCurrentAct;
    private RecyclerItemClickListener mListener;
    private List<Object> mList = new ArrayList<>();

    public LatestNewsAdapter(BaseActivity activity, int currentAct, RecyclerItemClickListener listener) {
        mActivity = activity;
        mCurrentAct = currentAct;
        mListener = listener;
    }

    /**
     * The items are copied into this adapter's own list, but setPublisher writes into the caller's
     * topic objects themselves. A null list simply clears the rows.
     */
    public void setData(List<Object> list, UserInfoCommonResJo userInfo) {
        mList.clear();
        if (list != null) {
            for (Object item : list) {
                setPublisher(item, userInfo);
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** Puts a new topic at the top. */
    public void addData(TopicResJo topic, UserInfoCommonResJo userInfo) {
        if (topic == null) {
            return;
        }
        setPublisher(topic, userInfo);
        // Inserting at index 0 shifts every other row, so the whole list is rebound.
        mList.add(0, topic);
        notifyDataSetChanged();
    }

    /** Updates the praise state and the praise and comment counts of the topic with this id. */
    public void updateData(String id, Integer praise, Integer praiseNum, Integer commentNum) {
        // This is the first topic whose subid equals id; a null id or no match leaves everything
        // unchanged.
        int position = indexOfTopic(id);
        if (position < 0) {
            return;
        }
        TopicResJo topic = (TopicResJo) mList.get(position);
        // The count update is done by TopicListAdapter.updateCounts; only this row is rebound.
        TopicListAdapter.updateCounts(topic, praise, praiseNum, commentNum);
        notifyItemChanged(position);
    }

    public void deleteTopicData(String id) {
        int position = indexOfTopic(id);
        if (position >= 0) {
            deleteByPosition(position);
        }
    }

    public void deleteByPosition(int position) {
        // An out-of-range position is ignored.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    private int indexOfTopic(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < mList.size(); i++) {
            Object item = mList.get(i);
            // Activity rows never match, and only the first matching topic is returned, so any
            // duplicates after it are left untouched.
            if (item instanceof TopicResJo && id.equals(((TopicResJo) item).subid)) {
                return i;
            }
        }
        return -1;
    }

    private void setPublisher(Object item, UserInfoCommonResJo userInfo) {
        // An existing publisher is kept; a null userInfo leaves a missing publisher still null.
        if (item instanceof TopicResJo && ((TopicResJo) item).userinfo == null) {
            ((TopicResJo) item).userinfo = userInfo;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        if (item instanceof TopicResJo) {
            return TYPE_TOPIC;
        } else if (item instanceof ActivityEntity) {
            return TYPE_ACTIVITY;
        }
        return TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TOPIC:
                return new TopicHolder(inflater.inflate(R.layout.life_item_topic, parent, false), mCurrentAct);
            case TYPE_ACTIVITY:
                return new ActivityViewHolder(inflater.inflate(R.layout.list_item_find_activity, parent, false),
                        mActivity, mCurrentAct, mListener);
            default:
                // A zero-content GONE view gives unknown items a holder without showing anything.
                View view = new View(parent.getContext());
                view.setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(view) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mList.get(position);
        // The dispatch goes by holder class, and the casts hold because the holder was chosen from
        // the same item's class: for example, a TopicResJo item gives TYPE_TOPIC, then a
        // TopicHolder, then a TopicResJo cast.
        if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).bindData((TopicResJo) item);
        } else if (holder instanceof ActivityViewHolder) {
            ((ActivityViewHolder) holder).bindData((ActivityEntity) item, false);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the hidden rows for items of other types.
        return mList.size();
    }
}
