/*
 * Shows an activity's detail page as one RecyclerView by mapping each list item's runtime type to
 * a row kind, creating the matching holder and binding the item to it. Items that are not the
 * activity, web or count entity are treated as comments. Comment rows also receive their position,
 * the list size and the first comment's position, which is computed from the whole list on each
 * bind.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.data.DetailDataHolder;
import cn.obnotra.iov.app.discovery.activity.data.DetailTopHolder;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.discovery.activity.model.DetailCountEntity;
import cn.obnotra.iov.app.discovery.activity.model.DetailWebEntity;
import cn.obnotra.iov.app.discovery.topic.TopicDetailAdapter;
import cn.obnotra.iov.app.discovery.topic.TopicDetailAdapter.WebHolder;
import cn.obnotra.iov.app.discovery.topic.VHForComment;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;

import java.util.List;

/**
 * The rows of an activity's details: the activity itself, its web page, its counts and then its
 * comments.
 */
public class ActivityDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_WEB = 1;
    private static final int TYPE_COUNT = 2;
    private static final int TYPE_COMMENT = 3;
    /**
     * Topic type code handed to every comment row when it is bound.
     */
    private static final String TOPIC_TYPE_ACTIVITY = "8";

    private Activity mActivity;
    /**
     * The caller's list itself is kept, so the caller's edits show only after it notifies the
     * adapter.
     */
    private List<Object> mList;

    public ActivityDetailsAdapter(Activity activity, List<Object> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so the list is never read while null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        if (item instanceof ActivityEntity) {
            return TYPE_TOP;
        } else if (item instanceof DetailWebEntity) {
            return TYPE_WEB;
        } else if (item instanceof DetailCountEntity) {
            return TYPE_COUNT;
        }
        // Any other item, including null, becomes a comment row, and onBindViewHolder casts it to
        // CommentInfoResJo. So only comment objects may follow the three known entity kinds.
        return TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case TYPE_TOP:
                return new DetailTopHolder(mActivity, inflater.inflate(R.layout.activity_detail_top_item, parent, false));
            case TYPE_WEB:
                // The web holder is given the id of the web view inside its layout so it can find
                // that view itself.
                return new WebHolder(inflater.inflate(R.layout.activity_detail_web_item, parent, false),
                        R.id.activity_detail_web_view);
            case TYPE_COUNT:
                return new DetailDataHolder(inflater.inflate(R.layout.activity_detail_data_item, parent, false));
            default:
                return new VHForComment(mActivity, inflater.inflate(R.layout.topics_comment_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mList.get(position);
        // Dispatch goes by holder class. For comment rows, firstCommentPosition is called with the
        // full list on every bind, so its cost grows with the list.
        if (holder instanceof DetailTopHolder) {
            ((DetailTopHolder) holder).bindData((ActivityEntity) item);
        } else if (holder instanceof WebHolder) {
            ((WebHolder) holder).bindData((DetailWebEntity) item);
        } else if (holder instanceof DetailDataHolder) {
            ((DetailDataHolder) holder).bindData((DetailCountEntity) item);
        } else if (holder instanceof VHForComment) {
            ((VHForComment) holder).bindData((CommentInfoResJo) item, position, mList.size(), TOPIC_TYPE_ACTIVITY,
                    TopicDetailAdapter.firstCommentPosition(mList));
        }
    }
}
