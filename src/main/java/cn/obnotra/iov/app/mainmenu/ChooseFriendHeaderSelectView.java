/*
 * A header row for the friend chooser that inflates its own layout and offers two entries, one for
 * group circles and one for public accounts. It must be built with a ChooseFriendActivity as its
 * context, since both click handlers use that activity to hide the keyboard, log a statistics
 * event and start the next screen with the activity's page info.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class ChooseFriendHeaderSelectView  extends LinearLayout {
    private ChooseFriendActivity mActivity;

    public ChooseFriendHeaderSelectView(Context context) {
        super(context);
        // The cast fails with ClassCastException if the view is created with any other context,
        // such as an application context or a wrapper.
        mActivity = (ChooseFriendActivity) context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this LinearLayout itself, so binding below
        // searches the inflated children through this view.
        View view = inflater.inflate(R.layout.choose_friend_list_header, this, true);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.init_chat_group)
    void onGroup(){
        // The keyboard is hidden first so it does not stay open over the screen that is started
        // next.
        mActivity.hideInputMethod();
        KartorStatsCommonAgent.onEvent(mActivity, "290201");
        ActivityNavUser.getInstance().startFocusCirclesForAddfriend(mActivity, mActivity.getPageInfo());
    }

    @OnClick(R.id.init_chat_public)
    void onPublic(){
        mActivity.hideInputMethod();
        KartorStatsCommonAgent.onEvent(mActivity, "290202");
        ActivityNav.publicAccount().startPublicAccount(mActivity, null, mActivity.getPageInfo(), false);
    }
}
