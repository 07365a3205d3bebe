/*
 * Renders a mixed list of plain objects as a RecyclerView feed by mapping each element's runtime
 * class to a numeric view type, inflating a matching layout and holder for that type, and passing
 * the element to the holder's bindData when a row comes on screen. getItemViewType is the single
 * place that decides the type, and onCreateViewHolder and onBindViewHolder both switch on its
 * result. A new row kind therefore needs a constant, an entity class and a branch in each of those
 * three methods. The list is held by reference, so callers change rows by editing that list and
 * then notifying the adapter.
 */
package cn.obnotra.iov.app.discovery.life.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.discovery.activity.data.EmptyDataHolder;
import cn.obnotra.iov.app.discovery.life.entity.BannerEntity;
import cn.obnotra.iov.app.discovery.life.entity.EmptyEntity;
import cn.obnotra.iov.app.discovery.life.entity.FilterEntity;
import cn.obnotra.iov.app.discovery.life.entity.RecommendEntity;
import cn.obnotra.iov.app.discovery.life.entity.RefreshEntity;
import cn.obnotra.iov.app.discovery.life.entity.SearchEntity;
import cn.obnotra.iov.app.discovery.life.model.ActivityHolder;
import cn.obnotra.iov.app.discovery.life.model.BannerHolder;
import cn.obnotra.iov.app.discovery.life.model.FilterHolder;
import cn.obnotra.iov.app.discovery.life.model.RecommendHolder;
import cn.obnotra.iov.app.discovery.life.model.RefreshHolder;
import cn.obnotra.iov.app.discovery.life.model.SearchHolder;
import cn.obnotra.iov.app.discovery.life.model.TopicHolder;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.cstonline.kartor3.R;

import java.util.List;

public class LifeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes start at 1; 0 is left for elements whose class matches no branch in
     * getItemViewType, and those fall to the default case in onCreateViewHolder.
     */
    private static final int TYPE_SEARCH = 1;
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_RECOMMEND = 3;
    private static final int TYPE_FILTER = 4;
    private static final int TYPE_TOPIC = 5;
    private static final int TYPE_ACTIVITY = 6;
    private static final int TYPE_EMPTY = 7;
    private static final int TYPE_REFRESH = 8;

    /**
     * The caller's own list, not a copy; it may be null, which getItemCount reports as zero rows.
     */
    private List<Object> mObjects;
    /**
     * Height handed to the empty-state holder on every bind; it is read at bind time, so
     * setEmptyViewHeight must run before the empty row binds, or the row must be rebound, for a
     * new value to show.
     */
    private int mEmptyViewHeight;
    /**
     * Passed only to topic holders when they are created; changing it later does not reach holders
     * that already exist.
     */
    private int mCurrentAct;

    public LifeAdapter(List<Object> data, int currentAct) {
        mObjects = data;
        mCurrentAct = currentAct;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SEARCH:
                View viewSearch = inflater.inflate(R.layout.search_layout, parent, false);
                vh = new SearchHolder(viewSearch, "1500001006");
                break;
            case TYPE_BANNER:
                View viewBanner = inflater.inflate(R.layout.life_item_banner, parent, false);
                vh = new BannerHolder(viewBanner);
                break;
            case TYPE_RECOMMEND:
                View viewRecommond = inflater.inflate(R.layout.life_item_recommend, parent, false);
                vh = new RecommendHolder(viewRecommond);
                break;
            case TYPE_FILTER:
                View viewFilter = inflater.inflate(R.layout.life_item_filter, parent, false);
                vh = new FilterHolder(viewFilter);
                break;
            case TYPE_TOPIC:
                View viewTopic = inflater.inflate(R.layout.life_item_topic, parent, false);
                vh = new TopicHolder(viewTopic,mCurrentAct);
                break;
            case TYPE_ACTIVITY:
                View viewActivity = inflater.inflate(R.layout.life_item_activity, parent, false);
                vh = new ActivityHolder(viewActivity);
                break;
            case TYPE_EMPTY:
                View emptyView = inflater.inflate(R.layout.empty_data_layout, parent, false);
                vh = new EmptyDataHolder(emptyView, parent.getContext());
                break;
            case TYPE_REFRESH:
                View refreshView = inflater.inflate(R.layout.refresh_item, parent, false);
                vh = new RefreshHolder(refreshView);
                break;
            // Type 0 gets a placeholder, a bare View set to GONE inside an anonymous holder, so an
            // unrecognised element takes no space instead of failing the list.
            default:
                View nullView = new View(parent.getContext());
                nullView.setVisibility(View.GONE);
                vh = new RecyclerView.ViewHolder(nullView) {
                };
                break;

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the element at this position, so each cast below matches the
        // element that is there now.
        int type = getItemViewType(position);
        // Search and refresh rows, and the hidden placeholder, get no data here; they show only
        // what their constructors set up.
        switch (type) {
            case TYPE_BANNER:
                ((BannerHolder) holder).bindData((BannerEntity) mObjects.get(position));
                break;
            case TYPE_TOPIC:
                ((TopicHolder) holder).bindData((TopicResJo) mObjects.get(position));
                break;
            case TYPE_ACTIVITY:
                ((ActivityHolder) holder).bindData((ActivityResJo) mObjects.get(position));
                break;
            // The empty row ignores its list element and always shows the same drawable and
            // message, sized by mEmptyViewHeight.
            case TYPE_EMPTY:
                ((EmptyDataHolder) holder).bindData(R.drawable.tip_no_data_sweat,
                        R.string.empty_data_suggest1, mEmptyViewHeight);
                break;
            case TYPE_RECOMMEND:
                ((RecommendHolder) holder).bindData((RecommendEntity) mObjects.get(position));
                break;
            case TYPE_FILTER:
                ((FilterHolder) holder).bindData((FilterEntity) mObjects.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins, so an element that is an instance of two
        // listed classes, for example through subclassing, takes the earlier type.
        Object obj = mObjects.get(position);
        if (SearchEntity.class.isInstance(obj)) {
            return TYPE_SEARCH;
        } else if (BannerEntity.class.isInstance(obj)) {
            return TYPE_BANNER;
        } else if (RecommendEntity.class.isInstance(obj)) {
            return TYPE_RECOMMEND;
        } else if (FilterEntity.class.isInstance(obj)) {
            return TYPE_FILTER;
        } else if (TopicResJo.class.isInstance(obj)) {
            return TYPE_TOPIC;
        } else if (ActivityResJo.class.isInstance(obj)) {
            return TYPE_ACTIVITY;
        } else if (EmptyEntity.class.isInstance(obj)) {
            return TYPE_EMPTY;
        } else if (RefreshEntity.class.isInstance(obj)) {
            return TYPE_REFRESH;
        } else {
            return 0;
        }
    }

    /**
     * Only stores the value; rows already bound keep their old height until they are bound again.
     */
    public void setEmptyViewHeight(int emptyViewHeight) {
        mEmptyViewHeight = emptyViewHeight;
    }

}
