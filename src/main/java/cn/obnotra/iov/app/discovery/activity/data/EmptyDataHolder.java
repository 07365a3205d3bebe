/*
 * Fills a reused empty-state row with a picture and a text resource, and can stretch the row to a
 * given height.
 */
package cn.obnotra.iov.app.discovery.activity.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * The empty-state row of a list: a picture and a hint, filling the given height.
 */
public class EmptyDataHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private ImageView mTipIv;
    private TextView mTipTv;

    public EmptyDataHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mTipIv = (ImageView) itemView.findViewById(R.id.empty_data_iv);
        mTipTv = (TextView) itemView.findViewById(R.id.empty_data_tv);
    }

    /**
     * Both ids are resource ids; textRes goes through setText(int), so it must name a string
     * resource.
     */
    public void bindData(int drawableRes, int textRes, int height) {
        mTipIv.setImageResource(drawableRes);
        mTipTv.setText(textRes);
        // A height of 0 or less keeps the row's current height, and so does a row with no layout
        // params yet. On a reused row, a height set once stays until another positive height
        // replaces it.
        if (height > 0) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.height = height;
                itemView.setLayoutParams(params);
            }
        }
    }
}
