package cn.obnotra.iov.app.user.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a user's latest news as square cells with rounded corners.
 */
public class SquareRoundedAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public SquareRoundedAdapter(Context context) {
        mContext = context;
    }

    public void setDate(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.square_rounded_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.square_rounded_iv);
        ImageLoaderHelper.displayImage(mList.get(position), imageView, ImageLoaderHelper.OPTIONS_RECTANGLE_BG);
        return convertView;
    }
}
