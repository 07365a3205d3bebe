package cn.obnotra.iov.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.car.EditCarSelectPlateFragment;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.discovery.ActivitiesFragment;
import cn.obnotra.iov.app.discovery.GroupsFragment;
import cn.obnotra.iov.app.discovery.TopicsFragment;
import cn.obnotra.iov.app.discovery.carloopers.CarloopersFragment;
import cn.obnotra.iov.app.discovery.handpicked.PlateFragment;
import cn.obnotra.iov.app.discovery.life.LifeFragment;
import cn.obnotra.iov.app.discovery.topic.TopicListFragment;
import cn.obnotra.iov.app.drive.DriveMapFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.home.DiscoveryFragment;
import cn.obnotra.iov.app.home.MessageFragment;
import cn.obnotra.iov.app.home.publichelper.HomePublicHelperItemFragment;
import cn.obnotra.iov.app.publics.helper.PublicHeplerChatInputFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CollectActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.HomeCardsUnreadRefreshEvent;
import cn.obnotra.iov.app.user.favorites.FavoriteEventsFragment;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.task.GetDiscoverySelectedBannerLabelTask;

/**
 * The fragments that no screen of this build holds (the home tabs of this build are home, web
 * menu, mall, service and me; nothing creates the others) each show in a plain host screen against
 * the stand-in server, with the pages they hold themselves. (navi.PoiSearchFragment stays out, see
 * the README: it binds a view of the live PoiSearchView's layout as another type.)
 */
@RunWith(AppProcessTestRunner.class)
public class UnheldFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void discoveryShowsLifeThenCarloopers() {
        DiscoveryFragment discovery = mScreens.show(new DiscoveryFragment());
        // as the home screen does when its tab is chosen
        discovery.delayLoad();
        mScreens.idle(500);
        Activity host = discovery.getActivity();
        HeldFragments.assertShown(host, LifeFragment.class);
        discovery.setCurrentItem(1);
        mScreens.idle(500);
        HeldFragments.assertShown(host, CarloopersFragment.class);
    }

    @Test
    public void discoveryListsShow() {
        mScreens.show(ActivitiesFragment.newInstance());
        mScreens.show(GroupsFragment.newInstance());
        HeldFragments.assertShown(mScreens.show(TopicsFragment.newInstance()).getActivity(), TopicListFragment.class);
        GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label label = new GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label();
        label.labelname = "Wash";
        ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label> labels = new ArrayList<>();
        labels.add(label);
        mScreens.show(PlateFragment.newInstance(labels, 0));
    }

    @Test
    public void messagesAndPublicHelperShow() {
        mScreens.show(new MessageFragment());
        // the row shows once the user has a public account bound and the helper has messages
        SharedPreferencesUtils.saveBindPublic(RuntimeEnvironment.getApplication(), "1", true);
        sServer.putContent("/get_public_helper_message_list", JsonParser.parseString(
                "[{\"publicid\":\"p1\",\"publicname\":\"Shop\",\"unreadMessageCount\":1,\"lastmsg\":\"Hi\",\"time\":1}]"));
        mScreens.show(new HomePublicHelperItemFragment());
        mScreens.show(new PublicHeplerChatInputFragment());
    }

    /**
     * The message list tells the home screen its unread counts: a car's unread chat counts in the
     * total, not in the count without cars.
     */
    @Test
    public void anUnreadCarChatCountsInTheTotalUnread() {
        ContentValues chat = new ContentValues();
        chat.put("group_id", "g8");
        chat.put("group_type", "2");
        chat.put("pair_member_id", "c8");
        chat.put("remind_unread_count", 1);
        DbHelperGroupChat.saveGroupChat("1", "g8", chat);
        mScreens.show(new MessageFragment());
        assertTrue("no unread counts were posted", mScreens.idleUntil(
                () -> EventBusManager.global().getStickyEvent(HomeCardsUnreadRefreshEvent.class) != null));
        HomeCardsUnreadRefreshEvent unread = EventBusManager.global().getStickyEvent(HomeCardsUnreadRefreshEvent.class);
        assertEquals(1, unread.getTotalUnreadCount());
        assertEquals(0, unread.getTotalUnreadCountNoCar());
    }

    /**
     * Closing the message list leaves what another screen has posted to the app's main handler.
     */
    @Test
    public void closingTheMessageListKeepsOtherScreensPosts() {
        MessageFragment messages = mScreens.show(new MessageFragment());
        boolean[] ran = {false};
        ThreadHelper.getMainHandler().postDelayed(() -> ran[0] = true, 1000);
        messages.getFragmentManager().beginTransaction().remove(messages).commit();
        assertTrue("another screen's post was dropped", mScreens.idleUntil(() -> ran[0]));
    }

    @Test
    public void driveMapPlatePickerAndFavouritesShow() {
        mScreens.show(DriveHost.class, DriveMapFragment.newInstance("c1"));
        mScreens.show(new EditCarSelectPlateFragment());
        mScreens.show(new FavoriteEventsFragment());
    }

    /**
     * Once the last favourite is taken back, the refetch that follows empties the favourites list.
     */
    @Test
    public void favouritesEmptyWhenTheLastIsTakenBack() {
        sServer.putContent("/life/activity/list490", JsonParser.parseString(
                "{\"activitylists\":[{\"actid\":7,\"acttype\":2,\"title\":\"Lake ride\"}]}"));
        FavoriteEventsFragment favourites = mScreens.show(new FavoriteEventsFragment());
        RecyclerView rows = ((PullToRefreshRecyclerView) favourites.getView().findViewById(R.id.id_favorite_recycler)).getRefreshableView();
        assertTrue(mScreens.idleUntil(() -> rows.getAdapter().getItemCount() == 1));
        sServer.putContent("/life/activity/list490", JsonParser.parseString("{\"activitylists\":[]}"));
        EventBusManager.global().post(new CollectActivityEvent(false));
        assertTrue("the taken back favourite is still listed", mScreens.idleUntil(() -> rows.getAdapter().getItemCount() == 0));
    }

    /**
     * The drive map reports its panel switches to the screen that holds it; this host switches
     * nothing.
     */
    public static class DriveHost extends HeldFragments.Host implements OnSwitchFragmentListener {

        @Override
        public void switchToMapFragment() {
        }

        @Override
        public void switchToNearFragment(String keywords) {
        }

        @Override
        public void switchToVoiceFragment() {
        }

        @Override
        public void hideVoiceFragment() {
        }

        @Override
        public void switchToKPlayFragment() {
        }

        @Override
        public void showMapMask() {
        }
    }
}
