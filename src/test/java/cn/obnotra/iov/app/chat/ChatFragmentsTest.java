package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.home.team.CircleTeamPlayVoiceFragment;
import cn.obnotra.iov.app.home.team.CircleTeamSendVoiceFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.GroupData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.UserInfoData;

/**
 * The chat screens show their input fragments, the circle chat its chat (with the friend input
 * inside) while the team map stays out of sight, or, started on the map, the team map with its
 * voice, and the member list its search pane.
 */
@RunWith(AppProcessTestRunner.class)
public class ChatFragmentsTest extends HeldFragments.WithServer {

    /**
     * The user id the rows are stored under, also the owner of the car and groups and a member of
     * each group.
     */
    private static final String ME = "1";

    /**
     * What the lists that open these chats have stored by then: friend 2 in the person chat g1 and
     * in the circle g3, the user's car c1 in the car chat g2.
     */
    @Before
    public void storeChats() {
        // Each data singleton is obtained from the Robolectric application, and each save is keyed
        // by ME.
        Context app = RuntimeEnvironment.getApplication();
        ContentValues friend = new ContentValues();
        friend.put("user_id", "2");
        friend.put("nickname", "Friend");
        // The friend's user_id "2" is the member id that g1 and g3 list next to ME.
        UserInfoData.getInstance(app).saveFriendList(ME, Collections.singletonList(friend));
        ContentValues car = new ContentValues();
        car.put("car_id", "c1");
        car.put("owner_id", ME);
        car.put("nickname", "Car");
        // The car id c1 is the member id that g2 lists, with member_type "2" where the people have
        // "1".
        CarData.getInstance(app).saveMyCarList(ME, Collections.singletonList(car));
        GroupData groups = GroupData.getInstance(app);
        groups.saveGroupInfoAndMembers(ME, group("g1", "1"), Arrays.asList(member("g1", ME, "1"), member("g1", "2", "1")));
        groups.saveGroupInfoAndMembers(ME, group("g2", "6"), Arrays.asList(member("g2", ME, "1"), member("g2", "c1", "2")));
        groups.saveGroupInfoAndMembers(ME, group("g3", "2"), Arrays.asList(member("g3", ME, "1"), member("g3", "2", "1")));
    }

    /**
     * Builds one group row owned by ME, named after its id: group("g2", "6") gives group_id g2,
     * group_type 6 and group_name "Group g2".
     */
    private static ContentValues group(String id, String type) {
        ContentValues values = new ContentValues();
        values.put("group_id", id);
        values.put("group_type", type);
        values.put("group_name", "Group " + id);
        values.put("group_owner_id", ME);
        return values;
    }

