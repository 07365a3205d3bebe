package cn.obnotra.iov.app.home.card;

import android.widget.TextView;

import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.home.card.data.base.Card;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.SmallDotView;

/**
 * The cards list's items, from {@link CardsController}, and the unread marks of a chat.
 */
public class CardsAdapterHelper {

    public static Card getItem(int position) {
        return CardsController.getInstance().getItem(position);
    }

    public static int getItemCount() {
        return CardsController.getInstance().getItemCount();
    }

    /**
     * Unread messages that are reminded show their count; unread messages without reminding show
     * only the dot; nothing unread shows neither.
     */
    public static void setUnreadAlertView(GroupChat groupChat, TextView countView, SmallDotView dotView) {
        ViewUtils.gone(countView, dotView);
        if (groupChat == null || groupChat.totalUnreadCount <= 0) {
            return;
        }
        if (groupChat.remindUnreadCount > 0) {
            countView.setText(String.valueOf(groupChat.totalUnreadCount));
            ViewUtils.visible(countView);
        } else {
            ViewUtils.visible(dotView);
        }
    }

    /**
     * Shows the car chat's unread count on the icon, or clears it.
     */
    public static void setCarUnreadAlertView(GroupChat groupChat, CountIcon countIcon) {
        if (countIcon == null) {
            return;
        }
        countIcon.setText("");
        if (groupChat != null && groupChat.totalUnreadCount > 0) {
            countIcon.setText(String.valueOf(groupChat.totalUnreadCount));
        }
    }
}
