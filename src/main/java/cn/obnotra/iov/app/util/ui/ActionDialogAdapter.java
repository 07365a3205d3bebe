/*
 * Feeds a RecyclerView with action dialog rows built in code: an optional image and a text line,
 * centred in a 50dp white row. setData copies the given lists, so changes to the caller's lists
 * only show after another setData. Images pair with texts by position. A row click reports the
 * row's adapter position, read at click time, to the listener set last.
 */
package cn.obnotra.iov.app.util.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;

/**
 * 底部操作对话框的条目列表：每条一个文字（可带颜色），可选一张图片。
 */
public class ActionDialogAdapter extends RecyclerView.Adapter<ActionDialogAdapter.ItemHolder> {

    /**
     * The row count follows mContents; mImages may be shorter or empty.
     */
    private final List<FontColor> mContents = new ArrayList<>();
    private final List<String> mImages = new ArrayList<>();
    private RecyclerItemClickListener mListener;

    /**
     * Old data is always cleared first; a null list acts as empty.
     */
    public void setData(List<FontColor> contents, List<String> images) {
        mContents.clear();
        mImages.clear();
        if (contents != null) {
            mContents.addAll(contents);
        }
        if (images != null) {
            mImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // Sizes are in dp scaled by screen density: at density 2, the row is 100px high and the
        // image 60px square.
        float density = parent.getResources().getDisplayMetrics().density;
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        layout.setBackgroundColor(0xFFFFFFFF);
        ImageView image = new ImageView(parent.getContext());
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density));
        ip.rightMargin = (int) (10 * density);
        layout.addView(image, ip);
        TextView text = new TextView(parent.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(layout, image, text);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        FontColor fontColor = mContents.get(position);
        holder.text.setText(fontColor.content);
        // Both branches set a colour, so a recycled row never keeps the previous row's colour; 0
        // means the default dark grey.
        if (fontColor.colorResId != 0) {
            holder.text.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), fontColor.colorResId));
        } else {
            holder.text.setTextColor(0xFF333333);
        }
        // Matched by position: with 3 texts and 1 image, only row 0 shows an image.
        if (position < mImages.size()) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayCarAppearanceImage(mImages.get(position), holder.image);
        } else {
            // GONE also removes the image's width and margin, so the text stays centred.
            holder.image.setVisibility(View.GONE);
        }
        // getAdapterPosition is read at click time, so the reported position stays right after
        // rows are inserted or removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when clicked, so one set after binding still applies.
                if (mListener != null) {
                    mListener.onRecyclerItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }

    /**
     * Keeps both child views, so binding needs no view lookups.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        ItemHolder(View itemView, ImageView image, TextView text) {
            super(itemView);
            this.image = image;
            this.text = text;
        }
    }

    /**
     * 条目文字与文字颜色（颜色资源 id，0 为默认颜色）。
     */
    public static class FontColor {
        public String content;
        public int colorResId;

        /**
         * Colour 0 makes the row use the default dark grey text.
         */
        public FontColor(String content) {
            this(content, 0);
        }

        public FontColor(String content, int colorResId) {
            this.content = content;
            this.colorResId = colorResId;
        }
    }
}
