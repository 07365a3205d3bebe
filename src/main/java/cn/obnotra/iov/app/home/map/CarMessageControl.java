/*
 * Shows the selected car's latest chat message in a banner over the home map. updateCar picks the
 * car and group ids, updateCarMessages supplies the card map that the car card is looked up in,
 * and setImportCarMessageMap supplies per-car important-message results. All three call
 * updateView, which resets the texts and hides the banner when there is no car card. Otherwise it
 * shows the content, with the important type prefixed in red when isread is 2, plus the time and
 * the unread count. Tapping the banner opens the car chat once both ids are known.
 */
package cn.obnotra.iov.app.home.map;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.home.card.CardsAdapterHelper;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class CarMessageControl {

    Activity mActivity;
    View mMsgLayout;

    @BindView(R.id.home_map_msg_button)
    Button mButton;
    @BindView(R.id.home_map_msg_close_button)
    ImageButton mCloseButton;
    @BindView(R.id.home_map_msg_count)
    CountIcon mCountIcon;
    @BindView(R.id.home_map_msg_dot_alert)
    SmallDotView mDot;
    @BindView(R.id.home_map_msg_content)
    TextView mContent;
    @BindView(R.id.home_map_msg_time)
    TextView mTime;

    LinkedHashMap<String, GroupChatCard> mHashMap;
    CarCard mCarCard;
    String mGroupId;
    String mCarId;
    /**
     * Starts true, and nothing in this class changes it.
     */
    boolean isShown = true;

    Map<String, ImportantCarMessageTask.Result> importMessageDataMap;

    public CarMessageControl(Activity activity, View msgLayout) {
        ScreenUtils.initScreen(activity);
        mActivity = activity;
        mMsgLayout = msgLayout;
        onCreate();
    }

    public void onCreate() {
        ButterKnife.bind(this, mMsgLayout);
    }

    public GroupChat getCurrentChat() {
        // Null until a car card has been found.
        if (mCarCard != null) {
            return mCarCard.getGroupChat();
        }
        return null;
    }

    public boolean isMessageShown() {
        return isShown;
    }

    public void updateCar(String carId, String groupId) {
        // A repeat call with the same car returns here even if groupId differs; while mCarId is
        // null, the first call always passes.
        if (mCarId != null && mCarId.equals(carId)) {
            return;
        }
        mCarId = carId;
        mGroupId = groupId;
        // mCarCard is only ever set through a map lookup, so before updateCarMessages supplies a
        // map it stays null and updateView hides the banner.
        if (mHashMap != null) {
            mCarCard = getCarCard(mGroupId);
        }
        if (mCarCard != null) {
            mCarCard.update();
        }
        updateView();
    }

    public void updateCarMessages(LinkedHashMap<String, GroupChatCard> hashMap) {
        mHashMap = hashMap;
        // A missing or non-car entry sets mCarCard to null; when found, mGroupId takes the card's
        // own group id.
        mCarCard = getCarCard(mGroupId);
        if (mCarCard != null) {
            mGroupId = mCarCard.getGroupId();
            mCarCard.update();
        }
        updateView();
    }

    public void setImportCarMessageMap(Map<String, ImportantCarMessageTask.Result> importMessageMap) {
        importMessageDataMap = importMessageMap;
        updateView();
    }

    /**
     * Requires mHashMap to be non-null. On a match it also stores the card in mCarCard; a missing
     * key or a non-CarCard entry returns null.
     */
    private CarCard getCarCard(String groupId) {
        GroupChatCard card = mHashMap.get(groupId);
        if (card != null && card instanceof CarCard) {
            mCarCard = (CarCard) card;
            return mCarCard;
        }
        return null;
    }

    @OnClick(R.id.home_map_msg_lin)
    public void goMsgButton() {
        // Does nothing until both the group id and car id are non-blank.
        if (MyTextUtils.isAllNotBlank(mGroupId, mCarId)) {
            ActivityNav.chat().startCarChat(mActivity, mGroupId, mCarId, null);
        }
    }

    private void updateView() {
        // Resetting first keeps stale text from an earlier card. Content defaults to the "no more
        // messages" string and is replaced only when the card supplies non-blank content.
        mCountIcon.setText("");
        mContent.setText(mActivity.getString(R.string.chat_message_no_anymore));
        mTime.setText("");
        if (mCarCard == null) {
            // Invisible rather than gone, so the banner keeps its space in the layout; the unread
            // count is not refreshed on this path.
            ViewUtils.invisible(mMsgLayout);
            return;
        } else {
            ViewUtils.visible(mMsgLayout);

            if (importMessageDataMap != null) {
                if (importMessageDataMap.containsKey(mCarId)) {
                    ImportantCarMessageTask.Result importantCarMessageTask =
                            importMessageDataMap.get(mCarId);
                    // isread 为 2 时以重要消息类型开头高亮显示
                    if (importantCarMessageTask.isread == 2) {
                        setImportText(importMessageDataMap.get(mCarCard.carInfo.carId).type,
                                mCarCard.getContent());
                    } else {
                        setContentText();
                    }

                } else {
                    setContentText();
                }

            } else {
                setContentText();
            }

            // A blank time leaves the empty string set above.
            if (MyTextUtils.isNotBlank(mCarCard.getTimeString())) {
                mTime.setText(mCarCard.getTimeString());
            }

        }
        // Reached only with a non-null card, because the null case returned above.
        CardsAdapterHelper.setCarUnreadAlertView(mCarCard.getGroupChat(), mCountIcon);
    }

    /**
     * The red span covers [0, type.length()); e.g. type "Alert" and text "engine" give
     * "Alertengine" with the first 5 characters red, and a null text shows just the type.
     */
    private void setImportText(String type, String text) {
        String content = type + ((text == null) ? "" : text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        sp.setSpan(span, 0, type.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(sp);
    }

    /**
     * Blank content keeps the default string set in updateView.
     */
    private void setContentText() {
        if (MyTextUtils.isNotBlank(mCarCard.getContent())) {
            mContent.setText(mCarCard.getContent());
        }
    }
}
