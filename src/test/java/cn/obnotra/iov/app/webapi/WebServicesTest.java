/*
 * Drives each web service singleton of the app against one local HTTP server shared by every test
 * in the class, then checks both the reply its callback got and the request the server recorded.
 * Every test first makes sure the app's static URL constants point at that server, fetching the
 * host config if they don't, and logs in a mobile number no other test uses. Most tests then wait
 * in Rec.await, which idles the main looper through the test's AppStartRunner until a callback
 * fires. Recorded requests are read back through assertRequested, newest first, to check method,
 * query and body.
 */
package cn.obnotra.iov.app.webapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.stub.AppServerStandIn;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.AppStartRunner;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.callback.GetFriendInfoTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.GetPublicListFollowedTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoByGuideTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarTask;
import cn.obnotra.iov.app.webapi.task.AddFriendTask;
import cn.obnotra.iov.app.webapi.task.AttentionPublicTask;
import cn.obnotra.iov.app.webapi.task.CreateGroupTask;
import cn.obnotra.iov.app.webapi.task.GetActivityTags;
import cn.obnotra.iov.app.webapi.task.GetAllApplicationTask;
import cn.obnotra.iov.app.webapi.task.GetFriendInfoTask;
import cn.obnotra.iov.app.webapi.task.GetFriendsListTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.GetKPlayFavoriteListTask;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.webapi.task.GetPublicListFollowedTask;
import cn.obnotra.iov.app.webapi.task.GetUserRankingTask;
import cn.obnotra.iov.app.webapi.task.LoginTask;
import cn.obnotra.iov.app.webapi.task.QueryPointMessageTask;
import cn.obnotra.iov.app.webapi.task.SetKPlayFavoriteTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoByGuideTask;
import cn.obnotra.iov.app.webapi.task.UpdateUnreadMessageCountTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.webapi.url.ApplicationOpenServerUrl;
import cn.obnotra.iov.app.webapi.url.BaseAppServerUrl;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.app.webapi.url.PopupAppServerUrl;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;

/**
 * Each web service family sends a request of its own, as the app calls it, to the stand-in server
 * (whose hosts the app took from the config reply) and gets the reply in its callback; then the
 * rules the request layer rests on: the server's failure code, no reply or no JSON reply, the
 * query and the logged-in identity. Every callback must run on the main thread.
 */
@RunWith(AppProcessTestRunner.class)
public class WebServicesTest {

    /**
     * Every account the tests create gets this password; the wrong-password case sends it with a
     * prefix so the server refuses the login.
     */
    private static final String PASSWORD = "web-password";

    /**
     * One server for the whole class, started before the first test and stopped after the last, so
     * accounts, stored data and recorded requests pile up across tests; this is why
     * assertRequested looks for the newest match and each test logs in a fresh number.
     */
    private static AppServerStandIn sServer;

