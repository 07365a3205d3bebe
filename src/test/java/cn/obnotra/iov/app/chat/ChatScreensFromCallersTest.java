package cn.obnotra.iov.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import appserver.stub.AppServerStandIn;
import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.start.StartedScreens;
import cn.obnotra.iov.app.start.WithStandInServer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.GroupData;
import cn.obnotra.iov.app.sys.MessageData;
import cn.obnotra.iov.app.sys.UserInfoData;

/**
 * Chat screens that no navigator method opens, opened by the click of the chat that opens them,
 * and the service provider chat with the services the server publishes.
 */
@RunWith(AppProcessTestRunner.class)
public class ChatScreensFromCallersTest extends WithStandInServer {

    private static final String ME = "1";

    /**
     * The device's media store, holding one screenshot taken just now.
     */
    public static class Screenshots extends ContentProvider {
        static String sPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{sPath});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * In a chat with a friend, the "+" offers the screenshot just taken; a tap on the offer opens
     * the preview of that picture, whose send button sends it as a picture message of this chat.
     */
    @Test
    public void aScreenshotOfferedInTheChatIsSentFromItsPreview() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "Screenshot_1.png");
        assertTrue(shot.createNewFile());
        Screenshots.sPath = shot.getAbsolutePath();
        Robolectric.setupContentProvider(Screenshots.class, MediaStore.AUTHORITY);
        // the friend and the person chat g1, as the friend list has stored them
        HeldFragments.logIn();
        ContentValues friend = new ContentValues();
        friend.put("user_id", "2");
        friend.put("nickname", "Friend");
        UserInfoData.getInstance(app).saveFriendList(ME, Collections.singletonList(friend));
        ContentValues group = new ContentValues();
        group.put("group_id", "g1");
        group.put("group_type", "1");
        group.put("group_owner_id", ME);
        GroupData.getInstance(app).saveGroupInfoAndMembers(ME, group, Arrays.asList(member(ME), member("2")));
        HeldFragments screens = new HeldFragments(sServer);

        Activity chat = screens.open(a -> ActivityNav.chat().startManChat(a, "g1", "1", null));
        chat.findViewById(R.id.keyboard_1).performClick();
        screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no screenshot offered", offer);
        offer.getContentView().findViewById(R.id.root_layout).performClick();
        Activity preview = StartedScreens.openStarted(screens, chat, PhotoPreviewActivity.class);
        preview.findViewById(R.id.select_btn).performClick();
        assertTrue("the preview did not close", preview.isFinishing());
        List<Message> sent = MessageData.getInstance(app).getGroupMessageList(ME, "g1");
        assertEquals(1, sent.size());
        assertEquals(OutgoingMessageFactory.MSG_TYPE_IMAGE, sent.get(0).msgType);
        assertEquals(shot.getAbsolutePath(), sent.get(0).msgExtraLocalUri);
    }

    /**
     * The chat with a service provider (opened as the public list opens a merchant's chat) offers
     * the services the server publishes for it.
     */
    @Test
    public void theServiceProviderChatOffersThePublishedServices() {
        sServer.putContent(AppServerStandIn.PATH_SERVICE_CATEGORY,
                JsonParser.parseString("{\"category\":[{\"name\":\"Wash\",\"instruct\":\"wash\"}]}"));
        HeldFragments.logIn();
        HeldFragments screens = new HeldFragments(sServer);
        Activity chat = StartedScreens.assertOpen(
                screens.open(a -> ActivityNav.chat().startServiceProviderChat(a, "m1", "g5", "3", "Shop")),
                ServiceProviderChatActivity.class);
        // a tap before the server's services arrived is told there are none: the user taps again
        screens.idleUntil(() -> {
            chat.findViewById(R.id.service_provider_more_4s).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow services = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no services offered", services);
        ListView items = (ListView) services.getContentView();
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("Wash", items.getAdapter().getItem(0));
    }

    private static ContentValues member(String id) {
        ContentValues values = new ContentValues();
        values.put("group_id", "g1");
        values.put("member_id", id);
        values.put("member_type", "1");
        return values;
    }
}