    /**
     * Builds one row that ties a member id and its member_type to a group id.
     */
    private static ContentValues member(String groupId, String id, String type) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("member_id", id);
        values.put("member_type", type);
        return values;
    }

    @Test
    public void carChatShowsItsInputAndCommandBar() {
        // The lambda gets the activity to start from, and open returns the screen that start leads
        // to. The car chat call takes the car id and no type.
        Activity screen = mScreens.open(a -> ActivityNav.chat().startCarChat(a, "g2", "c1", null));
        HeldFragments.assertShown(screen, CarChatInputFragment.class);
        HeldFragments.assertShown(screen, CaChatBarFragment.class);
    }

    @Test
    public void manChatShowsTheFriendInput() {
        Activity screen = mScreens.open(a -> ActivityNav.chat().startManChat(a, "g1", "1", null));
        HeldFragments.assertShown(screen, FriendChatInputFragment.class);
    }

    @Test
    public void serviceProviderChatShowsItsInput() {
        // the merchant's service types, as its server lists them
        sServer.putContent("/service_category", JsonParser.parseString("{\"category\":[{\"name\":\"Wash\",\"instruct\":\"1\"}]}"));
        // Group g4 and merchant m1 are not stored in storeChats, so the screen opens without a
        // local group row.
        Activity screen = mScreens.open(a -> ActivityNav.chat().startServiceProviderChat(a, "m1", "g4", "5", "Shop", null));
        HeldFragments.assertShown(screen, ServiceProviderChatInputFragment.class);
    }

    @Test
    public void serviceProviderChatKeepsTheDraftWhenTheKeyboardComesBack() {
        Activity screen = mScreens.open(a -> ActivityNav.chat().startServiceProviderChat(a, "m1", "g4", "5", "Shop", null));
        // The draft is typed into the shared input field, and then the panel's keyboard toggle is
        // tapped, so the assertion checks that the toggle leaves the text in place.
        EditText input = (EditText) screen.findViewById(R.id.message_send_tv);
        input.setText("Hello");
        screen.findViewById(R.id.more_list_panel_keyboard).performClick();
        assertEquals("Hello", input.getText().toString());
    }

    @Test
    public void circleChatShowsTheChatNotTheTeamMap() {
        Activity screen = mScreens.open(a -> ActivityNav.chat().startCircleChat(a, "g3", "2", null));
        HeldFragments.assertShown(screen, CircleChatFragment.class);
        HeldFragments.assertShown(screen, FriendChatInputFragment.class);
        HeldFragments.assertShown(screen, CircleTeamPlayVoiceFragment.class);
        HeldFragments.assertNotShown(screen, TeamMapFragment.class);
    }

    /** Each car picked after typing "@" in a car circle's chat heads the dialog of its actions. */
    @Test
    public void theCarDialogOfACircleChatNamesTheCarPickedEachTime() {
        // saveMyCarList gets c1 again, read back through getCarInfo and toContentValues, next to
        // the new car c2.
        CarData cars = CarData.getInstance(RuntimeEnvironment.getApplication());
        ContentValues van = new ContentValues();
        van.put("car_id", "c2");
        van.put("owner_id", ME);
        van.put("nickname", "Van");
        cars.saveMyCarList(ME, Arrays.asList(cars.getCarInfo(ME, "c1").toContentValues(), van));
        Activity screen = mScreens.open(a -> ActivityNav.chat().startCircleChat(a, "g3", "6", null));
        // Each round types "@", which should start the car picker for a result. That request is
        // answered with the car id, and the dialog that follows is checked for the car's bracketed
        // name and then dismissed before the next round.
        for (String carId : new String[]{"c1", "c2"}) {
            ((EditText) screen.findViewById(R.id.message_send_tv)).setText("@");
            // Taking the started intent also removes it from the shadow's queue. The same intent
            // then serves as the request to match and as the result data that carries the car id.
            Intent chosen = shadowOf(screen).getNextStartedActivityForResult().intent;
            IntentExtra.setCarId(chosen, carId);
            shadowOf(screen).receiveResult(chosen, Activity.RESULT_OK, chosen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The expected heading is built from the stored car, so for c2 it is "@" followed by
            // the display name getCarInfo builds from the nickname "Van".
            String name = "@" + cars.getCarInfo(ME, carId).getDisplayNameWithBracket();
            assertTrue("the dialog does not name " + name, AppStartRunner.shows(dialog.getWindow().getDecorView(), name));
            dialog.dismiss();
        }
    }

    @Test
    public void circleChatStartedOnTheMapShowsTheTeamMapAndItsVoice() {
        // Same group and type as the circle chat test, but through the start-on-map entry, so the
        // chat fragment must be absent and the map shown.
        Activity screen = mScreens.open(a -> ActivityNav.chat().startCircleChatStartMap(a, "g3", "2", null));
        HeldFragments.assertShown(screen, TeamMapFragment.class);
        HeldFragments.assertShown(screen, CircleTeamSendVoiceFragment.class);
        HeldFragments.assertNotShown(screen, CircleChatFragment.class);
    }

    @Test
    public void circleMembersShowTheSearchPane() {
        // Opened with an explicit Intent whose only extra is the group id g3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMembersActivity.class);
        IntentExtra.setGroupId(intent, "g3");
        Activity screen = mScreens.open(intent);
        HeldFragments.assertShown(screen, CircleMemberSearchFragment.class);
    }
}
