/*
 * Maps a mixed list of objects to row kinds by their class: HomeAndCompEntity, the two header
 * entities, ClearSearchEntity, and anything else as a place row. Rows come from NaviRowViews and
 * are bound by child index. Place rows are filled only for NaviAddrInfo items and report taps by
 * adapter position to the listener. The home and company row handles its own taps, starting Baidu
 * navigation from the start point the GetStartPointListener gives, or opening the set-address
 * page. The list is kept by reference, so callers that change it must notify the adapter.
 */
package cn.obnotra.iov.app.navi.confirmdest;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.navi.NaviRowViews;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.widget.PoiSearchView;

import java.util.List;

/**
 * The destination list of the navigation: home and company with their driving times, the most
 * used addresses, the recent searches and the clear row. A tap on a place row goes to the
 * listener; home or company navigate there, or open the setting of that address when unset.
 */
public class NavigationDestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_PLACE = 0;
    private static final int TYPE_HOME_COMP = 1;
    private static final int TYPE_MOST_USED_HEADER = 2;
    private static final int TYPE_RECENT_HEADER = 3;
    private static final int TYPE_CLEAR = 4;

    /** Address types of the set-address page. */
    static final int ADDR_TYPE_HOME = 0;
    static final int ADDR_TYPE_COMPANY = 1;

    private final Context mContext;
    private final List<Object> mList;
    private final RecyclerItemClickListener mListener;
    private PoiSearchView.GetStartPointListener mStartPointListener;

    /**
     * The list is not copied; later changes to it show only after the caller notifies this
     * adapter.
     */
    public NavigationDestListAdapter(Context context, List<Object> list, RecyclerItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void setGetStartPointListener(PoiSearchView.GetStartPointListener listener) {
        mStartPointListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any object matching none of the four classes becomes a place row, but onBindViewHolder
        // fills it only for NaviAddrInfo and leaves any other row as created.
        final Object item = mList.get(position);
        if (item instanceof HomeAndCompEntity) {
            return TYPE_HOME_COMP;
        } else if (item instanceof MostUsedHeaderEntity) {
            return TYPE_MOST_USED_HEADER;
        } else if (item instanceof RecentSearchHeaderEntity) {
            return TYPE_RECENT_HEADER;
        } else if (item instanceof ClearSearchEntity) {
            return TYPE_CLEAR;
        }
        return TYPE_PLACE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // An outer vertical row holds two place rows, child 0 for home and child 1 for
            // company; the outer padding adds to each inner row's own 12 dp.
            case TYPE_HOME_COMP: {
                final LinearLayout layout = NaviRowViews.row(mContext, LinearLayout.VERTICAL);
                layout.addView(NaviRowViews.placeRow(mContext));
                layout.addView(NaviRowViews.placeRow(mContext));
                return new RecyclerView.ViewHolder(layout) {
                };
            }
            case TYPE_MOST_USED_HEADER:
                return new VHForMostUsedHeader(NaviRowViews.mostUsedHeader(mContext), mContext);
            case TYPE_RECENT_HEADER:
                return new RecyclerView.ViewHolder(NaviRowViews.header(mContext, "最近搜索")) {
                };
            case TYPE_CLEAR:
                return new VHForClear(NaviRowViews.clearRow(mContext), mContext, mListener);
            default:
                return new RecyclerView.ViewHolder(NaviRowViews.placeRow(mContext)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Object item = mList.get(position);
        // The holder class is tested first for the clear and header rows; the casts hold because
        // getItemViewType pairs each of those holders with its entity class.
        if (holder instanceof VHForClear) {
            ((VHForClear) holder).bindData((ClearSearchEntity) item);
        } else if (holder instanceof VHForMostUsedHeader) {
            ((VHForMostUsedHeader) holder).bindData((MostUsedHeaderEntity) item);
        } else if (item instanceof HomeAndCompEntity) {
            final HomeAndCompEntity entity = (HomeAndCompEntity) item;
            final LinearLayout layout = (LinearLayout) holder.itemView;
            bindHomeOrComp((LinearLayout) layout.getChildAt(0), "家", entity.homeInfo, entity.toHomeTime,
                    ADDR_TYPE_HOME, entity.cid);
            bindHomeOrComp((LinearLayout) layout.getChildAt(1), "公司", entity.compInfo, entity.toCompTime,
                    ADDR_TYPE_COMPANY, entity.cid);
        } else if (item instanceof NaviAddrInfo) {
            final NaviAddrInfo info = (NaviAddrInfo) item;
            final LinearLayout layout = (LinearLayout) holder.itemView;
            ((TextView) layout.getChildAt(0)).setText(info.address);
            ((TextView) layout.getChildAt(1)).setText(info.sub_address);
            // The listener is set again on each bind and reads getAdapterPosition at tap time, so
            // the position stays right after rows move; it can be -1 (NO_POSITION) if the row has
            // left the adapter.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRecyclerItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    private void bindHomeOrComp(LinearLayout row, String label, final NaviAddrInfo info, String time,
            final int addrType, final String cid) {
        // An address counts as set only when the info exists and its address is non-empty; an info
        // whose address is "" behaves as unset, showing the label alone, a blank second line, and
        // opening the set-address page on tap.
        final boolean isSet = info != null && !TextUtils.isEmpty(info.address);
        ((TextView) row.getChildAt(0)).setText(TextUtils.isEmpty(time) || !isSet ? label : label + "  " + time);
        ((TextView) row.getChildAt(1)).setText(isSet ? info.address : null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSet) {
                    // Without a start listener the start point passed on is null.
                    final KartorMapLatLng start = mStartPointListener == null ? null : mStartPointListener.getStart();
                    KartorMapNavigation.startBaiduNavi(mContext, start, new KartorMapLatLng(info.lat, info.lng));
                } else if (mContext instanceof Activity) {
                    ActivityNav.car().startNaviSetAddr((Activity) mContext, cid, addrType, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
