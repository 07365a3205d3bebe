/*
 * Gives a fragment pager one PhotoFragment per message in the list. Each fragment loads the image
 * address read from its message body into a zoomable PhotoView. The page number goes into the
 * fragment's arguments, so getItemPosition can map a fragment back to its page.
 */
package cn.obnotra.iov.app.chat.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The image messages of a chat, one photo page each.
 */
public class ViewChatPhotosPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Message> mList;
    private ChatType mChatType;

    public ViewChatPhotosPagerAdapter(FragmentManager fm, ArrayList<Message> list, ChatType chatType) {
        super(fm);
        // A null list becomes an empty one, so the pager shows no pages.
        mList = list == null ? new ArrayList<Message>() : list;
        mChatType = chatType;
    }

    public Message getItemData(int position) {
        // Out-of-range positions give null rather than throwing.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * The page a fragment of this adapter shows, or -1.
     */
    public int getItemPosition(Fragment item) {
        if (item != null && item.getArguments() != null) {
            return item.getArguments().getInt(PhotoFragment.ARG_POSITION, -1);
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for that page. The
        // message body is read as an image body to get the address.
        return PhotoFragment.newInstance(position, MessageBody.parseImageMsgBody(mList.get(position).msgBody).url);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * One photo of the chat, zoomable.
     */
    public static class PhotoFragment extends Fragment {
        static final String ARG_POSITION = "position";
        static final String ARG_URL = "url";

        /**
         * Position and address go in the arguments bundle, which the fragment keeps when the
         * system recreates it.
         */
        static PhotoFragment newInstance(int position, String url) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, position);
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PhotoView photoView = new PhotoView(inflater.getContext());
            // Zoom and drag are on for every page.
            photoView.enableImageTransforms(true);
            ImageLoaderHelper.displayPhotoImage(getArguments().getString(ARG_URL), photoView);
            return photoView;
        }
    }
}
