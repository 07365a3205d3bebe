/*
 * Keeps pictures and, in edit mode, one trailing add cell together in a single list that also
 * backs the adapter positions. Each change strips the add cell, edits the pictures, re-marks
 * is_head where pictures move or are removed, and then calls checkAddItem, which puts the add cell
 * back last while there is room. Taps report the bound position to the RecyclerItemClickListener,
 * and getItem lets the screen tell a picture from the add or placeholder cell.
 */
package cn.obnotra.iov.app.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.webapi.bean.UserImagesInfo;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid of a user (or, with a group id, of a group): up to 8 pictures (type 1); in edit
 * mode an add cell (type 2) follows them while there are fewer than 8; a read-only empty album
 * shows its one placeholder cell (type 0) with the default picture.
 */
public class UserImagesAdapter extends RecyclerView.Adapter<UserImagesAdapter.ImageHolder> {

    /**
     * Compared with the list size after the add cell is removed: with 7 pictures the add cell
     * appears, making 8 cells; with 8 pictures there is none.
     */
    private static final int MAX_COUNT = 8;

    private Context mContext;
    private String mGroupId;
    private boolean mIsEnableEdit;
    private List<UserImagesInfo> mList = new ArrayList<>();
    private RecyclerItemClickListener mListener;

    public UserImagesAdapter(Context context) {
        mContext = context;
    }

    public UserImagesAdapter(Context context, String groupId) {
        mContext = context;
        mGroupId = groupId;
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * mIsEnableEdit is set before checkAddItem because it decides whether an add cell is appended.
     * Incoming entries keep their own type, so a placeholder (type 0) comes from the caller's
     * list.
     */
    public void setData(List<UserImagesInfo> list, boolean isEnableEdit) {
        mIsEnableEdit = isEnableEdit;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        checkAddItem();
        notifyDataSetChanged();
    }

    public UserImagesInfo getItem(int position) {
        return mList.get(position);
    }

    /** Adds a picture after the others. */
    public void add(UserImagesInfo info) {
        // The add cell is taken out first so the new picture lands before it; is_head is true only
        // when nothing else is left in the list.
        removeAddItem();
        info.type = 1;
        info.is_head = mList.isEmpty();
        mList.add(info);
        checkAddItem();
        notifyDataSetChanged();
    }

    /** Removes the picture at index; the next one becomes the head when the head goes. */
    public void delete(int index) {
        // The index refers to the list without the add cell. For example, with [A, B, add],
        // delete(0) leaves [B], marks B as head and re-adds the add cell. An index that is out of
        // range still re-marks heads and rebuilds the add cell.
        removeAddItem();
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);
        }
        markHead();
        checkAddItem();
        notifyDataSetChanged();
    }

    /** Puts a new picture url at index. */
    public void update(int index, String url) {
        if (index >= 0 && index < mList.size()) {
            mList.get(index).album_url = url;
            // Only this row is rebound, because no position shifts.
            notifyItemChanged(index);
        }
    }

    /** Moves the picture at index to the front, where it is the head (avatar). */
    public void move(int index) {
        // Index 0 is already the head, and only pictures (type 1) move. For example, [A, B, C,
        // add] with move(2) becomes [C, A, B, add], with C as head.
        if (index > 0 && index < mList.size() && mList.get(index).type == 1) {
            UserImagesInfo info = mList.remove(index);
            mList.add(0, info);
            markHead();
            notifyDataSetChanged();
        }
    }

    /**
     * Only pictures are touched, and a picture is head only at index 0. If a non-picture sits at
     * index 0, no picture is marked as head.
     */
    private void markHead() {
        for (int i = 0; i < mList.size(); i++) {
            UserImagesInfo info = mList.get(i);
            if (info.type == 1) {
                info.is_head = (i == 0);
            }
        }
    }

    private void removeAddItem() {
        // The loop runs backwards so a removal does not skip the element that slides into its
        // slot.
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).type == 2) {
                mList.remove(i);
            }
        }
    }

    private void checkAddItem() {
        // The add cell is removed first, so at most one add cell ever exists.
        removeAddItem();
        if (mIsEnableEdit && mList.size() < MAX_COUNT) {
            UserImagesInfo addItem = new UserImagesInfo(mGroupId != null);
            addItem.type = 2;
            mList.add(addItem);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_image_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        UserImagesInfo info = mList.get(position);
        if (info.type == 1) {
            ImageLoaderHelper.displayPhotoImage(info.album_url, holder.imageView);
        } else if (info.type == 2) {
            holder.imageView.setImageResource(R.drawable.topic_add_picture);
        } else {
            holder.imageView.setImageResource(info.isGroup ? R.drawable.icon_def_avatar_car
                    : R.drawable.icon_def_ring_avatar_user);
        }
        // The position is captured at bind time; every change that shifts rows calls
        // notifyDataSetChanged, which rebinds the rows and refreshes this value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRecyclerItemClick(position);
                }
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.user_image_iv);
        }
    }
}
