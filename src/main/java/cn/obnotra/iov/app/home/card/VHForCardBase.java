package cn.obnotra.iov.app.home.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

/**
 * The holder of a home card (layout home_list_item_base): the gap above a card is shown for
 * every card but the first.
 */
public class VHForCardBase extends RecyclerView.ViewHolder {

    protected final BaseActivity mBaseActivity;
    private final View mIntervalView;

    public VHForCardBase(View itemView, BaseActivity activity) {
        super(itemView);
        mBaseActivity = activity;
        mIntervalView = itemView.findViewById(R.id.home_list_item_interval);
    }

    public void showInterval(boolean show) {
        if (mIntervalView == null) {
            return;
        }
        if (show) {
            ViewUtils.visible(mIntervalView);
        } else {
            ViewUtils.gone(mIntervalView);
        }
    }
}
