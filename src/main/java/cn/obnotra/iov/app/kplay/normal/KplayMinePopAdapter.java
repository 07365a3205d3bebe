/*
 * Supplies the two fixed entries of a ListPopupWindow: position 0 is favourites and position 1 is
 * downloads. Each row is a padded white TextView, reused when the popup hands one back. A click
 * first dismisses the popup. It then either starts KplayMyFavouriteActivity directly or asks
 * ActivityNavKPlay to open the download page. In both cases it passes on the host's page info when
 * the host is a BaseActivity.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;

/**
 * The "mine" menu of K-play: the favourites and the downloads of the user. A choice closes the
 * menu and opens the page.
 */
public class KplayMinePopAdapter extends BaseAdapter {

    /**
     * The download label is a literal here, while the favourites label comes from a string
     * resource.
     */
    static final String TEXT_MY_DOWNLOAD = "我的下载";

    private static final int ITEM_FAVOURITE = 0;
    private static final int ITEM_DOWNLOAD = 1;

    private final Activity mActivity;
    private final ListPopupWindow mPopup;

    public KplayMinePopAdapter(Activity activity, ListPopupWindow popup) {
        mActivity = activity;
        mPopup = popup;
    }

    @Override
    public int getCount() {
        // Matches the two ITEM_ constants. getView treats every position other than ITEM_FAVOURITE
        // as the download entry.
        return 2;
    }

    @Override
    public Integer getItem(int position) {
        // The item is simply the position, boxed.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; anything else is replaced by a new
        // one.
        final TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        // Converts 12 dp to pixels for the screen density, truncating the result. For example, at
        // density 2.0 this gives 24 px.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mActivity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setText(position == ITEM_FAVOURITE ? mActivity.getString(R.string.kplay_my_favourite) : TEXT_MY_DOWNLOAD);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu before either page starts; a null popup is allowed and simply
                // skipped.
                if (mPopup != null) {
                    mPopup.dismiss();
                }
                if (position == ITEM_FAVOURITE) {
                    final Intent intent = new Intent(mActivity, KplayMyFavouriteActivity.class);
                    // Page info is copied only from a BaseActivity; from any other host the page
                    // starts without it.
                    if (mActivity instanceof BaseActivity) {
                        IntentExtra.setPageInfo(intent, ((BaseActivity) mActivity).getPageInfo());
                    }
                    mActivity.startActivity(intent);
                } else {
                    // Passes null page info when the host is not a BaseActivity.
                    ActivityNavKPlay.getInstance().startKPlayDownload(mActivity,
                            mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null);
                }
            }
        });
        return view;
    }
}
