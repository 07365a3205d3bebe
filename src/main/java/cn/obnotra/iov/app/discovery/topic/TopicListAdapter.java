package cn.obnotra.iov.app.discovery.topic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.obnotra.iov.app.discovery.life.model.TopicHolder;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * A paged list of topics, in the topic rows of the life list. Counters and deletions that other
 * screens report are applied to the matching topic.
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicHolder> {

    private final Activity mActivity;
    private final int mCurrentAct;
    private final ArrayList<TopicResJo> mList = new ArrayList<>();

    public TopicListAdapter(Activity activity, int currentAct) {
        mActivity = activity;
        mCurrentAct = currentAct;
    }

    /**
     * isAllNotify replaces the list (first page); otherwise the topics are appended (next page).
     */
    public void setData(ArrayList<TopicResJo> list, boolean isAllNotify) {
        if (isAllNotify) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** A null value leaves its field as it is. */
    public void updateData(String subId, Integer praise, Integer praiseNum, Integer commentNum, Integer seeNum) {
        int position = getPosition(subId);
        if (position < 0) {
            return;
        }
        TopicResJo topic = mList.get(position);
        updateCounts(topic, praise, praiseNum, commentNum);
        if (seeNum != null) {
            topic.vnum = seeNum;
        }
        notifyItemChanged(position);
    }

    /**
     * Sets the praise state and the praise and comment counts that are not null.
     */
    public static void updateCounts(TopicResJo topic, Integer praise, Integer praiseNum, Integer commentNum) {
        if (praise != null) {
            topic.iszan = praise;
        }
        if (praiseNum != null) {
            topic.znum = praiseNum;
        }
        if (commentNum != null) {
            topic.rnum = commentNum;
        }
    }

    public void daleteData(String subId) {
        int position = getPosition(subId);
        if (position >= 0) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private int getPosition(String subId) {
        if (MyTextUtils.isEmpty(subId)) {
            return -1;
        }
        for (int i = 0; i < mList.size(); i++) {
            TopicResJo topic = mList.get(i);
            if (topic != null && subId.equals(topic.subid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(mActivity).inflate(R.layout.life_item_topic, parent, false),
                mCurrentAct);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
