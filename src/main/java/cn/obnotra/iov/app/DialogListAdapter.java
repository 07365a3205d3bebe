/*
 * Builds the rows of a list dialog in code, each a horizontal LinearLayout holding a 24 dp icon
 * and a 16 sp text. getView reuses a recycled row by taking its icon and text as children 0 and 1.
 * It rebinds the click listener each time, and the callback is read at click time, so setCallBack
 * also works after the rows are shown.
 */
package cn.obnotra.iov.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list dialog: an icon and a text per item. A click on a row is reported to the callback
 * with its position and item; the dialog is not dismissed here.
 */
public class DialogListAdapter extends BaseAdapter {

    /** One row: its icon (0 for none), its text, and whether it is shown as not clickable. */
    public static class Item {
        /**
         * A drawable resource id; 0 hides the icon.
         */
        public int imgSrcId;
        public String des;
        /**
         * When true the row is drawn at half opacity.
         */
        public boolean isNotClick;
    }

    public interface CallBack {
        void onItemClick(int position, Item item);
    }

    private final Context mContext;
    private final List<Item> mItems;
    private CallBack mCallBack;

    public DialogListAdapter(Context context, List<Item> items) {
        mContext = context;
        // A null list is replaced with an empty one, so getCount returns 0.
        mItems = items != null ? items : new ArrayList<Item>();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        ImageView icon;
        TextView text;
        // A new row is built only when there is no recycled view, which is why a recycled view is
        // taken to be a row of this adapter.
        if (convertView == null) {
            int padding = dp(12);
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            icon = new ImageView(mContext);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
            iconParams.rightMargin = padding;
            row.addView(icon, iconParams);
            text = new TextView(mContext);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // With a width of 0 and a weight of 1, the text takes all the width left after the
            // icon.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            row = (LinearLayout) convertView;
            icon = (ImageView) row.getChildAt(0);
            text = (TextView) row.getChildAt(1);
        }
        final Item item = getItem(position);
        if (item.imgSrcId != 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.imgSrcId);
        } else {
            // GONE also removes the icon's space and margin, so the text starts at the row
            // padding.
            icon.setVisibility(View.GONE);
        }
        text.setText(item.des);
        row.setAlpha(item.isNotClick ? 0.5f : 1f);
        // A new listener is set on each bind so that a recycled row reports its current position
        // and item.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onItemClick(position, item);
                }
            }
        });
        return row;
    }

    /**
     * Converts dp to pixels at the screen density. Example: at density 2, dp(12) gives 24 px; the
     * int cast truncates fractions.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
