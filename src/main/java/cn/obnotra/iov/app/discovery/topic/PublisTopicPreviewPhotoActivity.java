/*
 * Shows the pictures picked for a new topic in a pager with a dot indicator, and lets the user
 * drop the one on screen. The pager adapter reads mPaths, and deletePhoto edits that same list.
 * After each change, setResultPaths writes the remaining paths into the launching intent and sets
 * it as an OK result, so the caller gets the current list however the screen is left. Deleting the
 * last picture finishes the activity.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pages through the pictures chosen for a new topic (the paths of the image url list extra,
 * starting at the list position extra); the header's delete icon removes the picture shown. The
 * pictures left go back to the caller as the result's image url list.
 */
public class PublisTopicPreviewPhotoActivity extends BaseActivity {

    ViewPager mViewPager;
    CirclePageIndicator mIndicator;

    /**
     * A copy of the extra's paths. Removals change only this list until setResultPaths writes a
     * new array.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    private PreviewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_topic_preview_photo_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setRightIcon(R.drawable.topic_preview_photo_delete);

        String[] paths = IntentExtra.getImageUrlList(getIntent());
        if (paths != null) {
            mPaths.addAll(Arrays.asList(paths));
        }
        mAdapter = new PreviewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        int position = IntentExtra.getListPosition(getIntent());
        // An out-of-range position leaves the pager on its first page.
        if (position >= 0 && position < mPaths.size()) {
            mViewPager.setCurrentItem(position);
        }
        // The result is set at once, so backing out without deleting still returns every path with
        // RESULT_OK.
        setResultPaths();
    }

    void deletePhoto() {
        if (mPaths.isEmpty()) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        // Example: with 3 pictures on page 2, removing it leaves 2, and the pager moves to min(2,
        // 1) = 1. On page 0 it stays at 0, now showing the former second picture.
        mPaths.remove(current);
        setResultPaths();
        // The result is written before finishing, so the caller receives an empty list.
        if (mPaths.isEmpty()) {
            finish();
            return;
        }
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(Math.min(current, mPaths.size() - 1));
        mIndicator.invalidate();
    }

    private void setResultPaths() {
        IntentExtra.setImageUrlList(getIntent(), mPaths.toArray(new String[mPaths.size()]));
        setResult(Activity.RESULT_OK, getIntent());
    }

    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so no page keeps the
            // image of a removed path.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = mPaths.get(position);
            String uri = path.contains("://") ? path : "file://" + path;
            ImageLoaderHelper.displayImage(uri, imageView, ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
