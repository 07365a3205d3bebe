/*
 * Shows one saved address in a RecyclerView row and routes its two kinds of tap. The name and
 * sub-address come from the entity's addrInfo. The action icon is a delete icon for a favorite
 * entry and a gray favorite icon otherwise. A tap on the row opens the address detail screen
 * through ActivityNav. A tap on the icon asks the adapter's listener to delete or collect the
 * address. Neither tap does anything useful until bindData has set the entity, listener and
 * poiType that both handlers read.
 */
package cn.obnotra.iov.app.navi.mostusedaddr;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

public class VHForMostUsedAddr extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.sub_address)
    TextView mSubAddressTv;
    @BindView(R.id.addr_op_btn)
    ImageView mAddrOpBtn;

    private View mItemView;
    private Context mContext;

    private MostUsedAddrEntity mEntity;
    private MostUsedAddrListAdapter.DeleteOrCollectListener mListener;

    // 1 for a favorite address, 2 for a frequently used one, -1 until bound
    private int poiType = -1;

    public VHForMostUsedAddr(View view, Context context) {
        super(view);
        mContext = context;
        mItemView = view;
        // Fills the three view fields and wires the icon to onAddrOp; bindData depends on these
        // fields being set.
        ButterKnife.bind(this, view);
    }

    public void bindData(MostUsedAddrEntity entity, MostUsedAddrListAdapter.DeleteOrCollectListener listener) {

        // A null entity returns early, so a reused row keeps its previous entity, listener and
        // text.
        if (entity == null) {
            return;
        }

        mListener = listener;
        mEntity = entity;

        mNameTv.setText(mEntity.addrInfo.address);
        mSubAddressTv.setText(mEntity.addrInfo.sub_address);

        if (mEntity.isFavor) {
            mAddrOpBtn.setImageResource(R.drawable.navi_delete_addr_icon);
            poiType = 1;
        } else {
            mAddrOpBtn.setImageResource(R.drawable.navi_favorite_gray_icon);
            poiType = 2;
        }

        // Reads mEntity when the tap happens, so it always uses the most recently bound entry.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts below require the holder's context to be a BaseActivity; a blank cid
                // or missing addrInfo ignores the tap.
                if (mEntity != null && mEntity.addrInfo != null && MyTextUtils.isNotBlank(mEntity.cid)) {
                    ActivityNav.car().startNaviAddrDetail((Activity) mContext,
                            2,
                            poiType,
                            mEntity.addrInfo,
                            mEntity.cid,
                            mEntity
                                    .isFavor,
                            ((BaseActivity) mContext)
                                    .getPageInfo());
                }
            }
        });
    }

    @OnClick(R.id.addr_op_btn)
    void onAddrOp() {
        // Picks the action from isFavor, matching the icon chosen in bindData.
        if (mListener != null && mEntity != null) {
            if (mEntity.isFavor) {
                mListener.delete(mEntity.addrInfo);
            } else {
                mListener.collect(mEntity.addrInfo);
            }
        }
    }
}
