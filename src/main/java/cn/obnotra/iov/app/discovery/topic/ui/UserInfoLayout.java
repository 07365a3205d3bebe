/*
 * Inflates its row into itself and keeps references to the child views. setUserData fills those
 * views from a TopicDetailTop and stores the value. Taps on the picture or name read that stored
 * value in openPromulgator, so they do nothing until setUserData has run with data. The operate
 * button only forwards its tap to the callback given through
 * setOnClickListener(OnClickListenerCallback).
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * The publisher line of a topic or comment: picture, name, sex, vip mark and level, the
 * publisher's cars, and an operate button (delete / report ...) that reports taps to its
 * callback. A tap on the picture or name opens the publisher (the user's page, or the public
 * account for a merchant, type "8").
 */
public class UserInfoLayout extends LinearLayout {

    public interface OnClickListenerCallback {
        void setOperateBtnClick();
    }

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private ImageView mSexIv;
    private ImageView mVipIv;
    private TextView mLevelTv;
    private LinearLayout mCarsLayout;
    private View mOperateBtn;
    private OnClickListenerCallback mCallback;
    private TopicDetailTop mUserData;
    private int mCurrentAct;

    public UserInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public UserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.topics_user_info_layout, this, true);
        mAvatarIv = (ImageView) findViewById(R.id.topic_user_avatar_iv);
        mNameTv = (TextView) findViewById(R.id.topic_user_name_tv);
        mSexIv = (ImageView) findViewById(R.id.topic_user_sex_iv);
        mVipIv = (ImageView) findViewById(R.id.topic_user_vip_iv);
        mLevelTv = (TextView) findViewById(R.id.topic_user_level_tv);
        mCarsLayout = (LinearLayout) findViewById(R.id.topic_user_cars_layout);
        mOperateBtn = findViewById(R.id.topic_user_operate_btn);

        // One listener is shared by the picture and the name.
        OnClickListener userClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPromulgator();
            }
        };
        mAvatarIv.setOnClickListener(userClick);
        mNameTv.setOnClickListener(userClick);
        mOperateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a callback is set are ignored.
                if (mCallback != null) {
                    mCallback.setOperateBtnClick();
                }
            }
        });
    }

    public void setUserData(TopicDetailTop userData) {
        // Shows the operate button.
        setUserData(userData, true);
    }

    /**
     * @param showOperateBtn whether the operate button shows
     */
    public void setUserData(TopicDetailTop userData, boolean showOperateBtn) {
        mUserData = userData;
        // A null value is still stored, so openPromulgator does nothing afterwards, while the
        // views keep what they showed before.
        if (userData == null) {
            return;
        }
        ImageLoaderHelper.displayAvatar(userData.path, mAvatarIv);
        mNameTv.setText(userData.nickName);
        // Merchants get no sex, vip or level mark and no cars.
        boolean merchant = "8".equals(userData.promulgatorType);
        // Sex 1 shows the man icon and 2 the woman icon; any other value hides the icon.
        if (!merchant && userData.sex == 1) {
            mSexIv.setImageResource(R.drawable.icon_sex_man_28);
            ViewUtils.visible(mSexIv);
        } else if (!merchant && userData.sex == 2) {
            mSexIv.setImageResource(R.drawable.icon_sex_woman_28);
            ViewUtils.visible(mSexIv);
        } else {
            ViewUtils.gone(mSexIv);
        }
        if (!merchant && "1".equals(userData.vip)) {
            ViewUtils.visible(mVipIv);
        } else {
            ViewUtils.gone(mVipIv);
        }
        // Level 3 shows "LV3"; a level of 0 or less hides the text.
        if (!merchant && userData.lv > 0) {
            mLevelTv.setText("LV" + userData.lv);
            ViewUtils.visible(mLevelTv);
        } else {
            ViewUtils.gone(mLevelTv);
        }
        if (merchant) {
            ViewUtils.gone(mCarsLayout);
        } else {
            TopicDataUtil.addCarLayout(getContext(), userData.cars, mCarsLayout);
        }
        mOperateBtn.setVisibility(showOperateBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * The screen (one of the TopicInfoEvent.VALUE_CURRENT_ACTIVITY_* values) the layout is shown on.
     */
    public void setCurrentAct(int currentAct) {
        mCurrentAct = currentAct;
    }

    /**
     * This overload takes the operate-button callback. It does not replace
     * View.setOnClickListener, so taps on the layout itself are unaffected.
     */
    public void setOnClickListener(OnClickListenerCallback callback) {
        mCallback = callback;
    }

    private void openPromulgator() {
        // Navigation needs a BaseActivity context for its page info; in any other context, or
        // before data is set, the tap does nothing.
        if (mUserData == null || !(getContext() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getContext();
        if ("8".equals(mUserData.promulgatorType)) {
            ActivityNav.publicAccount().startPublicDetailActivity(activity, mUserData.promulgatorId, mUserData.nickName,
                    activity.getPageInfo());
        } else {
            TopicDataUtil.setUserInfoNav(activity, mUserData.promulgatorId, mUserData.nickName);
        }
    }
}
