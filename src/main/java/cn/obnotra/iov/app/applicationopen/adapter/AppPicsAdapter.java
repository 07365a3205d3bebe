/*
 * Shows a list of picture urls as a RecyclerView of image cells. setData replaces the adapter's
 * own copy and redraws. Each bind clears the cell, asks ImageLoaderHelper to display the picture,
 * and sets a click handler that reports the bound position to the listener.
 */
package cn.obnotra.iov.app.applicationopen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an app detail in a horizontal row; a tap reports the picture's position.
 */
public class AppPicsAdapter extends RecyclerView.Adapter<AppPicsAdapter.PicHolder> {

    private Context mContext;
    /**
     * The adapter's own list: setData copies into it, so later changes to the caller's list do not
     * change the rows.
     */
    private List<String> mPics = new ArrayList<>();
    private RecyclerItemClickListener mListener;

    public AppPicsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null clears every row; otherwise the rows become a copy of the given urls, followed by a
     * full redraw.
     */
    public void setData(List<String> pics) {
        mPics.clear();
        if (pics != null) {
            mPics.addAll(pics);
        }
        notifyDataSetChanged();
    }

    public void setRecyclerItemClickListener(RecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_pic_item, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, final int position) {
        // A recycled cell still holds its previous picture, so it is blanked before the new one is
        // requested.
        holder.mPicIv.setImageBitmap(null);
        ImageLoaderHelper.displayAvatar(mPics.get(position), holder.mPicIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after binding still receives
                // taps, and with none set a tap does nothing.
                if (mListener != null) {
                    mListener.onRecyclerItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPics.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        ImageView mPicIv;

        PicHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on every bind.
            mPicIv = (ImageView) itemView.findViewById(R.id.app_pic_iv);
        }
    }
}
