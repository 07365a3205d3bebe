/*
 * Header row holder for the most-used section. It keeps the bound entity only for its car id. A
 * tap on edit records a stats event and opens the most-used address editor for that car.
 */
package cn.obnotra.iov.app.navi.confirmdest;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class VHForMostUsedHeader extends RecyclerView.ViewHolder {

    private Context mContext;
    private MostUsedHeaderEntity mEntity;

    public VHForMostUsedHeader(View itemView, Context context) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public void bindData(MostUsedHeaderEntity entity) {
        // A null entity keeps the previously bound one.
        if (entity == null) {
            return;
        }

        mEntity = entity;
    }

    @OnClick(R.id.edit)
    void editMostUsedLocation() {
        //常用地址编辑按钮统计
        KartorStatsCommonAgent.onEvent(mContext, "1290002001");
        // Before any bindData the tap only records the event. The casts require the context to be
        // a BaseActivity, or a ClassCastException is thrown.
        if (mEntity != null) {
            ActivityNav.car().startNaviMostUsed((Activity) mContext, mEntity.mCid,
                    ((BaseActivity)mContext).getPageInfo());
        }
    }
}
