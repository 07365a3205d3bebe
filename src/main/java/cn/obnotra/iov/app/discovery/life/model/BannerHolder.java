/*
 * Shows a paged banner in a list row with a dot indicator and advances it on a timer. bindData
 * passes the banners to the pager adapter, rebuilds one dot per page and schedules a BannerTask.
 * Each tick increments mBannerPosition under a lock on the holder and posts message 0, so mHandler
 * moves the pager. When the pager selects a page, the listener writes that page back to
 * mBannerPosition and repaints the dots, so manual swipes and timed advances share one counter.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.discovery.life.adapter.BannerAdapter;
import cn.obnotra.iov.app.discovery.life.entity.BannerEntity;
import cn.obnotra.iov.app.manager.TimerTaskManager;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.TimerTask;

public class BannerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.banner_pager)
    ViewPager mBannerPager;
    @BindView(R.id.banner_indicator_layout)
    LinearLayout mIndicatorLayout;

    private BannerAdapter mAdapter;
    private Context mContext;

    /**
     * Index of the page shown or about to be shown. It is read and written under a lock on the
     * holder because both the timer task and the page listener change it.
     */
    private int mBannerPosition = 0;
    private BannerTask mBannerTask;

    /**
     * Handles only message 0. It copies the position under the lock, then scrolls with animation
     * outside the lock, so the lock is not held while the page changes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int position;
                    synchronized (BannerHolder.this) {
                        position = mBannerPosition;
                    }
                    mBannerPager.setCurrentItem(position, true);
                    break;
                default:
                    break;
            }
        }
    };

    public BannerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        mBannerPager.addOnPageChangeListener(mPageChangeListener);
        mAdapter = new BannerAdapter();
        mBannerPager.setAdapter(mAdapter);
    }

    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
            // Before bindData has built any dots, selections are ignored and mBannerPosition stays
            // unchanged.
            if (mIndicatorLayout.getChildCount() > 0) {
                synchronized (BannerHolder.this) {
                    mBannerPosition = position;
                }
                for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
                    ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.featrue_point_cur : R.drawable.featrue_point_big);
                }
            }
        }
    };

    private class BannerTask extends TimerTask {
        @Override
        public void run() {
            // With no adapter or no banners, the task asks the manager to clear it instead of
            // ticking.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                synchronized (BannerHolder.this) {
                    mBannerPosition++;
                    // Wraps past the last page. With 3 banners, position 2 becomes 3, which equals
                    // the count, so it resets to 0.
                    mBannerPosition = mBannerPosition == mAdapter.getCount() ? 0 : mBannerPosition;
                }
                mHandler.sendEmptyMessage(0);
            } else {
                TimerTaskManager.getInstance().clearTimer(mBannerTask);
            }
        }
    }

    public void bindData(final BannerEntity bannerEntity) {
        if (bannerEntity == null) {
            return;
        }
        // Dots are rebuilt from the new adapter count. The counter is not reset here, so the dot
        // at the current mBannerPosition is drawn as selected.
        mAdapter.setData(bannerEntity.banners);
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 9 dp left margin per dot, converted to pixels for the device.
            layoutParams.leftMargin = ViewUtils.dip2px(mContext, 9);
            imageView.setImageResource(i == mBannerPosition ? R.drawable.featrue_point_cur : R.drawable.featrue_point_big);
            mIndicatorLayout.addView(imageView, layoutParams);
        }
        if (mBannerTask != null) {
            mBannerTask.cancel();
        }
        mBannerTask = new BannerTask();
        // First advance comes after 4000 ms, then one every 4000 ms. Each call cancels the
        // previous task, then creates and schedules a new task.
        TimerTaskManager.getInstance().schedule(mBannerTask, 4000, 4000);
    }
}
