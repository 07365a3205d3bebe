/*
 * Holds the views of one activity row and fills them from an ActivityEntity. The constructor looks
 * up every view once and, when a listener is given, sets a click on the whole row that reports the
 * adapter position at tap time. bindData fills the picture, title, time span, place and sign-up
 * count, and shows the ended mark when applyended is not 0. The separator and type-header views
 * are public so code outside the holder can set their visibility, but bindData itself changes only
 * the type header.
 */
package cn.obnotra.iov.app.discovery.activity.data;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.ViewUtils;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * A row of an activity list (list_item_find_activity): picture, title, time, place and sign-up
 * count, with the type header and the separator lines the list shows or hides around it; a tap
 * goes to the click listener with the row's position.
 */
public class ActivityViewHolder extends RecyclerView.ViewHolder {

    /**
     * These six views are left public for callers to show or hide; of them, bindData touches only
     * mTypeLayout.
     */
    public View mTypeLayout;
    public View mTopTypeLine;
    public View mTopLongLine;
    public View mBtomLongLine;
    public View mBtomShortLine;
    public View mBtomGap;

    private Activity mActivity;
    private int mCurrentAct;
    private ImageView mPicIv;
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mAddrTv;
    private TextView mApplyCntTv;
    private View mEndedView;

    public ActivityViewHolder(View itemView, Activity activity, int currentAct, final RecyclerItemClickListener listener) {
        super(itemView);
        mActivity = activity;
        mCurrentAct = currentAct;
        mTypeLayout = itemView.findViewById(R.id.activity_type_layout);
        mTopTypeLine = itemView.findViewById(R.id.activity_top_type_line);
        mTopLongLine = itemView.findViewById(R.id.activity_top_long_line);
        mBtomLongLine = itemView.findViewById(R.id.activity_bottom_long_line);
        mBtomShortLine = itemView.findViewById(R.id.activity_bottom_short_line);
        mBtomGap = itemView.findViewById(R.id.activity_bottom_gap);
        mPicIv = (ImageView) itemView.findViewById(R.id.activity_pic_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.activity_title_tv);
        mTimeTv = (TextView) itemView.findViewById(R.id.activity_time_tv);
        mAddrTv = (TextView) itemView.findViewById(R.id.activity_addr_tv);
        mApplyCntTv = (TextView) itemView.findViewById(R.id.activity_apply_count_tv);
        mEndedView = itemView.findViewById(R.id.activity_ended_iv);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at the moment of the tap, so the
                    // position stays right after items above it are added or removed. The value is
                    // RecyclerView.NO_POSITION (-1) while the row has no valid position, and it
                    // goes to the listener unchanged.
                    listener.onRecyclerItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * @param showType whether the type header above the row shows
     */
    public void bindData(ActivityEntity entity, boolean showType) {
        // Holders are reused for other rows, so each bind has to set the header to visible or gone
        // explicitly rather than only one way.
        if (showType) {
            ViewUtils.visible(mTypeLayout);
        } else {
            ViewUtils.gone(mTypeLayout);
        }
        ImageLoaderHelper.displayImage(entity.pic, mPicIv, ImageLoaderHelper.OPTIONS_DEF_ACTIVITY_BG);
        mTitleTv.setText(entity.title);
        // The start and end times go to MyDateUtils.toActivityTime together, so the row shows a
        // single text built from both.
        mTimeTv.setText(MyDateUtils.toActivityTime(entity.stime, entity.etime));
        mAddrTv.setText(entity.addr);
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        mApplyCntTv.setText(String.valueOf(entity.applycnt));
        // Any non-zero applyended counts as ended. Both branches are set because a reused row may
        // still show the mark from an earlier activity.
        if (entity.applyended != 0) {
            ViewUtils.visible(mEndedView);
        } else {
            ViewUtils.gone(mEndedView);
        }
    }
}
