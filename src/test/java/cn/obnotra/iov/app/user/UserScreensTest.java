package cn.obnotra.iov.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cqsijian.android.carter.service.PullNewChatMsgService;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.chat.ManChatActivity;
import cn.obnotra.iov.app.data.content.MobileContact;
import cn.obnotra.iov.app.mainmenu.ChooseFriendActivity;
import cn.obnotra.iov.app.mainmenu.DetailFriendRequestActivity;
import cn.obnotra.iov.app.mainmenu.FriendListActivity;
import cn.obnotra.iov.app.mainmenu.FriendRequestActivity;
import cn.obnotra.iov.app.service.SynchronizeContactService;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StandInAccount;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.user.news.LatestNewsActivity;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.util.city.ChooseCityActivity;

/**
 * The user screens that no navigator test reaches: the city chooser of the user info screen (and
 * the saving of the chosen city), the QR code pages of a user and of a group, and a friend's page
 * and latest news as the server stores them; a user found by mobile number; a friend request
 * with a note, agreed; the phone's contacts matched with the server's users; a friend chosen for a
 * new chat while the friend list is fetched.
 */
@RunWith(AppProcessTestRunner.class)
public class UserScreensTest extends WithStandInServer {

    /**
     * A city picked in the chooser comes back to the user info screen, and saving sends it to the
     * server with the province the city lies in.
     */
    @Test
    public void aChosenCityIsSavedWithItsProvince() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        AppStartRunner runner = account.logInApp();
        final Activity info = StandInAccount.assertOpens(runner, EditUserInfoActivity.class,
                host -> ActivityNav.user().startUserInfo(host, null, 1));
        assertTrue(info.findViewById(R.id.user_info_city).performClick());
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(info).getNextStartedActivity();
        assertNotNull("the city row started no screen", request);
        assertEquals(ChooseCityActivity.class.getName(), request.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(ChooseCityActivity.class, request).setup().get();
        runner.idle(500);
        assertFalse(chooser.isFinishing());
        ListView cities = chooser.findViewById(R.id.city_list);
        int position = -1;
        for (int i = 0; i < cities.getAdapter().getCount() && position < 0; i++) {
            Object item = cities.getAdapter().getItem(i);
            if (item instanceof CityBean && "130200".equals(((CityBean) item).city_code)) {
                position = i;
            }
        }
        assertTrue("the chooser lists no city 130200", position >= 0);
        cities.performItemClick(null, position, 0);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent chosen = shadowOf(chooser).getResultIntent();
        assertEquals("130200", IntentExtra.getCityCode(chosen));
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, chosen);
        assertEquals(IntentExtra.getCityName(chosen), ((TextView) info.findViewById(R.id.user_info_city_tv)).getText().toString());
        assertTrue(info.findViewById(R.id.header_right_title).performClick());
        assertTrue("the screen did not close after saving", runner.idleUntil(info::isFinishing, 30000));
        JsonObject profile = account.send(AppServerStandIn.PATH_MY_INFO, "");
        assertEquals("130200", profile.get("city").getAsString());
        assertEquals("130000", profile.get("province").getAsString());
    }

    /**
     * The add-friend screen's "my QR code" row opens the QR page of the user's own code, which the
     * server's profile reply carries.
     */
    @Test
    public void myQrCodeRowOpensTheUsersQrPage() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"qrcode\":\"user-qr\",\"nickname\":\"Nick\"}");
        AppStartRunner runner = account.logInApp();
        assertTrue("the profile did not load", runner.idleUntil(
                () -> "user-qr".equals(AppHelper.getInstance().getUserInfoData().getMyInfo(account.uid).getQrcode()), 30000));
        Activity search = StandInAccount.assertOpens(runner, FriendSearchActivity.class,
                host -> ActivityNav.user().startAddFriend(host, null, false));
        assertTrue(search.findViewById(R.id.my_qr_layout).performClick());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull("the QR row started no screen", started);
        assertEquals(QRCodePageActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(QRCodePageActivity.class, started).setup().get();
        runner.idle(500);
        assertFalse(page.isFinishing());
        assertEquals("Nick", ((TextView) page.findViewById(R.id.name)).getText().toString());
    }

    /**
     * A group's QR page (opened from the group's detail screen) shows the group's name and number.
     */
    @Test
    public void theGroupQrPageShowsTheGroupsNameAndNumber() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity group = StandInAccount.assertOpens(runner, QRCodePageActivity.class,
                host -> ActivityNav.qrcode().startGroupQRCodePage(host, null, "group-code", "Group", null, "42"));
        assertEquals("Group", ((TextView) group.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) group.findViewById(R.id.group_number)).getText().toString().endsWith(":42"));
    }

    /**
     * A friend's page, opened from the friend list, shows the friend's name and cars as the server
     * stores them; its send button opens the chat the server keeps for the two.
     */
    @Test
    public void aFriendsPageShowsTheFriendsProfileAndCars() throws Exception {
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Friend\"}");
        friend.send(AppServerStandIn.PATH_ADD_CAR, "{\"cid\":\"71\",\"plate\":\"F71\",\"model\":\"Sedan\"}");
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + friend.uid + "\"}");
        // The friend does not verify requests: the add makes each the other's friend.
        assertEquals(account.uid, friend.send(AppServerStandIn.PATH_FRIEND_LIST, "").getAsJsonArray("friends").get(0).getAsJsonObject().get("uid").getAsString());
        AppStartRunner runner = account.logInApp();
        Activity home = StandInAccount.assertOpens(runner, FriendHomeActivity.class,
                host -> ActivityNav.user().startFriendHomeNotFromPublic(host, friend.uid, "Friend", null, -1));
        TextView name = home.findViewById(R.id.user_name);
        LinearLayout cars = home.findViewById(R.id.friend_home_car_list);
        // the name may show from the friend list before the server's reply brings the cars
        assertTrue("the page did not load", runner.idleUntil(() -> "Friend".equals(name.getText().toString())
                && cars.getChildCount() == 1, 30000));
        assertEquals(1, cars.getChildCount());
        assertEquals("F71", ((TextView) cars.getChildAt(0).findViewById(R.id.friend_home_car_plateno)).getText().toString());
        assertEquals("Sedan", ((TextView) cars.getChildAt(0).findViewById(R.id.friend_home_carType)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.friend_home_send_btn).getVisibility());
        assertTrue(home.findViewById(R.id.friend_home_send_btn).performClick());
        assertTrue("the send button started no chat", runner.idleUntil(() -> StartedScreens.lastStartedIs(ManChatActivity.class), 30000));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ManChatActivity.class.getName(), chat.getComponent().getClassName());
        Activity man = Robolectric.buildActivity(ManChatActivity.class, chat).setup().get();
        assertFalse(man.isFinishing());
        assertEquals("Friend", ((TextView) man.findViewById(R.id.header_center_title)).getText().toString());
    }

    /**
     * A adds B, who verifies friend requests, from B's page with a note; B finds the request with
     * that note from the friend list and agrees: then each is in the other's friend list.
     */
    @Test
    public void aFriendRequestWithANoteAgreedMakesBothFriends() throws Exception {
        StandInAccount b = StandInAccount.create(sServer);
        b.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Bee\"}");
        b.send("/user/privacy/friend/authorize/edit", "{\"authorize\":1}");
        StandInAccount a = StandInAccount.create(sServer);
        a.logInApp();
        HeldFragments screens = new HeldFragments(sServer);
        Activity page = screens.open(host -> ActivityNav.user().startFriendHomeNotFromPublic(host, b.uid, "Bee", null, -1));
        assertTrue(screens.idleUntil(() -> "Bee".equals(((TextView) page.findViewById(R.id.user_name)).getText().toString())));
        assertTrue(page.findViewById(R.id.friend_home_add_btn).performClick());
        Activity note = StartedScreens.openStarted(screens, page, FriendValidationActivity.class);
        ((TextView) note.findViewById(R.id.friend_validation_input)).setText("Ay from the car club");
        assertTrue(note.findViewById(R.id.friend_validation_send_btn).performClick());
        assertTrue("the request was not sent", screens.idleUntil(note::isFinishing));
        assertEquals(0, a.send(AppServerStandIn.PATH_FRIEND_LIST, "").getAsJsonArray("friends").size());

        b.logInApp();
        Robolectric.buildService(PullNewChatMsgService.class).create().startCommand(0, 1);
        assertTrue("no request arrived", screens.idleUntil(() -> AppHelper.getInstance().getNotifyMessageController()
                .getMessageList(b.uid, FriendRequestActivity.NOTIFY_TYPE, 0).size() == 1));
        Activity list = screens.open(host -> ActivityNav.user().startFriendList(host, null));
        assertTrue(list.findViewById(R.id.new_friends_btn).performClick());
        Activity requests = StartedScreens.openStarted(screens, list, FriendRequestActivity.class);
        RecyclerView rows = requests.findViewById(R.id.friend_request_list);
        assertTrue("the request is not listed", screens.idleUntil(() -> rows.getChildCount() == 1));
        assertTrue(rows.getChildAt(0).performClick());
        Activity request = StartedScreens.openStarted(screens, requests, DetailFriendRequestActivity.class);
        TextView extra = request.findViewById(R.id.request_extra);
        assertTrue(screens.idleUntil(() -> extra.getText().toString().endsWith("Ay from the car club")));
        TextView agree = request.findViewById(R.id.btn_right);
        assertEquals(request.getString(R.string.user_text_agree), agree.getText().toString());
        assertTrue(agree.performClick());
        TextView result = request.findViewById(R.id.deal_result);
        assertTrue("the request was not agreed", screens.idleUntil(
                () -> request.getString(R.string.user_agree_apply).equals(result.getText().toString())));
        assertFalse(agree.isShown());
        assertEquals(b.uid, a.send(AppServerStandIn.PATH_FRIEND_LIST, "").getAsJsonArray("friends").get(0).getAsJsonObject().get("uid").getAsString());
        ListView friends = screens.open(host -> ActivityNav.user().startFriendList(host, null)).findViewById(R.id.menu_right_friend_list);
        assertTrue("A is not in B's list", screens.idleUntil(() -> a.rowIn(friends) >= 0));
    }

    /**
     * A friend's page shows how many topics the friend published and the pictures of the newest.
     */
    @Test
    public void aFriendsPageShowsTheFriendsNewestTopic() throws Exception {
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"First drive\",\"pics\":[{\"path\":\"first.jpg\"}]}");
        friend.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Coast road\",\"pics\":[{\"path\":\"coast.jpg\"}]}");
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity home = StandInAccount.assertOpens(runner, FriendHomeActivity.class,
                host -> ActivityNav.user().startFriendHomeNotFromPublic(host, friend.uid, "Friend", null, -1));
        TextView count = home.findViewById(R.id.dynamic_num);
        assertTrue("the newest topic is not shown", runner.idleUntil(() -> "2".equals(count.getText().toString()), 30000));
        assertTrue(home.findViewById(R.id.friend_info_dynamic).isShown());
        GridView pictures = home.findViewById(R.id.dynamic_layout);
        assertEquals(1, pictures.getAdapter().getCount());
        assertEquals("coast.jpg", pictures.getAdapter().getItem(0));
    }

    /**
     * A friend chosen for a new chat before the server's friend list arrives (a slow network)
     * stays chosen when the list loads again: a second tap on the friend takes the choice back.
     */
    @Test
    public void aFriendChosenBeforeTheFriendListArrivesStaysChosen() throws Exception {
        StandInAccount friend = StandInAccount.create(sServer);
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_ADD_FRIEND, "{\"friendid\":\"" + friend.uid + "\"}");
        AppStartRunner runner = account.logInApp();
        // as the home screen fetches the friends after the login
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback());
        assertTrue("the friend was not stored", runner.idleUntil(() -> !AppHelper.getInstance().getContactData()
                .getKartorContactListForShare(account.uid).isEmpty(), 30000));
        Activity choose;
        ListView rows;
        Object chosenList;
        // the server answers the screen's friend list request only once the friend is chosen
        synchronized (sServer) {
            choose = Robolectric.buildActivity(ChooseFriendActivity.class).setup().get();
            rows = choose.findViewById(R.id.friend_lv);
            assertTrue("the stored friends are not listed", runner.idleUntil(() -> friend.rowIn(rows) >= 0, 30000));
            chosenList = rows.getAdapter();
            rows.performItemClick(null, friend.rowIn(rows), 0);
        }
        ListView loaded = rows;
        assertTrue("the list did not load again", runner.idleUntil(() -> loaded.getAdapter() != chosenList, 30000));
        rows.performItemClick(null, friend.rowIn(rows), 0);
        assertEquals(choose.getString(R.string.share_newChat_Yes),
                ((TextView) choose.findViewById(R.id.header_right_title)).getText().toString());
    }

    /**
     * A user's latest news (opened from the user's page) list the topic the user published.
     */
    @Test
    public void theLatestNewsListTheTopicTheUserPublished() throws Exception {
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Friend\"}");
        friend.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"First drive\"}");
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity news = StandInAccount.assertOpens(runner, LatestNewsActivity.class,
                host -> ActivityNav.user().startLatestNewsActivity(host, friend.uid, null));
        RecyclerView rows = ((PullToRefreshRecyclerView) news.findViewById(R.id.id_news_recycler)).getRefreshableView();
        assertTrue("the topic is not listed", runner.idleUntil(() -> rows.getChildCount() == 1, 30000));
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.topic_content_tv)).getText().toString().contains("First drive"));
    }

    /**
     * The add-friend screen's search, given another user's mobile number, lists that user (and no
     * one else) by the nickname the server stores.
     */
    @Test
    public void searchingAMobileNumberFindsTheUser() throws Exception {
        StandInAccount friend = StandInAccount.create(sServer);
        friend.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Found\"}");
        StandInAccount.create(sServer).send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Other\"}");
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity search = StandInAccount.assertOpens(runner, FriendSearchActivity.class,
                host -> ActivityNav.user().startAddFriend(host, null, false));
        ((TextView) search.findViewById(R.id.friend_search_input_edit)).setText(friend.mobile);
        assertTrue(search.findViewById(R.id.friend_search_btn).performClick());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull("the search started no screen", started);
        Activity found = Robolectric.buildActivity(FriendSearchListActivity.class, started).setup().get();
        ListView users = found.findViewById(R.id.friend_search_list);
        assertTrue("no user was found", runner.idleUntil(() -> users.getAdapter().getCount() > 0, 30000));
        runner.idle(500);
        assertEquals(1, users.getAdapter().getCount());
        View row = users.getAdapter().getView(0, null, users);
        assertEquals("Found", ((TextView) row.findViewById(R.id.contact_name_tv)).getText().toString());
    }

    /**
     * The user info screen (opened from a plain intent: nothing in the app starts it) opens for a
     * new account, with no province or city, showing the profile the login's profile request stored.
     */
    @Test
    public void theUserInfoScreenOpensForANewAccount() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"nickname\":\"Nick\"}");
        AppStartRunner runner = account.logInApp();
        assertTrue("the profile did not load", runner.idleUntil(
                () -> "Nick".equals(AppHelper.getInstance().getUserInfoData().getMyInfo(account.uid).getNickname()), 30000));
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        runner.idle(500);
        assertFalse(info.isFinishing());
        assertEquals("Nick", ((TextView) info.findViewById(R.id.user_info_nickName_tv)).getText().toString());
        assertEquals("", ((TextView) info.findViewById(R.id.user_info_city_tv)).getText().toString());
        // the account's kartor number is set, so it cannot be changed
        assertEquals(account.uid, ((TextView) info.findViewById(R.id.user_info_kartorNo_tv)).getText().toString());
        assertTrue(info.findViewById(R.id.user_info_kartor_no).performClick());
        assertEquals("驾图号已存在，不能修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /**
     * The add-friend screen's phone contacts row uploads the phone book (a number written with a
     * space and a dash is sent bare) and lists both contacts, the one whose number is a user's
     * marked "add friend"; tapping it opens that user's page.
     */
    @Test
    public void thePhoneContactsListMarksTheContactWhoIsAUser() throws Exception {
        StandInAccount user = StandInAccount.create(sServer);
        StandInAccount.create(sServer).logInApp();
        String[][] book = {{"Plain Pal", "13900001111"}, {"Reg", user.mobile.substring(0, 3) + " " + user.mobile.substring(3, 7) + "-" + user.mobile.substring(7)}};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
            int mRow = -1;
            @Override public boolean moveToNext() { return ++mRow < book.length; }
            @Override public String getString(int column) { return book[mRow][column]; }
            @Override public void close() { }
        });
        SharedPreferencesUtils.setAuthoritySyncContact(app);
        HeldFragments screens = new HeldFragments(sServer);
        Activity search = screens.open(host -> ActivityNav.user().startAddFriend(host, null, false));
        shadowOf(app).clearStartedServices();
        assertTrue(search.findViewById(R.id.mobile_contact_layout).performClick());
        Activity contacts = StartedScreens.openStarted(screens, search, MobileContactActivity.class);
        Robolectric.buildIntentService(SynchronizeContactService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        ListView rows = contacts.findViewById(R.id.friend_add_listView);
        assertTrue("the contacts are not listed", screens.idleUntil(() -> rows.getChildCount() == 2));
        MobileContact reg = (MobileContact) rows.getAdapter().getItem(1);
        assertEquals(user.mobile, reg.getContactPhone());
        assertEquals(user.uid, reg.getUserId());
        assertTrue(rows.getChildAt(1).findViewById(R.id.mobile_contact_status_tv).isShown());
        assertFalse(rows.getChildAt(0).findViewById(R.id.mobile_contact_status_tv).isShown());
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        StartedScreens.openStarted(screens, contacts, FriendHomeActivity.class);
    }

    /**
     * The user info screen shows the text of the user's newest topic in its dynamic row.
     */
    @Test
    public void theUserInfoScreenShowsTheNewestTopicsText() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_PUBLISH_TOPIC, "{\"content\":\"Coast road\"}");
        AppStartRunner runner = account.logInApp();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView dynamic = info.findViewById(R.id.user_info_dynamic_tv);
        assertTrue("the newest topic is not shown", runner.idleUntil(
                () -> "Coast road".equals(dynamic.getText().toString()), 30000));
        assertTrue(info.findViewById(R.id.user_info_dynamic).isShown());
    }

    /**
     * A user whose stored profile has an avatar and a sex goes on from the avatar screen with next.
     */
    @Test
    public void theAvatarScreensNextGoesOnWithAStoredAvatarAndSex() throws Exception {
        StandInAccount account = StandInAccount.create(sServer);
        account.send(AppServerStandIn.PATH_EDIT_MY_INFO, "{\"path\":\"me.jpg\",\"sex\":1}");
        AppStartRunner runner = account.logInApp();
        assertTrue("the profile did not load", runner.idleUntil(
                () -> AppHelper.getInstance().getUserInfoData().getMyInfo(account.uid).getSex() == 1, 30000));
        Activity avatar = Robolectric.buildActivity(UploadAvatarActivity.class).setup().get();
        assertTrue(avatar.findViewById(R.id.header_right_title).performClick());
        assertTrue(avatar.isFinishing());
        assertEquals(UserInterestListActivity.class.getName(), shadowOf(avatar).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A character outside printable ASCII typed in the middle of a new password is taken out
     * again, and the rest stays as it was.
     */
    @Test
    public void aCharacterTypedInsideTheNewPasswordIsFiltered() {
        Activity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        EditText pwd = update.findViewById(R.id.update_password_new_pwd);
        pwd.setText("Abc1");
        pwd.getText().insert(1, "\u00e9");
        assertEquals("Abc1", pwd.getText().toString());
        assertEquals(1, pwd.getSelectionStart());
    }

    /**
     * The login password typed to clear the trace pattern is accepted by the server, and it does
     * not travel in the address of the request.
     */
    @Test
    public void theLoginPasswordClearsThePatternWithoutGoingIntoTheAddress() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity clear = Robolectric.buildActivity(ClearPatternActivity.class).setup().get();
        ((EditText) clear.findViewById(R.id.clear_pattern_login_password_input)).setText("p");
        assertTrue(clear.findViewById(R.id.save_btn).performClick());
        assertTrue("the password was not accepted", runner.idleUntil(clear::isFinishing, 30000));
        assertEquals(Activity.RESULT_OK, shadowOf(clear).getResultCode());
        for (AppServerStandIn.Request request : sServer.getRequests()) {
            assertFalse(request.path + " carries the password in its address", request.query.containsKey("password"));
        }
    }

    /**
     * An avatar photo that loads is shown without the loading mark and the mask over it.
     */
    @Test
    public void aLoadedAvatarPhotoShowsWithoutTheLoadingMask() throws Exception {
        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HeldFragments screens = new HeldFragments(sServer);
        Activity viewer = screens.open(new Intent(RuntimeEnvironment.getApplication(), ViewAvatarPhotoActivity.class)
                .putExtra(ViewAvatarPhotoActivity.INTENT_EXTRA_PHOTO_PATH, Uri.fromFile(photo).toString()));
        assertTrue("the photo is not shown", screens.idleUntil(() -> viewer.findViewById(R.id.photo_view).isShown()));
        assertFalse(viewer.findViewById(R.id.loading).isShown());
        assertFalse(viewer.findViewById(R.id.click_mask_view).isShown());
    }

    /**
     * The driver ID editor of the driver licence screen keeps a malformed ID and stays open; an ID
     * number comes back to that screen in upper case. Its licence number editor takes the twelve
     * digits its field holds.
     */
    @Test
    public void theDriverLicenceEditorsTakeWhatTheirFieldsHold() throws Exception {
        AppStartRunner runner = StandInAccount.create(sServer).logInApp();
        Activity licence = StandInAccount.assertOpens(runner, UpdateDriverLicenseActivity.class,
                host -> ActivityNav.user().startUpdateDriverLicense(host, null));
        assertTrue(licence.findViewById(R.id.update_driver_ID).performClick());
        Intent request = shadowOf(licence).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(CommonItemUserEditActivity.class, request).setup().get();
        EditText input = edit.findViewById(R.id.common_item_input);
        input.setText("12345");
        assertTrue(edit.findViewById(R.id.header_right_title).performClick());
        assertFalse("a malformed driver ID was taken", edit.isFinishing());
        // the click guard lets the next click through once the looper has run
        ShadowLooper.idleMainLooper();
        input.setText("11010519491231002x");
        assertTrue(edit.findViewById(R.id.header_right_title).performClick());
        assertTrue(edit.isFinishing());
        shadowOf(licence).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("11010519491231002X", ((TextView) licence.findViewById(R.id.update_driver_ID_tv)).getText().toString());

        ShadowLooper.idleMainLooper();
        assertTrue(licence.findViewById(R.id.update_driver_license_num).performClick());
        request = shadowOf(licence).getNextStartedActivity();
        edit = Robolectric.buildActivity(CommonItemUserEditActivity.class, request).setup().get();
        ((EditText) edit.findViewById(R.id.common_item_input)).setText("440100123456");
        assertTrue(edit.findViewById(R.id.header_right_title).performClick());
        assertTrue("a twelve-digit licence number was refused", edit.isFinishing());
        shadowOf(licence).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("440100123456", ((TextView) licence.findViewById(R.id.update_driver_license_num_tv)).getText().toString());
    }
}
