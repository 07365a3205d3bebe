/*
 * Supplies one thumbnail cell per TopicImage to a grid. getView turns each image's path into a
 * thumbnail URL with UrlUtils and hands it to ImageLoaderHelper with the server-image options.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.obnotra.iov.app.discovery.topic.data.TopicImage;
import cn.obnotra.iov.app.util.UrlUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The pictures of a topic in its grid, as thumbnails.
 */
public class TopicsImagesAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final ArrayList<TopicImage> mImages;

    public TopicsImagesAdapter(Activity activity, ArrayList<TopicImage> images) {
        mActivity = activity;
        // A null list is replaced by an empty one, so the grid shows no cells instead of failing
        // in getCount.
        mImages = images == null ? new ArrayList<TopicImage>() : images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public TopicImage getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell holds only the image view, and that view is set on every call, so a reused cell
        // gets the current image's request.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.topics_image_item, parent, false);
        }
        // The thumbnail URL is loaded, not the full-size path.
        ImageLoaderHelper.displayImage(UrlUtils.getThumbnailUrl(getItem(position).path),
                (ImageView) convertView.findViewById(R.id.topics_image_iv), ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
        return convertView;
    }
}
