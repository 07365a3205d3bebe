/*
 * A ChatExpression with the same smiley panel, built from the same arguments. In addition it keeps
 * the sender id, the sender type and a SendPublicHelperMessageListener given when it is made.
 */
package cn.obnotra.iov.app.chat.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.obnotra.iov.app.messages.SendPublicHelperMessageListener;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The smiley panel of the public helper chat; it also knows the sender and the listener the
 * helper chat sends its messages through.
 */
public class PublicHelperChatExpression extends ChatExpression {

    /**
     * Set once, in the constructor, after the superclass constructor has built the panel.
     */
    private final String mSenderId;
    private final String mSenderType;
    private final SendPublicHelperMessageListener mMessageListener;

    public PublicHelperChatExpression(Activity activity, String groupId, String groupType, EditText inputEdit,
                                      ViewPager viewPager, CirclePageIndicator indicator, KartorEmotionData emotionData,
                                      LinearLayout expLinearLayout, LinearLayout expChooseLinearLayout,
                                      FragmentManager fragmentManager, String senderId, String senderType,
                                      SendPublicHelperMessageListener messageListener) {
        // The superclass constructor builds the smiley pages and attaches the pager adapter and
        // indicator before the sender fields are set.
        super(activity, groupId, groupType, inputEdit, viewPager, indicator, emotionData, expLinearLayout,
                expChooseLinearLayout, fragmentManager);
        mSenderId = senderId;
        mSenderType = senderType;
        mMessageListener = messageListener;
    }
}
