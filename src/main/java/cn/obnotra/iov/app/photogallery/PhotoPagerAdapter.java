package cn.obnotra.iov.app.photogallery;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.chat.ui.PhotoView;
import cn.obnotra.iov.app.publics.OnScreenListener;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * One zoomable photo page per path (a local file path or a url).
 */
public class PhotoPagerAdapter extends FragmentPagerAdapter {

    private final String[] mPaths;
    private PhotoPageFragment mPrimaryItem;

    public PhotoPagerAdapter(FragmentManager fm, String[] paths) {
        super(fm);
        // A null array becomes empty, so getCount returns 0 and getItem is never asked for a page.
        mPaths = paths != null ? paths : new String[0];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is already tagged for the
        // position, so restored pages keep their original arguments.
        return PhotoPageFragment.newInstance(position, mPaths[position]);
    }

    @Override
    public int getCount() {
        return mPaths.length;
    }

    /** The page a fragment of this adapter shows, or -1. */
    public int getItemPosition(Fragment fragment) {
        // An overload taking Fragment, not the getItemPosition(Object) override that the pager
        // calls; it returns the index that newInstance stored.
        if (fragment != null && fragment.getArguments() != null) {
            return fragment.getArguments().getInt(PhotoPageFragment.ARG_POSITION, -1);
        }
        return -1;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Anything that is not a page fragment clears the field, so getItemData returns null
        // instead of the previous page's photo.
        mPrimaryItem = object instanceof PhotoPageFragment ? (PhotoPageFragment) object : null;
    }

    /** The photo of the current page, or null while it is not loaded. */
    public Bitmap getItemData() {
        return mPrimaryItem != null ? mPrimaryItem.getBitmap() : null;
    }

    /**
     * One photo: tapping it or long pressing it is reported to the IPhotoViewActivity.
     */
    public static class PhotoPageFragment extends Fragment implements OnScreenListener {
        static final String ARG_POSITION = "position";
        static final String ARG_PATH = "path";

        private PhotoView mPhotoView;

        /**
         * Position and path go into arguments, not fields, because a fragment recreated by the
         * system gets its arguments back but not its fields.
         */
        static PhotoPageFragment newInstance(int position, String path) {
            PhotoPageFragment fragment = new PhotoPageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, position);
            args.putString(ARG_PATH, path);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Registration here is paired with removal in onDetach, so the host only holds
            // attached pages.
            if (activity instanceof IPhotoViewActivity) {
                ((IPhotoViewActivity) activity).addScreenListener(this);
            }
        }

        @Override
        public void onDetach() {
            // Unregisters before super.onDetach, while getActivity still returns the host.
            if (getActivity() instanceof IPhotoViewActivity) {
                ((IPhotoViewActivity) getActivity()).removeScreenListener(this);
            }
            super.onDetach();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mPhotoView = new PhotoView(inflater.getContext());
            mPhotoView.enableImageTransforms(true);
            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof IPhotoViewActivity) {
                        ((IPhotoViewActivity) getActivity()).onPhotoViewClick();
                    }
                }
            });
            mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getActivity() instanceof IPhotoViewActivity) {
                        ((IPhotoViewActivity) getActivity()).OnPhotoViewLongClick();
                        return true;
                    }
                    // Returning false leaves the long press unconsumed when the host cannot take
                    // it.
                    return false;
                }
            });
            // Arguments are always present here because every page comes from newInstance.
            String path = getArguments().getString(ARG_PATH);
            if (path != null && path.startsWith("/")) {
                path = "file://" + path;
            }
            ImageLoaderHelper.displayPhotoImage(path, mPhotoView);
            return mPhotoView;
        }

        Bitmap getBitmap() {
            if (mPhotoView == null) {
                return null;
            }
            Drawable drawable = mPhotoView.getDrawable();
            // Null until the loader has set a BitmapDrawable, and also when the drawable is of
            // another kind.
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }

        @Override
        public boolean onInterceptMoveLeft(float x, float y) {
            // Pages never ask the pager to leave moves to them in either direction.
            return false;
        }

        @Override
        public boolean onInterceptMoveRight(float x, float y) {
            return false;
        }

        @Override
        public void onViewActivated() {
        }
    }
}
