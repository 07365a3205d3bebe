/*
 * Row holder for the last row of the search-history section. It shows either the clear control or
 * the not-clearable view, based on the entity's empty flag. A tap on the clear control is reported
 * to the listener with this row's adapter position.
 */
package cn.obnotra.iov.app.navi.confirmdest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

public class VHForClear extends RecyclerView.ViewHolder {
    @BindView(R.id.clear)
    View mClear;
    @BindView(R.id.cannot_clear)
    View mNotClear;

    private Context mContext = null;
    private View mItemView = null;
    private ClearSearchEntity mEntity;
    private RecyclerItemClickListener mClearListener;

    public VHForClear(View itemView, Context context, RecyclerItemClickListener listener) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
        ButterKnife.bind(this, itemView);
        mClearListener = listener;
    }

    public void bindData(ClearSearchEntity entity) {
        // A null entity leaves the previous visibility and entity in place.
        if (entity == null) {
            return;
        }

        mEntity = entity;
        // empty is true when there is no history, so the not-clearable view is shown instead of
        // the clear control.
        if (mEntity.empty) {
            ViewUtils.visible(mNotClear);
            ViewUtils.gone(mClear);
        } else {
            ViewUtils.visible(mClear);
            ViewUtils.gone(mNotClear);
        }
    }

    @OnClick(R.id.clear)
    void onClear() {
        if (mClearListener != null) {
            // The activity looks up this position in its list, finds the ClearSearchEntity and
            // clears the history.
            mClearListener.onRecyclerItemClick(getAdapterPosition());
        }
    }
}
