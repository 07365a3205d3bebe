/*
 * Opens one SQLite database file per user id and creates its schema. init stores the application
 * context. getHelper then makes a helper per id on first use and caches it under a lock, and the
 * public getters open its writable or readable database. onCreate builds a table for every class
 * in TABLE_CLASSES, a unique index on push messages and the key/value settings table. It also
 * builds a contact view that joins friend rows of user_info with car_info, showing a car's plate
 * number when its nickname is null or empty. onUpgrade reruns onCreate.
 */
package cn.obnotra.iov.app.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CircleCarPermission;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.data.content.CircleTeamInfo;
import cn.obnotra.iov.app.data.content.FindCache;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.content.GroupMember;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.content.MerchantInfo;
import cn.obnotra.iov.app.data.content.NewLabelData;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.NotifySummary;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.content.PushMessage;
import cn.obnotra.iov.app.data.content.TableContent;
import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.data.content.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The database of one logged-in user ("user_&lt;uid&gt;.db"): chats, messages, contacts, cars and
 * the user's settings. One open helper is kept per user id.
 */
public final class OpenHelperUserData extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    static final String TABLE_KPLAYER_CONFIG = "kplayer_config";

    /**
     * onCreate gets each table from TableContent.createTableSql for a class listed here; a class
     * left out has no table in the user's database.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends TableContent>[] TABLE_CLASSES = new Class[]{
            UserInfo.class,
            CarInfo.class,
            GroupChat.class,
            GroupInfo.class,
            GroupMember.class,
            Message.class,
            MerchantInfo.class,
            PublicInfo.class,
            NotifySummary.class,
            PushMessage.class,
            FindCache.class,
            CircleTeamInfo.class,
            CircleCarPermission.class,
            CircleCarPermissionTemplate.class,
            TracePassword.class,
            NewLabelData.class,
    };

    private static Context sContext;
    /**
     * Helpers are cached by the exact id string and never removed, so repeated lookups for one
     * user share one helper.
     */
    private static final Map<String, OpenHelperUserData> sHelpers = new HashMap<>();

    private OpenHelperUserData(Context context, String userId) {
        super(context, "user_" + userId + ".db", null, DB_VERSION);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static synchronized OpenHelperUserData getHelper(String userId) {
        // Without init, or with a null or blank id, there is no database, and callers receive null
        // instead of a helper.
        if (sContext == null || userId == null || userId.trim().isEmpty()) {
            return null;
        }
        OpenHelperUserData helper = sHelpers.get(userId);
        if (helper == null) {
            helper = new OpenHelperUserData(sContext, userId);
            sHelpers.put(userId, helper);
        }
        return helper;
    }

    /** The user's database, or null when no user id is given or init has not run. */
    public static SQLiteDatabase getWritableDb(String userId) {
        final OpenHelperUserData helper = getHelper(userId);
        return helper == null ? null : helper.getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDb(String userId) {
        final OpenHelperUserData helper = getHelper(userId);
        return helper == null ? null : helper.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<? extends TableContent> tableClass : TABLE_CLASSES) {
            db.execSQL(TableContent.createTableSql(tableClass));
        }
        // The unique index makes a second insert with the same push_message_id fail, so each push
        // message is stored once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS push_message_id_index ON push_message (push_message_id)");
        // The contacts (KartorContact) are the user's friends and cars as stored with them.
        db.execSQL("CREATE VIEW IF NOT EXISTS contact AS"
                + " SELECT _id, user_id AS contact_id, " + KartorContact.CONTACT_TYPE_PERSON + " AS contact_type,"
                + " '' AS contact_status, nickname, friend_remark, avatar_path, kartor_num, mobile_num"
                + " FROM user_info WHERE is_friend = " + UserInfo.FRIEND_YES
                + " UNION ALL SELECT _id, car_id, " + KartorContact.CONTACT_TYPE_CAR + ", '',"
                + " CASE WHEN nickname IS NULL OR nickname = '' THEN plate_num ELSE nickname END, '', avatar_path, '', ''"
                + " FROM car_info");
        // Created with IF NOT EXISTS, so the onCreate rerun in onUpgrade keeps the saved settings.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_KPLAYER_CONFIG
                + " (config_key TEXT PRIMARY KEY, config_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
