/*
 * Fills the home "more" popup with two fixed entries. A tap closes the popup, then opens the
 * add-friend screen or the code scanner, passing along the page info of the calling activity when
 * it has any. Positions are matched against the entry constants, so the order of ITEM_NAMES
 * decides which tap opens what.
 */
package cn.obnotra.iov.app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.cstonline.kartor3.R;

/**
 * The entries of the home "more" popup: add a friend, scan a code. A tap closes the popup and
 * opens the entry's screen.
 */
public class MorePopAdapter extends BaseAdapter {

    /**
     * These positions must match the order of ITEM_NAMES: index 0 is add friend and index 1 is
     * scan.
     */
    private static final int ITEM_ADD_FRIEND = 0;
    private static final int ITEM_SCAN = 1;
    /**
     * The view status the scanner is opened with from here: a plain scan.
     */
    private static final int SCAN_VIEW_STATUS = 0;
    /**
     * String resource ids; their count is the number of rows.
     */
    private static final int[] ITEM_NAMES = {R.string.add_friend, R.string.scan};

    private Activity mActivity;
    /**
     * May be null, in which case taps just open the next screen without dismissing anything.
     */
    private ListPopupWindow mPopupWindow;

    public MorePopAdapter(Activity activity, ListPopupWindow popupWindow) {
        mActivity = activity;
        mPopupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return ITEM_NAMES.length;
    }

    @Override
    public Integer getItem(int position) {
        // Returns the string resource id of the row, boxed, not the text.
        return ITEM_NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its view; only a new one is inflated from the platform's
            // one-line list item.
            convertView = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(ITEM_NAMES[position]);
        // The listener is set again on each bind so a recycled row uses its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Screens opened from an activity that is not a BaseActivity get null page info.
                PageInfo pageInfo = mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null;
                if (position == ITEM_ADD_FRIEND) {
                    ActivityNav.user().startAddFriend(mActivity, pageInfo, false);
                } else if (position == ITEM_SCAN) {
                    ActivityNav.common().startCaptureCode(mActivity, SCAN_VIEW_STATUS, null, pageInfo);
                }
            }
        });
        return convertView;
    }
}
