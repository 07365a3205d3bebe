/*
 * Holds the header of the featured list: a banner ViewPager with a row of dots and automatic
 * paging, and a second ViewPager of plate fragments built from groups of labels. bindData replaces
 * the banner data, rebuilds the dots, cancels and reschedules the paging task and sets a new
 * fragment adapter for the plates. A static daemon Timer runs ImageTimerTask off the main thread,
 * and the task posts each page change to a main-looper handler. addCallBack hands the current task
 * to a MyCallback so that its owner can cancel it.
 */
package cn.obnotra.iov.app.discovery.handpicked;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.home.MainPagerAdapter;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.webapi.task.GetDiscoverySelectedBannerLabelTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The header of the featured page: the banners, which advance by themselves every 4 s with one
 * dot per banner, and the label plates, one PlateFragment page per group of labels.
 */
public class VHForHeader extends RecyclerView.ViewHolder {

    /**
     * Used as both the first delay and the period of the banner timer.
     */
    private static final long BANNER_PERIOD_MS = 4000;

    /**
     * Lets the adapter stop the banner timer task of a recycled header.
     */
    public interface MyCallback {
        void cancelTask(ImageTimerTask timeTaks);
    }

    /**
     * Moves the banner to the next page (back to the first after the last).
     */
    public class ImageTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer threads are not the UI thread, so the page change is posted to the main
            // looper.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int count = mBannerAdapter.getCount();
                    if (count > 0) {
                        // Wraps with modulo: with 3 banners, page 2 moves to (2 + 1) % 3 = 0. The
                        // count check avoids a modulo by zero if the banners were cleared.
                        mBannerPager.setCurrentItem((mBannerPager.getCurrentItem() + 1) % count, true);
                    }
                }
            });
        }
    }

    private final Activity mActivity;
    private final Fragment mFragment;
    private final ViewPager mBannerPager;
    private final LinearLayout mIndicatorLayout;
    private final ViewPager mPlatePager;
    private final BannerPagerAdapter mBannerAdapter = new BannerPagerAdapter();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static and daemon: one timer thread serves every header holder and does not keep the process
     * alive, so each holder cancels only its own task.
     */
    private static final Timer sTimer = new Timer(true);
    /**
     * The last task this holder scheduled; it stays set after it is cancelled.
     */
    private ImageTimerTask mTimerTask;

    public VHForHeader(View itemView, Activity activity, Fragment fragment) {
        super(itemView);
        mActivity = activity;
        mFragment = fragment;
        mBannerPager = (ViewPager) itemView.findViewById(R.id.header_banner_pager);
        mIndicatorLayout = (LinearLayout) itemView.findViewById(R.id.header_banner_indicator_layout);
        mPlatePager = (ViewPager) itemView.findViewById(R.id.header_plate_pager);
        mBannerPager.setAdapter(mBannerAdapter);
        // Keeps the dots in step with both swipes and timer moves.
        mBannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void bindData(ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Banner> bannerList,
                         ArrayList<ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label>> labelList) {
        mBannerAdapter.setData(bannerList);
        // The dots are rebuilt to match the new banner count; their images are set in
        // updateIndicator.
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < mBannerAdapter.getCount(); i++) {
            ImageView dot = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ViewUtils.dip2px(mActivity, 9);
            mIndicatorLayout.addView(dot, params);
        }
        // Marks the dot of whatever page the pager currently shows, which is not assumed to be the
        // first.
        updateIndicator(mBannerPager.getCurrentItem());
        // With no banners the pager is hidden, while the empty dot layout stays.
        mBannerPager.setVisibility(mBannerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        // Cancels the previous task before scheduling, so rebinding never leaves two tasks moving
        // the same pager.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // Only two or more banners page by themselves, because a single banner would only wrap to
        // itself.
        if (mBannerAdapter.getCount() > 1) {
            mTimerTask = new ImageTimerTask();
            sTimer.schedule(mTimerTask, BANNER_PERIOD_MS, BANNER_PERIOD_MS);
        }

        List<Fragment> plates = new ArrayList<>();
        if (labelList != null) {
            for (int i = 0; i < labelList.size(); i++) {
                // Each label group becomes one PlateFragment page and receives its index.
                plates.add(PlateFragment.newInstance(labelList.get(i), i));
            }
        }
        // Uses the host fragment's child fragment manager, so the plate fragments belong to that
        // fragment; a new adapter is set on every bind.
        MainPagerAdapter plateAdapter = new MainPagerAdapter(MyFragmentUtils.getChildFragmentManager(mFragment));
        plateAdapter.setList(plates);
        mPlatePager.setAdapter(plateAdapter);
        mPlatePager.setVisibility(plates.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void addCallBack(MyCallback callback) {
        // Nothing is passed when no task has been scheduled yet.
        if (callback != null && mTimerTask != null) {
            callback.cancelTask(mTimerTask);
        }
    }

    private void updateIndicator(int position) {
        // The children are the ImageView dots added in bindData; only the dot at position gets the
        // current-page drawable.
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.featrue_point_cur : R.drawable.featrue_point_big);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        /**
         * Keeps its own list, so later changes to the caller's list reach the pager only through
         * setData.
         */
        private final List<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Banner> mBanners = new ArrayList<>();

        void setData(List<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Banner> banners) {
            mBanners.clear();
            if (banners != null) {
                mBanners.addAll(banners);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final GetDiscoverySelectedBannerLabelTask.ResJO.Result.Banner banner = mBanners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.displayImage(banner.bannerimgpath, imageView, ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner without a jump address only shows its picture; a tap on any other
                    // banner opens the address through KartorDataUtils in normal jump mode.
                    if (banner.bannerjumpurl != null) {
                        KartorDataUtils.openUrl(mActivity, banner.bannerjumpurl, "jump_mode_normal");
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned as its key.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged recreate every page, so new banners replace
            // the old ones even at the same positions.
            return POSITION_NONE;
        }
    }
}
