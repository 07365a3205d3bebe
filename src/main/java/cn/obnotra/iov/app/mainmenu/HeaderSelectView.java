/*
 * Header row of the contact list that offers four entries: add friend, add car, public accounts
 * and groups. On creation it inflates its layout into itself, binds the fields, and shows a hint
 * text and dot until the user has tapped add friend or granted contact syncing; both flags are
 * read from shared preferences. Each click logs two statistics events and then opens a page
 * through the navigation helpers. The add-friend tap first uses the hint's visibility to choose
 * between a contact-matching prompt and the add-friend page.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class HeaderSelectView extends LinearLayout {

    /**
     * The context cast to ContactActivity, used for preferences, statistics and navigation; the
     * constructor throws ClassCastException for any other context.
     */
    private ContactActivity mRightMenuActivity;
    @BindView(R.id.friend_hint)
    TextView friendHintView;
    @BindView(R.id.friend_dot)
    SmallDotView friendDotView;


    public HeaderSelectView(Context context) {
        super(context);
        // The cast must come before initView, which reads preferences through this field.
        mRightMenuActivity = (ContactActivity) context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this view, and ButterKnife binds
        // friendHintView and friendDotView from them; the visibility logic below needs both.
        ButterKnife.bind(this, inflater.inflate(R.layout.contact_list_header, this, true));
        // The hint shows only when neither flag is set; once either is saved, later instances of
        // this view start with it hidden.
        if (!SharedPreferencesUtils.isClickedAddFriend(mRightMenuActivity) && !SharedPreferencesUtils.isAuthoritySyncContact(mRightMenuActivity)) {
            friendHintView.setText(getResources().getString(R.string.contacts_friend_hint));
            friendHintView.setVisibility(View.VISIBLE);
            friendDotView.setVisibility(View.VISIBLE);
        } else {
            friendHintView.setVisibility(View.GONE);
            friendDotView.setVisibility(View.GONE);
        }

    }

    @OnClick (R.id.menu_right_add_friend)
    void onAddFriend() {
        StatisticsUtils.onEvent(mRightMenuActivity, "friend_add");
        KartorStatsCommonAgent.onEvent(mRightMenuActivity, "2101");
        // The hint's visibility stands for the first-tap state: hidden means the prompt was
        // already dealt with, so the tap goes straight to the add-friend page.
        if (friendHintView.getVisibility() == View.GONE) {
            ActivityNav.user().startAddFriend(mRightMenuActivity, mRightMenuActivity.getPageInfo(), false);
        } else {
            // Saving the flag before showing the dialog means the prompt appears only once, even
            // if the dialog is closed without a choice.
            SharedPreferencesUtils.setClickedAddFriend(mRightMenuActivity);
            friendHintView.setVisibility(View.GONE);
            friendDotView.setVisibility(View.GONE);
            DialogUtils.showAlertDialogChoose(mRightMenuActivity,
                    getContext().getString(R.string.start_phone_list_match),
                    String.format(getContext().getString(R.string.check_who_use_kartor),
                            getContext().getString(R.string.app_name_inside)),
                    getContext().getString(R.string.common_text_no),
                    getContext().getString(R.string.common_text_yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only BUTTON_NEGATIVE records the sync permission and opens the phone
                            // contact page; any other button just closes the dialog.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                SharedPreferencesUtils.setAuthoritySyncContact(mRightMenuActivity);
                                ActivityNav.user().startMobileContact(mRightMenuActivity, true, mRightMenuActivity.getPageInfo());
                            }
                        }
                    });
        }


    }

    @OnClick (R.id.menu_right_add_car)
    void onAddCar() {
        // Each entry logs a named event and a numeric code to the two statistics agents before
        // navigating.
        StatisticsUtils.onEvent(mRightMenuActivity, "friend_add_car");
        KartorStatsCommonAgent.onEvent(mRightMenuActivity, "2102");
        ActivityNav.car().startAddCar(mRightMenuActivity, mRightMenuActivity.getPageInfo());
    }

    @OnClick (R.id.menu_right_public)
    void onGetPublicAccount() {
        StatisticsUtils.onEvent(mRightMenuActivity, "friend_public");
        KartorStatsCommonAgent.onEvent(mRightMenuActivity, "2103");
        ActivityNav.publicAccount().startPublicAccount(mRightMenuActivity, null, mRightMenuActivity.getPageInfo(), false);
    }

    @OnClick (R.id.menu_right_circle)
    void onGetCircleList() {
        StatisticsUtils.onEvent(mRightMenuActivity, "friend_group");
        KartorStatsCommonAgent.onEvent(mRightMenuActivity, "2104");
        ActivityNavDiscovery.getInstance().startMyGroupsActivity(mRightMenuActivity, mRightMenuActivity.getPageInfo());
    }

}
