/*
 * Shows each avatar address of the list in its own square ImageView built in code with no layout
 * file, and ImageLoaderHelper loads the picture when the row is bound.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obnotra.iov.app.util.ViewUtils;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The avatars of the friends who signed up for an activity, in a row.
 */
public class SignedUserAvatorAdapter extends RecyclerView.Adapter<SignedUserAvatorAdapter.ViewHolder> {

    private static final int AVATAR_SIZE_DP = 24;

    private final Context mContext;
    private final List<String> mAvators;

    public SignedUserAvatorAdapter(Context context, List<String> avators) {
        mContext = context;
        mAvators = avators;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // The 24 dp constant is turned into pixels by ViewUtils.dip2px, and the same size is used
        // for width and height so every avatar is square.
        int size = ViewUtils.dip2px(mContext, AVATAR_SIZE_DP);
        // RecyclerView.LayoutParams is used because the ImageView is a direct child of the
        // RecyclerView, which expects its own LayoutParams type on its children.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // CENTER_CROP fills the square and trims whatever sticks out, so a picture that is not
        // square keeps its proportions.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderHelper.displayAvatar(mAvators.get(position), holder.avatarIv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the row shows no avatars instead of failing.
        return mAvators == null ? 0 : mAvators.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;

        ViewHolder(ImageView itemView) {
            super(itemView);
            avatarIv = itemView;
        }
    }
}
