package cn.obnotra.iov.app.home.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The title bar over the home map: the title (with a progress mark while connecting), the user's
 * cars to pick one from (with their unread counts), and the icon at the right. Its background
 * fades in as the list scrolls over the map.
 */
public class HomeMapTitleLayout extends RelativeLayout {

    /**
     * Told what the user does with the title bar and the map.
     */
    public interface OnHomeStateListener {
        void clickRightHead();

        void selectCar(CarInfo carInfo);

        void clearCar();

        void onMapMove(HomeState homeState);
    }

    private final View mBackground;
    private final TextView mTitleTv;
    private final ProgressBar mProgressBar;
    private final ImageView mRightHeadIcon;
    private final LinearLayout mCarsLayout;
    private OnHomeStateListener mListener;
    private boolean mBacFade;
    private int mDefaultRightImageResource;
    private String mSelectedCarId;

    public HomeMapTitleLayout(Context context) {
        this(context, null);
    }

    public HomeMapTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_map_title_layout, this, true);
        mBackground = findViewById(R.id.home_title_bg);
        mTitleTv = (TextView) findViewById(R.id.home_title_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.home_title_progress);
        mRightHeadIcon = (ImageView) findViewById(R.id.home_title_right_head);
        mCarsLayout = (LinearLayout) findViewById(R.id.home_title_cars);
        mRightHeadIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickRightHead();
                }
            }
        });
    }

    public void setOnTitleClickListener(OnHomeStateListener listener) {
        mListener = listener;
    }

    /**
     * Whether the background fades with {@link #setBackgroundScale(float)}; without fading it is
     * always shown.
     */
    public void setBacFade(boolean bacFade) {
        mBacFade = bacFade;
        mBackground.setAlpha(bacFade ? 0f : 1f);
    }

    /**
     * @param alpha 0 (map fully seen) to 1 (list over the map)
     */
    public void setBackgroundScale(float alpha) {
        if (mBacFade) {
            mBackground.setAlpha(Math.max(0f, Math.min(1f, alpha)));
        }
    }

    public void setRightImageResource(int resId) {
        mRightHeadIcon.setImageResource(resId);
    }

    public void setDefaultRightImageResource(int resId) {
        mDefaultRightImageResource = resId;
        if (mRightHeadIcon.getDrawable() == null) {
            mRightHeadIcon.setImageResource(resId);
        }
    }

    public View getRightHeadIcon() {
        return mRightHeadIcon;
    }

    public void updateTitleView(String title, boolean isShowProgressbar) {
        mTitleTv.setText(title);
        ViewUtils.setVisible(mProgressBar, isShowProgressbar);
    }

    public void updateTitleView(int resId, boolean isShowProgressbar) {
        updateTitleView(getContext().getString(resId), isShowProgressbar);
    }

    /**
     * Shows a failure title; a failure has no progress and restores the default right icon.
     */
    public void updateTitleViewForFailed(int resId) {
        updateTitleView(resId, false);
        if (mDefaultRightImageResource != 0) {
            mRightHeadIcon.setImageResource(mDefaultRightImageResource);
        }
    }

    /**
     * Shows the cars to pick from, each with the unread count of its chat.
     *
     * @param cars     the cars by id
     * @param carCards the car chat cards by group id
     */
    public void updateCars(HashMap<String, CarInfo> cars, LinkedHashMap<String, GroupChatCard> carCards) {
        mCarsLayout.removeAllViews();
        if (cars == null || cars.isEmpty()) {
            mSelectedCarId = null;
            if (mListener != null) {
                mListener.clearCar();
            }
            return;
        }
        if (mSelectedCarId != null && !cars.containsKey(mSelectedCarId) && mListener != null) {
            mSelectedCarId = null;
            mListener.clearCar();
        }
        for (final CarInfo carInfo : cars.values()) {
            if (carInfo == null) {
                continue;
            }
            TextView carView = new TextView(getContext());
            int unread = getUnreadCount(carInfo.carId, carCards);
            carView.setText(unread > 0 ? carInfo.getDisplayName() + " (" + unread + ")" : carInfo.getDisplayName());
            carView.setSelected(carInfo.carId != null && carInfo.carId.equals(mSelectedCarId));
            int padding = ViewUtils.dip2px(getContext(), 6);
            carView.setPadding(padding, 0, padding, 0);
            carView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedCarId = carInfo.carId;
                    for (int i = 0; i < mCarsLayout.getChildCount(); i++) {
                        mCarsLayout.getChildAt(i).setSelected(mCarsLayout.getChildAt(i) == v);
                    }
                    if (mListener != null) {
                        mListener.selectCar(carInfo);
                    }
                }
            });
            mCarsLayout.addView(carView);
        }
    }

    private static int getUnreadCount(String carId, LinkedHashMap<String, GroupChatCard> carCards) {
        if (carId == null || carCards == null) {
            return 0;
        }
        for (Map.Entry<String, GroupChatCard> entry : carCards.entrySet()) {
            GroupChatCard card = entry.getValue();
            if (card instanceof CarCard) {
                CarCard carCard = (CarCard) card;
                carCard.update();
                GroupChat groupChat = carCard.getGroupChat();
                if (carCard.carInfo != null && carId.equals(carCard.carInfo.carId) && groupChat != null) {
                    return groupChat.totalUnreadCount;
                }
            }
        }
        return 0;
    }
}
