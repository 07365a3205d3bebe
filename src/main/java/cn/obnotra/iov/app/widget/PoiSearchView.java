/*
 * Shows one point-of-interest result row. bindData fills the name, distance and address texts and
 * picks a layout by the entry's type, and the two click handlers then act on the entry it stored.
 * A navigation tap records the entry in search history and posts either a SetLocationEvent or a
 * SuggestionResult on the global event bus, depending on whether bindData was given a car icon. A
 * favorite tap saves the place through NaviUtils and opens a follow-up screen on success, but only
 * after a cid and set type have been supplied through setFavoriteData or the setters.
 */
package cn.obnotra.iov.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.navi.NaviUtils;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.SetLocationEvent;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.math.BigDecimal;

public class PoiSearchView extends RelativeLayout {

    private GetStartPointListener mStartPointListener;

    @BindView(R.id.key)
    TextView keyTxv;
    @BindView(R.id.distance)
    TextView distanceTxv;
    @BindView(R.id.address)
    TextView addressTxv;
    @BindView(R.id.address_icon)
    ImageView addressIv;
    @BindView(R.id.navigation)
    ImageView navigationIv;
    @BindView(R.id.favorite_view)
    View mFavorView;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.top_layout)
    View mTopView;

    private PoiResultEntity mPoi;
    private String mCid;
    private int mRecommend;
    /**
     * -1 means no set type was given, and onFavorite does nothing while it stays -1.
     */
    private int mSetType = -1;
    private Context mContext;
    /**
     * Set to true only in bindData's default branch, and only when a car icon is passed.
     */
    private boolean mForSetLocation = false;// 点击导航按钮时发送定点数据而不是搜索结果

    public PoiSearchView(Context context) {
        this(context, null);
    }

    public PoiSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Inflating with this view as the root puts the layout's children directly under it, which
        // is what lets ButterKnife find the ids here and wire both click handlers.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_poi_search, this);
        ButterKnife.bind(this, view);
    }

    /**
     * pos is a zero-based list position that is shown one-based in the title, and a negative pos
     * shows the bare name. An nCarIconRes of 0 keeps the default navigation icon. showCollBtn adds
     * 19dp of side padding to the top view. A null poi returns early and leaves the previous
     * content in place.
     */
    public void bindData(int pos, PoiResultEntity poi, int nCarIconRes, boolean showCollBtn) {
        if (null == poi) {
            return;
        }
        mPoi = poi;
        // The address icon is made visible first so that a reused row gets it back after an
        // earlier blank address hid it.
        ViewUtils.visible(addressIv);
        switch (poi.getType()) {
            // Type 1 returns early. It sets the name without a position number, clears the
            // distance and sets the address even if it is blank. Margins, padding and the favorite
            // view are left untouched.
            case 1:
                keyTxv.setText(poi.getName());
                distanceTxv.setText("");
                addressTxv.setText(mContext.getResources().getString(R.string.nav_poi_address_near, poi.getAddress()));
                ViewUtils.gone(navigationIv);
                return;
            // The casts assume mTopView sits in a RelativeLayout and mMainLayout in a
            // LinearLayout, and any other parent would throw ClassCastException.
            case 4:
                ViewUtils.gone(navigationIv);
                ViewUtils.visible(mFavorView);
                LayoutParams lps = (LayoutParams) mTopView.getLayoutParams();
                lps.topMargin = 0;
                mTopView.setLayoutParams(lps);

                if (showCollBtn) {
                    mTopView.setPadding(ViewUtils.dip2px(mContext, 19), 0, ViewUtils.dip2px(mContext, 19), 0);
                } else {
                    mTopView.setPadding(0, 0, 0, 0);
                }
                LinearLayout.LayoutParams lps2 = (LinearLayout.LayoutParams) mMainLayout.getLayoutParams();
                lps2.rightMargin = ViewUtils.dip2px(mContext, 15);
                mMainLayout.setLayoutParams(lps2);
                break;
            // Types 3 and 5 hide both the favorite view and navigation. Type 5 also skips the
            // position number below.
            case 3:
            case 5:
                ViewUtils.gone(mFavorView, navigationIv);

                LayoutParams lp = (LayoutParams) mTopView.getLayoutParams();
                lp.topMargin = 0;
                mTopView.setLayoutParams(lp);

                if (showCollBtn) {
                    mTopView.setPadding(ViewUtils.dip2px(mContext, 19), 0, ViewUtils.dip2px(mContext, 19), 0);
                } else {
                    mTopView.setPadding(0, 0, 0, 0);
                }
                break;
            // Any other type shows navigation with a 26.5dp top margin. A non-zero nCarIconRes
            // swaps the icon and switches the navigation tap to fixed-point mode.
            default:
                ViewUtils.gone(mFavorView);
                if (nCarIconRes != 0) {
                    navigationIv.setImageResource(nCarIconRes);
                    mForSetLocation = true; // 搜索-定点前往
                }
                ViewUtils.visible(navigationIv);
                LayoutParams layPs = (LayoutParams) mTopView.getLayoutParams();
                layPs.topMargin = ViewUtils.dip2px(mContext, 26.5f);
                mTopView.setLayoutParams(layPs);

                if (showCollBtn) {
                    mTopView.setPadding(ViewUtils.dip2px(mContext, 19), 0, ViewUtils.dip2px(mContext, 19), 0);
                } else {
                    mTopView.setPadding(0, 0, 0, 0);
                }
                break;
        }

        // For example, pos 0 and name X format nav_poi_address_name with 1 and X.
        if (pos < 0 || poi.getType() == 5) {
            keyTxv.setText(poi.getName());
        } else {
            keyTxv.setText(mContext.getResources().getString(R.string.nav_poi_address_name, (pos + 1), poi.getName()));
        }

        // Below 100 a fixed label is used. Otherwise the value is divided by 1000 and shown in km:
        // 1250 becomes 1.250, which rounds half up to 1.3.
        if (poi.getDistance() < 100) {
            distanceTxv.setText(mContext.getResources().getString(R.string.nav_poi_address_in_100));
        } else {
            BigDecimal b = BigDecimal.valueOf((double) poi.getDistance()).movePointLeft(3);
            distanceTxv.setText(b.setScale(1, BigDecimal.ROUND_HALF_UP) + mContext.getString(R.string.common_text_data_km));
        }

        // A blank address clears the text and hides the icon shown earlier.
        if (MyTextUtils.isBlank(poi.getAddress())) {
            addressTxv.setText("");
            ViewUtils.gone(addressIv);
        } else {
            addressTxv.setText(mContext.getResources().getString(R.string.nav_poi_address_near, poi.getAddress()));
        }
    }

    /**
     * 显示或隐藏条目里的距离文字
     */
    public void showDistance(boolean show) {
        if (show) {
            ViewUtils.visible(distanceTxv);
        } else {
            ViewUtils.gone(distanceTxv);
        }
    }

    /**
     * Overwrites the distance text set by bindData with DistanceUtils' format, and it does not
     * change visibility.
     */
    public void updateDistance(double dis) {
        distanceTxv.setText(DistanceUtils.getNaviDistance(dis));
    }

    public PoiSearchView setGetStartListener(GetStartPointListener startPointListener) {
        mStartPointListener = startPointListener;
        return this;
    }

    /**
     * These values are read only by onFavorite. Returns this so calls can be chained.
     */
    public PoiSearchView setFavoriteData(String cid, int setType, int recommend) {
        mCid = cid;
        mSetType = setType;
        mRecommend = recommend;
        return this;
    }

    @OnClick(R.id.navigation)
    void onNavigationClick() {
        // Both statistics events fire before the null check, so they are sent even when no entry
        // is bound.
        StatisticsUtils.onEvent(mContext, "main_navigation_start");
        KartorStatsCommonAgent.onEvent(mContext, "1200004001");
        if (mPoi == null) {
            return;
        }
        // This SuggestionResult is built in both modes but posted only when fixed-point mode is
        // off.
        SuggestionResult item = new SuggestionResult();
        item.setCity(mPoi.getCity());
        item.setKey(mPoi.getName());
        item.setLocation(new KartorMapLatLng(mPoi.getLatitude(), mPoi.getLongitude()));

        // 保存历史记录
        NavSearchHistoryController.addNavSearchHistoryData(mContext, new NaviAddrInfo(
                DEF_SN,
                mPoi.getName(),
                mPoi.getLatitude(),
                mPoi.getLongitude(),
                mPoi.getAddress(),
                mPoi.getCity(),
                CityData.getInstance(mContext).getCityCode(mPoi.getCity()), 2
        ));
        // The history entry is written in both modes before anything is posted. In fixed-point
        // mode the name goes into address and the street address into sub_address.
        if (mForSetLocation) {// 定点前往
            PassPointResJo data = new PassPointResJo();
            data.lat = mPoi.getLatitude();
            data.lng = mPoi.getLongitude();
            data.address = mPoi.getName();
            data.sub_address = mPoi.getAddress();
            EventBusManager.global().post(new SetLocationEvent(data));// 传递定点数据
        } else {
            EventBusManager.global().post(item);
        }
    }

    /**
     * Serial used for history entries, whereas onFavorite passes 0L instead.
     */
    private static final long DEF_SN = -1L;

    /**
     * Supplies a start coordinate, and this view only stores it.
     */
    public interface GetStartPointListener {
        KartorMapLatLng getStart();
    }

    @OnClick(R.id.favorite_tv)
    void onFavorite() {
        // Proceeds only for a bound type-4 entry with a set type other than -1 and a non-blank
        // cid, and any other case is ignored without feedback.
        if (mPoi == null || mPoi.getType() != 4 || mSetType == -1 || !MyTextUtils.isNotBlank(mCid)) {
            return;
        }
        // The cast requires the view's context to be an Activity, so a view created with any other
        // context would throw here.
        NaviUtils.addNaviAddr((Activity) mContext, mSetType, mRecommend, mCid,
                new NaviAddrInfo(
                        0L,
                        mPoi.getName(),
                        mPoi.getLatitude(),
                        mPoi.getLongitude(),
                        mPoi.getAddress(),
                        mPoi.getCity(),
                        CityData.getInstance(mContext).getCityCode(mPoi.getCity()), 2),
                new NaviUtils.OnOperateCompletedListener() {
                    @Override
                    public void onCompleted() {
                        ToastUtils.show(mContext, mContext.getString(R.string.favorite_success));
                        // Set type 2 opens the most-used screen and every other value opens the
                        // confirm-destination screen, each passing mCid.
                        if (mSetType == 2) {
                            ActivityNav.car().startNaviMostUsedClearTop((Activity) mContext, mCid, null);
                        } else {
                            ActivityNav.car().startNaviConfirmDestClearTop((Activity) mContext, mCid, null);
                        }
                    }

                    // A failure gives no feedback and leaves the row as it was.
                    @Override
                    public void onFailed() {
                    }
                });


    }

    /**
     * Changes only the set type, while mRecommend keeps its earlier value, 0 if never set.
     */
    public void setSetType(int setType) {
        mSetType = setType;
    }

    public void setCid(String cid) {
        mCid = cid;
    }
}
