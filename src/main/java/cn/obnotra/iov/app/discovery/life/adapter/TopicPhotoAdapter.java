/*
 * Feeds a topic photo grid with square ImageViews whose size depends on the number of photos and
 * on the grid's TopicPhotoType. getView reuses a recycled ImageView when it receives one. It sets
 * the size again on every call and loads the photo path through ImageLoaderHelper.
 */
package cn.obnotra.iov.app.discovery.life.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The square photos of a topic grid; a single photo is shown larger, and photos of a quoted topic
 * smaller.
 */
public class TopicPhotoAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0.
     */
    private final List<? extends PhotoResJo> mPhotos;
    private final TopicPhotoGridView.TopicPhotoType mType;

    public TopicPhotoAdapter(List<? extends PhotoResJo> photos, TopicPhotoGridView.TopicPhotoType type) {
        mPhotos = photos;
        mType = type;
    }

    @Override
    public int getCount() {
        return mPhotos == null ? 0 : mPhotos.size();
    }

    @Override
    public PhotoResJo getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view that is not an ImageView is ignored, and a new one is made.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Side in dp: a quoted topic uses 120 for a single photo and 70 otherwise, and any other
        // type uses 180 for a single photo and 100 otherwise; for example, three normal photos
        // each get 100 dp.
        int sizeDp;
        if (mType == TopicPhotoGridView.TopicPhotoType.QUOTE_TOPIC) {
            sizeDp = getCount() == 1 ? 120 : 70;
        } else {
            sizeDp = getCount() == 1 ? 180 : 100;
        }
        int size = ViewUtils.dip2px(parent.getContext(), sizeDp);
        // Set on every call because a reused view may come from a grid with a different photo
        // count.
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        PhotoResJo photo = getItem(position);
        // A null item loads a null path.
        ImageLoaderHelper.displayPhotoImage(photo == null ? null : photo.path, imageView);
        return imageView;
    }
}
