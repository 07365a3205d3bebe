package cn.obnotra.iov.app.navi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.obnotra.iov.app.widget.PoiSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the places found, one PoiSearchView each, in the horizontal pager under the map.
 * In navigation mode a card navigates to its place; in favourite mode it stores it as an address
 * of the car.
 */
public class PoiSearchAdapter extends RecyclerView.Adapter<PoiSearchAdapter.PoiViewHolder> {

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        final PoiSearchView poiView;

        PoiViewHolder(PoiSearchView view) {
            super(view);
            poiView = view;
        }
    }

    private final Context mContext;
    private final boolean mIsNavigation;
    private final List<PoiResultEntity> mDataList = new ArrayList<>();
    private PoiSearchView.GetStartPointListener mStartPointListener;
    private String mCid;
    private int mSetType = -1;
    private int mRecommend;
    private int mIconResId;

    public PoiSearchAdapter(Context context) {
        this(context, true);
    }

    /**
     * @param isNavigation true for navigation cards, false for cards that store a favourite
     */
    public PoiSearchAdapter(Context context, boolean isNavigation) {
        mContext = context;
        mIsNavigation = isNavigation;
    }

    public void setStartPointListener(PoiSearchView.GetStartPointListener listener) {
        mStartPointListener = listener;
    }

    /** The car and kind of address a favourite is stored as. */
    public void setFavoriteData(String cid, int setType, int recommend) {
        mCid = cid;
        mSetType = setType;
        mRecommend = recommend;
    }

    /** Icon of the action button of the cards; a card with it sets a pass point instead. */
    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setDataList(List<PoiResultEntity> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public PoiResultEntity getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PoiSearchView view = new PoiSearchView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, int position) {
        final PoiSearchView view = holder.poiView;
        view.setGetStartListener(mStartPointListener);
        if (!mIsNavigation) {
            view.setFavoriteData(mCid, mSetType, mRecommend);
        }
        view.bindData(position, mDataList.get(position), mIconResId, !mIsNavigation);
        view.showDistance(mIsNavigation);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
