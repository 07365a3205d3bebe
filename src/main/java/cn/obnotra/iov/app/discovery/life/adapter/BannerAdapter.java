/*
 * Supplies ViewPager pages for the life banner, one CENTER_CROP ImageView per GetLifeListTask
 * banner, loaded with the server image options. setData copies the given list and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every existing page is
 * destroyed and built again after each change. Each page view serves as its own key, which is what
 * isViewFromObject compares.
 */
package cn.obnotra.iov.app.discovery.life.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the life banner: the picture of each banner; a tap opens its address.
 */
public class BannerAdapter extends PagerAdapter {

    private final List<GetLifeListTask.ResJO.Banner> mBanners = new ArrayList<>();

    public BannerAdapter() {
    }

    public void setData(List<GetLifeListTask.ResJO.Banner> banners) {
        // The list is cleared and refilled rather than replaced, so a null argument leaves the
        // pager with no pages.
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
        final GetLifeListTask.ResJO.Banner banner = mBanners.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper.displayImage(banner.picurl, imageView, ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty address is opened, using the tapped view's context; otherwise a
                // tap does nothing.
                if (MyTextUtils.isNotEmpty(banner.url)) {
                    KartorDataUtils.openUrl(v.getContext(), banner.url, "jump_mode_normal");
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view itself is returned as the page key, which matches isViewFromObject and
        // destroyItem.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged rebuilds all pages from the
        // current list.
        return POSITION_NONE;
    }
}
