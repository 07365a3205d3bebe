/*
 * Builds an activity's intro screen in one RecyclerView: each list item's runtime type picks one
 * of four private holders, and each holder binds its entity and sets its own click handling. The
 * activity's id, type, organizer id, title and cover picture are fixed at construction and used as
 * fallbacks and navigation arguments. The list is replaced through setList, which redraws every
 * row. Navigation casts the hosting activity to BaseActivity for its page info, so a host of any
 * other class throws on the first such tap.
 */
package cn.obnotra.iov.app.discovery.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.ApplyStateChangeListener;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.activity.model.IntroApplyStateEntity;
import cn.obnotra.iov.app.discovery.activity.model.IntroRankEntity;
import cn.obnotra.iov.app.discovery.activity.model.IntroTopEntity;
import cn.obnotra.iov.app.discovery.activity.model.ParticipantEntity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an activity's intro: the activity (a tap opens its details, a tap on the organizer
 * opens its public account), the ranking link, the sign-up row (the signed-up user can cancel) and
 * the participants (a tap goes to the click listener with the row position).
 */
public class ActivityIntroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_RANK = 1;
    private static final int TYPE_APPLY_STATE = 2;
    private static final int TYPE_PARTICIPANT = 3;

    /**
     * applyState of a user who signed up.
     */
    private static final int APPLY_STATE_APPLIED = 1;

    private final Activity mActivity;
    private final long mActivityId;
    private final int mActivityType;
    private final String mOrgId;
    private final String mTitle;
    private final String mPic;
    private final ApplyStateChangeListener mApplyStateChangeListener;
    private final RecyclerItemClickListener mItemClickListener;
    /**
     * Starts as an empty list so getItemCount works before setList is first called.
     */
    private List<Object> mList = new ArrayList<>();

    public ActivityIntroAdapter(Activity activity, long activityId, int activityType, String orgId, String title,
                                String pic, ApplyStateChangeListener applyStateChangeListener,
                                RecyclerItemClickListener itemClickListener) {
        mActivity = activity;
        mActivityId = activityId;
        mActivityType = activityType;
        mOrgId = orgId;
        mTitle = title;
        mPic = pic;
        mApplyStateChangeListener = applyStateChangeListener;
        mItemClickListener = itemClickListener;
    }

    public void setList(List<Object> list) {
        // A null list is replaced with an empty one, which keeps getItemCount free of a null
        // check.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        if (item instanceof IntroTopEntity) {
            return TYPE_TOP;
        } else if (item instanceof IntroRankEntity) {
            return TYPE_RANK;
        } else if (item instanceof IntroApplyStateEntity) {
            return TYPE_APPLY_STATE;
        }
        // Any other item, including null, becomes a participant row. Binding then checks that the
        // item really is a ParticipantEntity before using it.
        return TYPE_PARTICIPANT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case TYPE_TOP:
                return new TopHolder(inflater.inflate(R.layout.activity_intro_top_item, parent, false));
            case TYPE_RANK:
                return new RankHolder(inflater.inflate(R.layout.activity_intro_rank_item, parent, false));
            case TYPE_APPLY_STATE:
                return new ApplyStateHolder(inflater.inflate(R.layout.activity_intro_apply_state_item, parent, false));
            default:
                return new ParticipantHolder(inflater.inflate(R.layout.activity_intro_participant_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object item = mList.get(position);
        // Holders are matched by class. Only the participant branch also checks the item's type,
        // and that check gates both the bind and the row's click listener.
        if (holder instanceof TopHolder) {
            ((TopHolder) holder).bindData((IntroTopEntity) item);
        } else if (holder instanceof RankHolder) {
            ((RankHolder) holder).bindData((IntroRankEntity) item);
        } else if (holder instanceof ApplyStateHolder) {
            ((ApplyStateHolder) holder).bindData((IntroApplyStateEntity) item);
        } else if (holder instanceof ParticipantHolder && item instanceof ParticipantEntity) {
            ((ParticipantHolder) holder).bindData((ParticipantEntity) item);
            // The listener captures the position from bind time, so the value reported is the one
            // this row was bound at.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onRecyclerItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Header row for the activity. Its views are looked up once per holder and refilled on every
     * bind.
     */
    private class TopHolder extends RecyclerView.ViewHolder {
        private final ImageView mCoverIv;
        private final TextView mNameTv;
        private final TextView mTimeTv;
        private final TextView mAddrTv;
        private final TextView mOrganizerTv;
        private final TextView mApplyTv;

        TopHolder(View itemView) {
            super(itemView);
            mCoverIv = (ImageView) itemView.findViewById(R.id.intro_cover_iv);
            mNameTv = (TextView) itemView.findViewById(R.id.intro_name_tv);
            mTimeTv = (TextView) itemView.findViewById(R.id.intro_time_tv);
            mAddrTv = (TextView) itemView.findViewById(R.id.intro_addr_tv);
            mOrganizerTv = (TextView) itemView.findViewById(R.id.intro_organizer_tv);
            mApplyTv = (TextView) itemView.findViewById(R.id.intro_apply_tv);
        }

        void bindData(final IntroTopEntity entity) {
            // Entity values come first, and empty ones fall back to the constructor's values. For
            // example, an entity with no coverUrl shows mPic, and one with no name shows mTitle.
            String cover = MyTextUtils.isNotEmpty(entity.coverUrl) ? entity.coverUrl : mPic;
            ImageLoaderHelper.displayImage(cover, mCoverIv, ImageLoaderHelper.OPTIONS_DEF_ACTIVITY_BG);
            mNameTv.setText(MyTextUtils.isNotEmpty(entity.activityName) ? entity.activityName : mTitle);
            mTimeTv.setText(entity.activityTime);
            mAddrTv.setText(entity.activityAddr);
            mOrganizerTv.setText(entity.activityOrganizer);
            // With a limit the text reads count slash limit, e.g. 12 signed up with a limit of 30
            // shows "12/30". With an empty limit only "12" is shown.
            mApplyTv.setText(MyTextUtils.isNotEmpty(entity.applyLimit) ? entity.applyCount + "/" + entity.applyLimit
                    : String.valueOf(entity.applyCount));
            // Both listeners are set again on every bind, replacing whatever a recycled holder had
            // for its previous entity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen with the id and type given at construction, not
                    // values taken from the entity.
                    ActivityNav.discovery().startActivityDetails(mActivity, mActivityId, mActivityType,
                            ((BaseActivity) mActivity).getPageInfo());
                }
            });
            mOrganizerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an organizer id the tap does nothing. The organizer's name is taken
                    // from the entity.
                    if (MyTextUtils.isNotEmpty(mOrgId)) {
                        ActivityNav.publicAccount().startPublicDetailActivity(mActivity, mOrgId,
                                entity.activityOrganizer, ((BaseActivity) mActivity).getPageInfo());
                    }
                }
            });
        }
    }

    /**
     * Row with nothing to fill in; binding only sets its tap.
     */
    private class RankHolder extends RecyclerView.ViewHolder {
        RankHolder(View itemView) {
            super(itemView);
        }

        void bindData(final IntroRankEntity entity) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty ranking URL makes the tap do nothing. Otherwise the URL opens in
                    // the common web view.
                    if (MyTextUtils.isNotEmpty(entity.rankurl)) {
                        ActivityNav.common().startCommonWebView(mActivity, entity.rankurl,
                                ((BaseActivity) mActivity).getPageInfo());
                    }
                }
            });
        }
    }

    private class ApplyStateHolder extends RecyclerView.ViewHolder {
        private final TextView mParticipantsTv;
        private final TextView mCancelApplyTv;

        ApplyStateHolder(View itemView) {
            super(itemView);
            mParticipantsTv = (TextView) itemView.findViewById(R.id.intro_participants_tv);
            mCancelApplyTv = (TextView) itemView.findViewById(R.id.intro_cancel_apply_tv);
        }

        void bindData(IntroApplyStateEntity entity) {
            // Shows the participant count followed by a localized suffix string.
            mParticipantsTv.setText(entity.participants + mActivity.getString(R.string.activity_info_number));
            // Only a user who has signed up sees the cancel action, and any other state hides it.
            // Because recycled holders are reused, the visibility is set in both branches.
            if (entity.applyState == APPLY_STATE_APPLIED) {
                ViewUtils.visible(mCancelApplyTv);
                mCancelApplyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mApplyStateChangeListener != null) {
                            // The callback carries no data, and this row is not changed here; the
                            // new state shows only after the list is set again.
                            mApplyStateChangeListener.onApplyStateChange();
                        }
                    }
                });
            } else {
                ViewUtils.gone(mCancelApplyTv);
            }
        }
    }

    /**
     * Static because it reads no adapter state, unlike the holders above, which use the activity
     * and constructor values.
     */
    private static class ParticipantHolder extends RecyclerView.ViewHolder {
        private final ImageView mAvatarIv;
        private final TextView mNameTv;

        ParticipantHolder(View itemView) {
            super(itemView);
            mAvatarIv = (ImageView) itemView.findViewById(R.id.participant_avatar_iv);
            mNameTv = (TextView) itemView.findViewById(R.id.participant_name_tv);
        }

        void bindData(ParticipantEntity entity) {
            // Binds the avatar and nickname straight from the entity, with no fallback.
            ImageLoaderHelper.displayAvatar(entity.avatar, mAvatarIv);
            mNameTv.setText(entity.nickname);
        }
    }
}
