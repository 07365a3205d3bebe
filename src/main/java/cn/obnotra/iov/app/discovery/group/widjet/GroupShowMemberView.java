/*
 * Fills a horizontal row with up to five square pictures from a list of image addresses, loading
 * car pictures or avatars according to type, and can add an add button after them. Each setView
 * call removes the earlier children and rebuilds the row, so it can be called again with new data.
 * The add button's click passes the same type back to the listener given in that call.
 */
package cn.obnotra.iov.app.discovery.group.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * A row of the first pictures of a group's members (or cars, type GroupDetailActivity.VIEW_TYPE_CAR),
 * with an add button after them when asked; the button reports the row's type.
 */
public class GroupShowMemberView extends LinearLayout {

    public interface OnAddButtonListener {
        void Onclick(int type);
    }

    /** At most this many pictures are shown. */
    private static final int MAX_SHOW_COUNT = 5;
    /**
     * Picture side and gap in dp, turned into pixels with ImageUtils.dip2px on each setView call.
     */
    private static final int IMAGE_SIZE_DP = 36;
    private static final int IMAGE_GAP_DP = 8;

    public GroupShowMemberView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public GroupShowMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setView(ArrayList<String> images, final int type, boolean showAdd, final OnAddButtonListener listener) {
        removeAllViews();
        int size = ImageUtils.dip2px(getContext(), IMAGE_SIZE_DP);
        int gap = ImageUtils.dip2px(getContext(), IMAGE_GAP_DP);
        // A null list counts as empty; for example, 8 images give count 5 and 3 images give 3.
        int count = images == null ? 0 : Math.min(images.size(), MAX_SHOW_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            // Every picture carries a right gap, so the add button sits one gap after the last
            // picture; the button itself gets no margin.
            lp.rightMargin = gap;
            addView(imageView, lp);
            // Car rows load car appearance images; any other type loads avatars.
            if (type == GroupDetailActivity.VIEW_TYPE_CAR) {
                ImageLoaderHelper.displayCarAppearanceImage(images.get(i), imageView);
            } else {
                ImageLoaderHelper.displayAvatar(images.get(i), imageView);
            }
        }
        // The add button has the same size as the pictures and is added even when no picture is
        // shown.
        if (showAdd) {
            ImageView addView = new ImageView(getContext());
            addView.setImageResource(R.drawable.public_acount_head_add_btn_selector);
            addView(addView, new LayoutParams(size, size));
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the button does nothing when tapped.
                    if (listener != null) {
                        listener.Onclick(type);
                    }
                }
            });
        }
    }
}
