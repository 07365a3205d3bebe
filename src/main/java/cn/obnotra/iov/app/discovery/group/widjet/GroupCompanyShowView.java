/*
 * Builds a vertical list of merchant rows from PublicColumResJo entries and hands taps on a row to
 * the listener set through setOnMerchantClick. Each setData call clears and rebuilds every row.
 * The listener is read only when a row is tapped, so it can be set before or after setData.
 */
package cn.obnotra.iov.app.discovery.group.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The merchants (public accounts) related to a group, one row each with picture and name; a tap
 * on a row reports the merchant's id and name.
 */
public class GroupCompanyShowView extends LinearLayout {

    public interface OnMerchantClick {
        void onClick(String uid, String name);
    }

    private OnMerchantClick mOnMerchantClick;

    public GroupCompanyShowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GroupCompanyShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnMerchantClick(OnMerchantClick onMerchantClick) {
        mOnMerchantClick = onMerchantClick;
    }

    public void setData(List<PublicColumResJo> merchants) {
        // Old rows are removed first, so each call replaces the list; a null list leaves the view
        // empty.
        removeAllViews();
        if (merchants == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final PublicColumResJo merchant : merchants) {
            if (merchant == null) {
                continue;
            }
            // Inflated with this view as parent but not attached, so the row gets LinearLayout
            // params from its layout; addView below attaches it.
            View row = inflater.inflate(R.layout.group_company_item, this, false);
            ImageLoaderHelper.displayAvatar(merchant.pic, (ImageView) row.findViewById(R.id.group_company_avatar_iv));
            ((TextView) row.findViewById(R.id.group_company_name_tv)).setText(merchant.name);
            // Each row's listener captures its own merchant, so a tap reports that row's id and
            // name.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a listener set after setData still gets the clicks;
                    // with none, taps do nothing.
                    if (mOnMerchantClick != null) {
                        mOnMerchantClick.onClick(merchant.id, merchant.name);
                    }
                }
            });
            addView(row);
        }
    }
}
