/*
 * Fills a list row with up to two recommended items and a sign-in entry, and opens their links on
 * tap. bindData stores the recommend list and sign-in URL in fields that onClick reads later, so
 * taps act on the data from the most recent bind. Both icons are reset to a default picture before
 * any remote image load, so a reused row does not keep the previous item's pictures.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.discovery.life.entity.RecommendEntity;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

public class RecommendHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.recommend_1_layout)
    LinearLayout mRecommend1Layout;
    @BindView(R.id.recommend_2_layout)
    LinearLayout mRecommend2Layout;
    @BindView(R.id.sign_in_layout)
    LinearLayout mSignInLayout;

    @BindView(R.id.recommend_1_title_tv)
    TextView mRcmd1TitleTv;
    @BindView(R.id.recommend_1_subtitle_tv)
    TextView mRcmd1SubtitleTv;
    @BindView(R.id.recommend_2_title_tv)
    TextView mRcmd2TitleTv;
    @BindView(R.id.recommend_2_subtitle_tv)
    TextView mRcmd2SubtitleTv;

    @BindView(R.id.right_icon)
    ImageView mRightIcon;
    @BindView(R.id.left_icon)
    ImageView mLeftIcon;

    private Context mContext;
    /**
     * Kept from the last non-null bindData for use by onClick. It is null until then.
     */
    private List<GetLifeListTask.ResJO.Recommend> mRecommends;
    private String mSignUrl;

    public RecommendHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void bindData(RecommendEntity recommendEntity) {
        if (recommendEntity == null) {
            return;
        }
        mRightIcon.setImageResource(R.drawable.def_life_icon);
        mLeftIcon.setImageResource(R.drawable.def_life_icon);

        mRecommends = recommendEntity.recommends;
        mSignUrl = recommendEntity.signUrl;
        // The fields above are set before this check, so they hold the new entity's values even
        // when the row is hidden.
        if (recommendEntity.isEmpty()) {
            ViewUtils.gone(mRootLayout);
        } else {
            ViewUtils.visible(mRootLayout);
            // Both recommend cards show only when exactly two items arrive. One item, three items
            // or a null list hides both cards, while the sign-in entry can still show.
            if (mRecommends != null && mRecommends.size() == 2) {
                mRcmd1TitleTv.setText(mRecommends.get(0).name);
                mRcmd1SubtitleTv.setText(mRecommends.get(0).des);
                mRcmd2TitleTv.setText(mRecommends.get(1).name);
                mRcmd2SubtitleTv.setText(mRecommends.get(1).des);

                ViewUtils.visible(mRecommend1Layout, mRecommend2Layout);

                // Item 0 goes to the left icon and item 1 to the right, matching the order of card
                // 1 and card 2 titles.
                ImageLoaderHelper.displayAvatar(mRecommends.get(0).picurl, mLeftIcon);
                ImageLoaderHelper.displayAvatar(mRecommends.get(1).picurl, mRightIcon);
            } else {
                ViewUtils.gone(mRecommend1Layout, mRecommend2Layout);
            }

            if (MyTextUtils.isNotEmpty(recommendEntity.signUrl)) {
                ViewUtils.visible(mSignInLayout);
            } else {
                ViewUtils.gone(mSignInLayout);
            }
        }
    }

    /**
     * One handler serves three views, and the switch on view id picks the link. Each link opens
     * with jump mode "jump_mode_normal". The two recommend cards also log a statistics event;
     * sign-in does not.
     */
    @OnClick({R.id.recommend_1_layout, R.id.recommend_2_layout, R.id.sign_in_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_1_layout:
                if (mRecommends != null && !mRecommends.isEmpty()) {
                    KartorDataUtils.openUrl(mContext, mRecommends.get(0).url, "jump_mode_normal");
                    KartorStatsCommonAgent.onEvent(mContext, "1500001004");
                }
                break;
            case R.id.recommend_2_layout:
                if (mRecommends != null && !mRecommends.isEmpty()) {
                    KartorDataUtils.openUrl(mContext, mRecommends.get(1).url, "jump_mode_normal");
                    KartorStatsCommonAgent.onEvent(mContext, "1500001005");
                }
                break;
            case R.id.sign_in_layout:
                // Sign-in opens only when the stored URL passes MyTextUtils.isNotEmpty; otherwise
                // the tap is ignored.
                if (MyTextUtils.isNotEmpty(mSignUrl)) {
                    KartorDataUtils.openUrl(mContext, mSignUrl, "jump_mode_normal");
                }
                break;
            default:
                break;
        }
    }
}