    /**
     * Created lazily by runner(); JUnit makes a new instance for each test method, so each test
     * gets its own runner bound to sServer.
     */
    private AppStartRunner mRunner;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server started here is the one handed to every AppStartRunner built by runner().
        sServer = AppStartRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStartRunner.stopServer(sServer);
    }

    // ---- one request a family ----

    @Test
    public void accountServiceLogsIn() {
        // The login is not kept by the app, so only the reply is checked: a non-empty uid and sid.
        LoginTask.ResJO res = loginElsewhere("13900000001");
        // The request is matched by full URL, so this also shows UserAppServerUrl.LOGIN was built
        // on the server's address.
        assertRequested("POST", UserAppServerUrl.LOGIN);
        assertFalse(res.result.uid.isEmpty());
        assertFalse(res.result.sid.isEmpty());
    }

    @Test
    public void userServiceAddsAFriendThenReadsTheFriendListAndProfile() {
        // The friend-to-be logs in only on the server; the app's own session is the one logIn
        // keeps on the next line.
        LoginTask.ResJO other = loginElsewhere("13900000002");
        logIn("13900000003");
        Rec<AddFriendTask.QueryParams, AddFriendTask.BodyJO, AppServerResJO> added = new Rec<>();
        // The third argument is passed as null; success() fails the test unless onSuccess was the
        // first callback to fire.
        UserWebService.getInstance().addFriend(true, other.result.uid, null, added);
        added.success();

        final Rec<GetFriendsListTask.QueryParams, Void, GetFriendsListTask.ResJO> list = new Rec<>();
        // GetFriendsListTaskCallback is a type of its own, so the anonymous class forwards each
        // callback to a Rec, which does the waiting and the thread check; the same pattern recurs
        // for the other typed callbacks below.
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback() {
            @Override
            public void onSuccess(GetFriendsListTask.QueryParams q, Void b, GetFriendsListTask.ResJO r) {
                list.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(GetFriendsListTask.QueryParams q, Void b, GetFriendsListTask.ResJO r) {
                list.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                list.onError(e);
            }
        });
        GetFriendsListTask.ResJO res = list.success();
        assertRequested("GET", UserAppServerUrl.GET_FRIENDS_LIST);
        // Exactly one friend, because this account was created in this test and added only the one
        // friend above.
        assertEquals(1, res.result.friends.size());
        assertEquals(other.result.uid, res.result.friends.get(0).uid);
        assertEquals("13900000002", res.result.friends.get(0).mobile);

        // The friend's profile, through the task manager.
        final Rec<GetFriendInfoTask.QueryParams, Void, GetFriendInfoTask.ResJO> info = new Rec<>();
        UserWebService.getInstance().getFriendInfo(true, other.result.uid, new GetFriendInfoTaskCallback() {
            @Override
            public void onSuccess(GetFriendInfoTask.QueryParams q, Void b, GetFriendInfoTask.ResJO r) {
                // The callback class's own success handling runs before the reply is recorded.
                super.onSuccess(q, b, r);
                info.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(GetFriendInfoTask.QueryParams q, Void b, GetFriendInfoTask.ResJO r) {
                info.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                info.onError(e);
            }
        });
        GetFriendInfoTask.ResJO friend = info.success();
        assertRequested("GET", UserAppServerUrl.GET_OTHER_USER_INFO);
        // After the add above, the friend field of the profile reads back as 1.
        assertEquals(1, friend.result.friend);
        assertEquals("13900000002", friend.result.mobile);
    }

    @Test
    public void carServiceAddsACarAndListsTheStoredCars() {
        logIn("13900000004");
        CarEntity car = new CarEntity();
        car.setPlate("渝A12345");
        car.setNickName("blue");
        Rec<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO> added = new Rec<>();
        CarWebService.getInstance().addCar(true, car, added);
        // Only the outcome matters here; the stored car is checked through the list that follows.
        added.success();
        assertRequested("POST", CarAppServerUrl.ADD_CAR);

        final Rec<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> list = new Rec<>();
        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback() {
            @Override
            public void onSuccess(GetMyCarListTask.QueryParams q, Void b, GetMyCarListTask.ResJO r) {
                list.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(GetMyCarListTask.QueryParams q, Void b, GetMyCarListTask.ResJO r) {
                list.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                list.onError(e);
            }
        });
        GetMyCarListTask.ResJO res = list.success();
        // One car, since this account is new and added just this one; the entity sent had no cid,
        // so a non-null cid in the list came from the server.
        assertEquals(1, res.result.size());
        assertEquals("渝A12345", res.result.get(0).plate);
        assertNotNull(res.result.get(0).cid);
    }

    @Test
    public void groupServiceCreatesACircleAndReadsItsMembers() {
        LoginTask.ResJO me = logIn("13900000005");
        GetGroupDetailTask.GroupInfo info = new GetGroupDetailTask.GroupInfo();
        info.gname = "weekend drivers";
        info.gpic = "pic/1.png";
        Rec<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO> created = new Rec<>();
        // createGroup takes the application context as its first argument instead of a boolean
        // like the other calls.
        GroupWebService.getInstance().createGroup(RuntimeEnvironment.getApplication(), info, created);
        // The gid from the create reply is the only link to the new circle for the read below.
        String gid = created.success().result.gid;

        final Rec<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> read = new Rec<>();
        GroupWebService.getInstance().getGroupInfoAndMember(true, gid, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams q, Void b, GetGroupInfoAndMemberTask.ResJO r) {
                read.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams q, Void b, GetGroupInfoAndMemberTask.ResJO r) {
                read.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                read.onError(e);
            }
        });
        GetGroupInfoAndMemberTask.ResJO res = read.success();
        assertEquals("weekend drivers", res.result.gname);
        // The creator comes back both as owner and as the first member.
        assertEquals(me.result.uid, res.result.owner);
        assertEquals(me.result.uid, res.result.members.get(0).mid);
    }

    @Test
    public void kplayServiceStoresAndListsFavourites() {
        logIn("13900000006");
        Rec<SetKPlayFavoriteTask.QueryParams, SetKPlayFavoriteTask.BodyJO, AppServerResJO> set = new Rec<>();
        // Arrays.asList is wrapped so the service receives a modifiable ArrayList.
        KPlayWebService.getInstance().setKPlayFavorite(true, true, new ArrayList<>(Arrays.asList("a1", "a2")), set);
        set.success();
        Rec<GetKPlayFavoriteListTask.QueryParams, Void, GetKPlayFavoriteListTask.ResJO> list = new Rec<>();
        KPlayWebService.getInstance().getKPlayFavoriteList(true, list);
        GetKPlayFavoriteListTask.ResJO res = list.success();
        assertRequested("GET", DiscoveryServerUrl.KPLAY_FAVORITE_LIST);
        // Both ids come back in the order they were set.
        assertEquals(2, res.result.size());
        assertEquals("a1", res.result.get(0).adid);
        assertEquals("a2", res.result.get(1).adid);
    }

    @Test
    public void publicServiceFollowsAnAccountAndListsTheFollowed() {
        logIn("13900000007");
        Rec<AttentionPublicTask.QueryParams, AttentionPublicTask.BodyJO, AttentionPublicTask.ResJO> follow = new Rec<>();
        // The merchant id m-77 is the one the followed list below must return.
        PublicWebService.getInstance().attentionPublic(true, "m-77", "8", "1", follow);
        follow.success();

        final Rec<GetPublicListFollowedTask.QueryParams, Void, GetPublicListFollowedTask.ResJO> list = new Rec<>();
        PublicWebService.getInstance().getPublicListFollowed(new GetPublicListFollowedTaskCallback() {
            @Override
            public void onSuccess(GetPublicListFollowedTask.QueryParams q, Void b, GetPublicListFollowedTask.ResJO r) {
                list.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(GetPublicListFollowedTask.QueryParams q, Void b, GetPublicListFollowedTask.ResJO r) {
                list.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                list.onError(e);
            }
        });
        GetPublicListFollowedTask.ResJO res = list.success();
        assertEquals(1, res.result.size());
        assertEquals("m-77", res.result.get(0).merchantid);
    }

    @Test
    public void appServiceListsTheAppsOfACarWithItsQuery() {
        // Canned content is put on the path before the call, so the server has apps to list; the
        // two empty entries give a result of size 2.
        sServer.putContent("/get_all_application", JsonParser.parseString("[{\"info\":{}},{\"info\":{}}]"));
        logIn("13900000008");
        Rec<GetAllApplicationTask.QueryParams, Void, GetAllApplicationTask.ResJO> rec = new Rec<>();
        // Numeric page and size travel as query strings, so 1 and 20 are checked as "1" and "20".
        AppWebService.getInstance().getAllAppList("c-8", 1, 20, "500100", "500000", rec);
        assertEquals(2, rec.success().result.size());
        AppServerStandIn.Request request = assertRequested("GET", ApplicationOpenServerUrl.GET_ALL_APPLICATION);
        assertEquals("c-8", request.query.get("cid"));
        assertEquals("1", request.query.get("page"));
        assertEquals("20", request.query.get("size"));
        assertEquals("500100", request.query.get("citycode"));
        assertEquals("500000", request.query.get("provincecode"));
    }

    @Test
    public void chatServiceReportsTheUnreadCount() {
        logIn("13900000009");
        Rec<UpdateUnreadMessageCountTask.QueryParams, Void, UpdateUnreadMessageCountTask.ResJO> rec = new Rec<>();
        // The count 3 is sent as the query value finalcount="3"; the reply itself is only checked
        // for presence.
        ChatWebService.getInstance().updateUnreadMessageCount(true, 3, rec);
        assertNotNull(rec.success());
        assertEquals("3", assertRequested("GET", ChatAppServerUrl.UPDATE_UNREAD_MESSAGE_COUNT).query.get("finalcount"));
    }

    @Test
    public void commonDataServiceUploadsAFileThatIsThenServedAtTheAddressReplied() throws Exception {
        logIn("13900000010");
        // The file lives in the Robolectric application's cache dir so the task can read it by
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // Arbitrary bytes, compared byte for byte with what the replied address serves at the end.
        byte[] content = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff, '-', '-'};
        Files.write(file.toPath(), content);
        // UploadFileTaskCallback is not an AppServerTaskCallback, so one-element arrays let the
        // anonymous class hand its result and thread check back to the test.
        final String[] url = new String[1];
        final boolean[] offMain = new boolean[1];
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.AVATAR, file.getPath(),
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String address) {
                        offMain[0] = Looper.myLooper() != Looper.getMainLooper();
                        // String.valueOf turns a null address into the text "null", so the wait
                        // below still ends and the startsWith check fails showing it.
                        url[0] = String.valueOf(address);
                    }

                    @Override
                    public void onFailure() {
                        // Any non-null value ends the wait; startsWith("http") then fails with
                        // "failed" as its message.
                        url[0] = "failed";
                    }
                });
        // Idles the main looper until either callback has set url[0], within the 30000 limit given
        // to idleUntil.
        runner().idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return url[0] != null;
            }
        }, 30000);
        // The file type enum reaches the server as its name in the type query parameter.
        assertEquals("AVATAR", assertRequested("POST", CommonDataServerUrl.UPLOAD_FILE).query.get("type"));
        assertTrue(url[0], url[0].startsWith("http"));
        assertFalse("the callback ran off the main thread", offMain[0]);
        // Fetches the replied address directly, outside the app, and reads it to the end in
        // 256-byte chunks so the whole served content is compared.
        InputStream in = new URL(url[0]).openStream();
        try {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) != -1; ) {
                served.write(buffer, 0, n);
            }
            assertArrayEquals(content, served.toByteArray());
        } finally {
            in.close();
        }
    }

    @Test
    public void discoveryServiceReadsTheActivityTags() {
        // Canned tag list put on the path before the call; the first item's tagname is what the
        // reply must carry.
        sServer.putContent("/activity/tags/list", JsonParser.parseString("{\"items\":[{\"tagname\":\"Lakes\",\"tagid\":4}]}"));
        logIn("13900000011");
        Rec<GetActivityTags.QueryParams, Void, GetActivityTags.ResJO> rec = new Rec<>();
        DiscoveryWebService.getInstance().getActivityTags(true, rec);
        assertEquals("Lakes", rec.success().result.items.get(0).tagname);
        assertRequested("GET", DiscoveryServerUrl.GET_ACTIVITY_TAGS);
    }

    @Test
    public void popupServiceQueriesThePointMessages() {
        // A one-element JSON array, so the reply's result list starts with "honey".
        sServer.putContent("/query_point_message", JsonParser.parseString("[\"honey\"]"));
        logIn("13900000012");
        Rec<QueryPointMessageTask.QueryParams, Void, QueryPointMessageTask.ResJO> rec = new Rec<>();
        PopupWebService.getInstance().queryPointMessage(true, rec);
        assertEquals("honey", rec.success().result.get(0));
        assertRequested("GET", PopupAppServerUrl.QUERY_POINT_MESSAGE);
    }

    @Test
    public void rankServiceReadsTheCarsRanking() {
        // The canned ranking is put with "c-13", the same cid passed to getUserRank below.
        sServer.putContent("/ranking_list", JsonParser.parseString("{\"mile\":130,\"milefriend\":2}"), "c-13");
        logIn("13900000013");
        Rec<GetUserRankingTask.QueryParams, Void, GetUserRankingTask.ResJO> rec = new Rec<>();
        RankWebService.getInstance().getUserRank(true, "c-13", rec);
        // mile arrives as the number 130 from the canned JSON.
        assertEquals(130, rec.success().result.mile);
        assertEquals("c-13", assertRequested("GET", CarAppServerUrl.GET_USER_RANKING).query.get("cid"));
    }

    // ---- the rules of the request layer ----

    /**
     * The server's own failure code and message reach onFailure, for a request sent directly and
     * for a task run by the task manager (a session replaced by a login elsewhere).
     */
    @Test
    public void theServersFailureCodeReachesOnFailure() {
        // Creates the account with PASSWORD, so the next login of the same number with another
        // password is refused by the server.
        loginElsewhere("13900000020");
        Rec<Void, LoginTask.BodyJO, LoginTask.ResJO> wrong = new Rec<>();
        AppServerAccountService.getInstance().login(true, "13900000020", "not-" + PASSWORD, wrong);
        // await("failure") fails the test on any other outcome and returns the reply that came
        // with onFailure.
        LoginTask.ResJO refused = wrong.await("failure");
        assertEquals(AppServerStandIn.CODE_WRONG_PASSWORD, refused.code);
        assertEquals(AppServerStandIn.MSG_WRONG_PASSWORD, refused.getMsg());

        // The app keeps the sid of this login; the second login of the same number on the server
        // replaces it, so the request below carries a sid the server no longer accepts.
        logIn("13900000021");
        loginElsewhere("13900000021");
        final Rec<UpdateMyInfoByGuideTask.QueryParams, UpdateMyInfoByGuideTask.BodyJO, AppServerResJO> stale = new Rec<>();
        UserWebService.getInstance().updateMyInfoByGuide(true, "nick", new UpdateMyInfoByGuideTaskCallback() {
            @Override
            public void onSuccess(UpdateMyInfoByGuideTask.QueryParams q, UpdateMyInfoByGuideTask.BodyJO b, AppServerResJO r) {
                stale.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(UpdateMyInfoByGuideTask.QueryParams q, UpdateMyInfoByGuideTask.BodyJO b, AppServerResJO r) {
                stale.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                stale.onError(e);
            }
        });
        AppServerResJO res = stale.await("failure");
        assertEquals(AppServerStandIn.CODE_NOT_LOGGED_IN, res.code);
        assertEquals(AppServerStandIn.MSG_NOT_LOGGED_IN, res.getMsg());
    }

    /**
     * No reply (nothing listens at the host) and a reply that is not JSON both reach onError.
     */
    @Test
    public void noReplyOrAReplyThatIsNotJsonReachesOnError() throws Exception {
        logIn("13900000022");
        // Starting and then stopping a server yields an address where nothing listens any more.
        AppServerStandIn gone = AppServerStandIn.start();
        gone.stop();
        // Repoints the app host and rebuilds CarAppServerUrl, which holds the ranking URL used by
        // getUserRank.
        BaseAppServerUrl.hostAppServer = gone.getAddress();
        CarAppServerUrl.initUrl();
        Rec<GetUserRankingTask.QueryParams, Void, GetUserRankingTask.ResJO> unreachable = new Rec<>();
        RankWebService.getInstance().getUserRank(true, "c-22", unreachable);
        unreachable.await("error");
        // Volley reports the refused connection as NoConnectionError; the message shows the actual
        // error if the type differs.
        assertTrue(String.valueOf(unreachable.error), unreachable.error instanceof NoConnectionError);

        // Port 0 lets the system pick a free port, read back through getAddress for the host URL.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A 200 reply with an HTML body, so the exchange succeeds at the HTTP level and
                // fails only when the body is parsed as JSON.
                byte[] page = "<html><body>busy</body></html>".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html");
                exchange.sendResponseHeaders(200, page.length);
                OutputStream out = exchange.getResponseBody();
                out.write(page);
                out.close();
            }
        });
        html.start();
        try {
            BaseAppServerUrl.hostAppServer = "http://127.0.0.1:" + html.getAddress().getPort();
            CarAppServerUrl.initUrl();
            Rec<GetUserRankingTask.QueryParams, Void, GetUserRankingTask.ResJO> notJson = new Rec<>();
            RankWebService.getInstance().getUserRank(true, "c-22", notJson);
            notJson.await("error");
            assertTrue(String.valueOf(notJson.error), notJson.error instanceof ParseError);
        } finally {
            // Stops the HTML server with no delay whether or not the checks passed.
            html.stop(0);
        }
    }

    /**
     * A request speaks for the logged-in user: uid and sid come from AppHelper's login, for a task
     * run by the task manager and for a request sent directly (the server stores the nickname under
     * that account and reads it back); signed queries carry a time and a checksum; the app token
     * sent is the one the app keeps.
     */
    @Test
    public void theLoggedInIdentityAndTheAppTokenAreSent() {
        logIn("13900000023");
        // Read from AppHelper after logIn, so the check compares against what the app holds rather
        // than the login reply.
        String uid = AppHelper.getInstance().getUserId();
        String sid = AppHelper.getInstance().getAccountData().getSessionId();
        final Rec<UpdateMyInfoByGuideTask.QueryParams, UpdateMyInfoByGuideTask.BodyJO, AppServerResJO> edit = new Rec<>();
        UserWebService.getInstance().updateMyInfoByGuide(true, "Lao Wang", new UpdateMyInfoByGuideTaskCallback() {
            @Override
            public void onSuccess(UpdateMyInfoByGuideTask.QueryParams q, UpdateMyInfoByGuideTask.BodyJO b, AppServerResJO r) {
                // The callback class's own success handling runs before the outcome is recorded.
                super.onSuccess(q, b, r);
                edit.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(UpdateMyInfoByGuideTask.QueryParams q, UpdateMyInfoByGuideTask.BodyJO b, AppServerResJO r) {
                edit.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                edit.onError(e);
            }
        });
        edit.success();
        AppServerStandIn.Request request = assertRequested("POST", UserAppServerUrl.UPDATE_USER_INFO);
        // uid and sid travel as query parameters even on this POST.
        assertEquals(uid, request.query.get("uid"));
        assertEquals(sid, request.query.get("sid"));

        final Rec<GetMyInfoTask_V32.QueryParams, Void, GetMyInfoTask_V32.ResJO> read = new Rec<>();
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32() {
            @Override
            public void onSuccess(GetMyInfoTask_V32.QueryParams q, Void b, GetMyInfoTask_V32.ResJO r) {
                read.onSuccess(q, b, r);
            }

            @Override
            public void onFailure(GetMyInfoTask_V32.QueryParams q, Void b, GetMyInfoTask_V32.ResJO r) {
                read.onFailure(q, b, r);
            }

            @Override
            public void onError(Throwable e) {
                read.onError(e);
            }
        });
        // The nickname sent above is read back through a second, signed request.
        assertEquals("Lao Wang", read.success().result.nickname);
        AppServerStandIn.Request signed = assertRequested("GET", UserAppServerUrl.GET_USER_INFO_V32);
        assertEquals(uid, signed.query.get("uid"));
        assertEquals(sid, signed.query.get("sid"));
        // Only presence is checked for ts and checksum.
        assertNotNull(signed.query.get("ts"));
        assertNotNull(signed.query.get("checksum"));

        Context app = RuntimeEnvironment.getApplication();
        // updateAppToken takes no callback, so the wait below polls the server's recorded requests
        // for the token URL instead.
        CommonDataWebService.getInstance().updateAppToken(true);
        runner().idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (AppServerStandIn.Request r : sServer.getRequests()) {
                    // Matches by full URL, the same way assertRequested does.
                    if ((sServer.getAddress() + r.path).equals(CommonDataServerUrl.UPDATE_APP_TOKEN)) {
                        return true;
                    }
                }
                return false;
            }
        }, 30000);
        JsonObject body = JsonParser.parseString(
                assertRequested("POST", CommonDataServerUrl.UPDATE_APP_TOKEN).body).getAsJsonObject();
        // The token in the JSON body must equal the one stored in the app's shared preferences.
        assertEquals(SharedPreferencesUtils.getAppToken(app), body.get("token").getAsString());
    }

    // ---- helpers ----

    private AppStartRunner runner() {
        // Built on first use within a test and reused by every wait in it.
        if (mRunner == null) {
            mRunner = new AppStartRunner(sServer);
        }
        return mRunner;
    }

    /**
     * Asks the config server for the hosts as the launch screen does, and waits until the app has
     * applied its reply (its URLs name the stand-in).
     */
    private void awaitConfig() {
        // The URL constants are static, so once an earlier call applied the config to this
        // server's address no new fetch is needed.
        if (UserAppServerUrl.LOGIN != null && UserAppServerUrl.LOGIN.startsWith(sServer.getAddress())) {
            return;
        }
        // Starts the config request; its reply is applied asynchronously, hence the wait below.
        DynamicDomainManager.getDynamicDomainConfig(RuntimeEnvironment.getApplication(), 0, false);
        runner().idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Both the user and the car URLs must name this server, so the wait ends only
                // after more than one URL class was rebuilt.
                return UserAppServerUrl.LOGIN != null && UserAppServerUrl.LOGIN.startsWith(sServer.getAddress())
                        && CarAppServerUrl.GET_CAR_LIST != null && CarAppServerUrl.GET_CAR_LIST.startsWith(sServer.getAddress());
            }
        }, 30000);
        // Fails with the current LOGIN URL if the wait ended without the config being applied.
        assertTrue("the app did not take its hosts from the config server: " + UserAppServerUrl.LOGIN,
                UserAppServerUrl.LOGIN != null && UserAppServerUrl.LOGIN.startsWith(sServer.getAddress()));
    }

    /**
     * A password login through the account service, without keeping the session in the app (as
     * from another device).
     */
    private LoginTask.ResJO loginElsewhere(String mobile) {
        awaitConfig();
        Rec<Void, LoginTask.BodyJO, LoginTask.ResJO> rec = new Rec<>();
        // The reply is returned but not saved, so the identity the app holds stays as it was.
        AppServerAccountService.getInstance().login(true, mobile, PASSWORD, rec);
        return rec.success();
    }

    /**
     * A password login kept by the app, as the login screen keeps it.
     */
    private LoginTask.ResJO logIn(String mobile) {
        LoginTask.ResJO res = loginElsewhere(mobile);
        // Saves uid, sid, kartor and mobile from the reply as the login screen does, so later
        // requests in the test carry this account.
        LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(RuntimeEnvironment.getApplication(),
                res.result.uid, res.result.sid, res.result.kartor, res.result.mobile);
        return res;
    }

    /**
     * The last request sent to url (the stand-in's address and path), with the given method.
     */
    private static AppServerStandIn.Request assertRequested(String method, String url) {
        // The server keeps every request of the class's run, so scanning from the end finds the
        // newest one to the URL.
        List<AppServerStandIn.Request> requests = sServer.getRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            AppServerStandIn.Request r = requests.get(i);
            // The URL constants are full URLs without a query, so address plus path is compared
            // and the query is ignored.
            if ((sServer.getAddress() + r.path).equals(url)) {
                // The URL is the assertion message, so a method mismatch names the endpoint.
                assertEquals(url, method, r.method);
                return r;
            }
        }
        fail("no request to " + url);
        // Never reached, since fail throws; Java still requires a return here.
        return null;
    }

    /**
     * Records the outcome of one request and checks that it arrived on the main thread.
     */
    private final class Rec<Q, B, R> extends AppServerTaskCallback<Q, B, R> {
        /**
         * Null until the first callback; later callbacks are ignored so a second outcome cannot
         * overwrite the first.
         */
        private String mOutcome;
        private R mReply;
        /**
         * Package-visible so tests can check the throwable's type after await("error").
         */
        Throwable error;
        /**
         * Sticky: set if any callback, even one after the first, ran off the main thread.
         */
        private boolean mOffMain;

        @Override
        public void onSuccess(Q queryParams, B body, R resJO) {
            done("success", resJO, null);
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            done("failure", resJO, null);
        }

        @Override
        public void onError(Throwable e) {
            done("error", null, e);
        }

        private void done(String outcome, R reply, Throwable e) {
            // The thread check runs on every call, before the first-outcome guard.
            mOffMain |= Looper.myLooper() != Looper.getMainLooper();
            if (mOutcome == null) {
                mOutcome = outcome;
                mReply = reply;
                error = e;
            }
        }

        /**
         * Idles the main looper until some callback has fired, then requires the named outcome;
         * Rec is an inner class so it can use the test's runner().
         */
        R await(String expected) {
            runner().idleUntil(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return mOutcome != null;
                }
            }, 30000);
            // For an AppServerResJO reply the message shows the server's code and text, as for a
            // refused login; otherwise it shows the error, such as a NoConnectionError, or "null"
            // when nothing arrived.
            String detail = mReply instanceof AppServerResJO
                    ? " code " + ((AppServerResJO) mReply).code + " " + ((AppServerResJO) mReply).getMsg() : " " + error;
            assertEquals("outcome" + detail, expected, mOutcome);
            // Checked after the outcome, so a wrong outcome is reported first.
            assertFalse("the callback ran off the main thread", mOffMain);
            return mReply;
        }

        /**
         * Shorthand for the common case, returning the reply that came with onSuccess.
         */
        R success() {
            return await("success");
        }
    }
}
