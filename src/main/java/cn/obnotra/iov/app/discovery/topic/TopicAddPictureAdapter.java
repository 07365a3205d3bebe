/*
 * Supplies the tiles for picking pictures for a topic: one per picture path, plus a trailing "add"
 * tile while there are fewer than nine. The add tile shows a fixed drawable and hides its delete
 * button. Other tiles are decoded by SDCardImageLoader at 60dp square. Taps on a tile or its
 * delete button pass the tile's position to the registered listeners, and that position can be the
 * add tile.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.obnotra.iov.app.albumpicker.albumutils.SDCardImageLoader;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class TopicAddPictureAdapter extends BaseAdapter{

	private ArrayList<String> mList = new ArrayList<String>();
	private Context mContext;
	private LayoutInflater mInflater;
	private OnItemDeleteListener mOnItemDeleteListener;
	private OnItemPreviewListener mOnItemPreviewListener;
	/**
	 * Sentinel entry for the add tile. getView recognises it by equality, and the "drawable"
	 * scheme of its URI selects the built-in icon.
	 */
	private final String mAddPath = "drawable://2131232809";
	private SDCardImageLoader mImageLoader;
	public interface OnItemDeleteListener{
		void onDelete(int position);
	}
	public interface OnItemPreviewListener{
		void onPreview(int position);
	}

	public TopicAddPictureAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Thumbnails are decoded at 60dp by 60dp in RGB_565 to keep memory low.
		mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565, ViewUtils.dip2px(context, 60), ViewUtils.dip2px(context, 60));
		setList(list);
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		mOnItemDeleteListener = listener;
	}
    public void setOnItemPreviewListener(OnItemPreviewListener listener) {
        mOnItemPreviewListener = listener;
    }
	/**
	 * Copies the given list rather than keeping it. Example: 3 paths give 4 items with the add
	 * tile last, while 9 or more give no add tile. A null list throws at addAll.
	 */
	public void setList(ArrayList<String> list) {
		mList.clear();
		mList.addAll(list);
		if (mList.size() < 9) {
			mList.add(mAddPath);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.topic_add_pic_item, null);
		}
		ImageView quoteImg = ViewHolder.get(convertView, R.id.item_img);
		ImageButton itemDelete = ViewHolder.get(convertView, R.id.item_quote_delete);
		RelativeLayout itemLayout = ViewHolder.get(convertView,R.id.item_layout);
		// Listeners are set again on every call because a recycled convertView may have served
		// another position; each one captures the current final position.
		itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mOnItemPreviewListener != null){
					mOnItemPreviewListener.onPreview(position);
				}
			}
		});
		// The add tile is the only tile without a delete button.
		if(getItem(position).equals(mAddPath)){
			ViewUtils.gone(itemDelete);
		}else{
			ViewUtils.visible(itemDelete);
		}
		itemDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mOnItemDeleteListener != null){
					mOnItemDeleteListener.onDelete(position);
				}
			}
		});
		String uri = getItem(position);
		// The tag records which URI this possibly recycled view now shows.
		quoteImg.setTag(uri);
		// Any URI with the "drawable" scheme shows the add-picture resource instead of being
		// loaded from storage.
		if ("drawable".equals(Uri.parse(uri).getScheme())) {
			quoteImg.setImageResource((R.drawable.topic_add_picture));
		}else{
			mImageLoader.loadImage(uri, quoteImg);
		}
		return convertView;
	}
	
	/**
	 * Empties the image cache and the list without calling notifyDataSetChanged.
	 */
	public void clearAll(){
		if(mImageLoader != null){
			mImageLoader.clearCache();
		}
		if(mList != null){
			mList.clear();
		}
	}
}
