/*
 * Shows a list of image addresses as square cells. setDate loads a new list of addresses and asks
 * the view to redraw. getView reuses or inflates one cell for each position and hands that
 * position's address to the image loader with rectangle-background options.
 */
package cn.obnotra.iov.app.user.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.ui.ItemListAdapter;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a user's latest news as square cells with rounded corners.
 */
public class SquareRoundedAdapter extends ItemListAdapter<String> {

    public SquareRoundedAdapter(Context context) {
        super(context, new ArrayList<String>());
    }

    public void setDate(List<String> list) {
        copyIn(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.square_rounded_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.square_rounded_iv);
        // The image is set on every call, whether or not the view was recycled, so the cell shows
        // the address at this position instead of whatever it showed before.
        ImageLoaderHelper.displayImage(mList.get(position), imageView, ImageLoaderHelper.OPTIONS_RECTANGLE_BG);
        return convertView;
    }
}
