/*
 * Reads and writes a logged-in user's public accounts, merchants and per-account service lists in
 * that user's database. The followed list is rebuilt from the server by clearing every follow flag
 * and then upserting the listed accounts by merchant_id. Unfollowing clears one flag and deletes
 * the account's group chat and its messages from the message table shared with MessageData.
 * Service lists live in table public_service, created on demand, as one JSON array per merchant_id
 * that each save replaces whole.
 */
package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.MerchantInfo;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.content.PublicListItemData;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.publics.model.PublicServiceInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide access to the stored public accounts (public_info), the merchants (merchant_info)
 * and the services each public account offers in its chat.
 */
public final class PublicData {
    private static final String TABLE_PUBLIC = "public_info";
    private static final String TABLE_MERCHANT = "merchant_info";
    private static final String TABLE_SERVICE = "public_service";

    private static volatile PublicData sInstance;

    private final Context mContext;

    private PublicData(Context context) {
        mContext = context;
    }

    public static synchronized PublicData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PublicData(context.getApplicationContext());
        }
        return sInstance;
    }

    public PublicInfo getPublicInfo(String loginUid, String merchantId) {
        return DbUtils.queryTableContent(loginUid, PublicInfo.class, TABLE_PUBLIC, "merchant_id=?",
                new String[]{merchantId});
    }

    /**
     * The followed public accounts and the stored merchants; with a key word, only those whose name
     * contains it.
     */
    public ArrayList<PublicListItemData> getPublicListFollowed(String loginUid, String keyWord) {
        // Public accounts come first, then merchants, each in query order. A null keyWord keeps
        // everything; otherwise the match is a case-sensitive substring test and entries with a
        // null name are dropped. Example: keyWord "Auto" keeps a merchant named "Big Auto" but not
        // one named "big auto".
        ArrayList<PublicListItemData> list = new ArrayList<>();
        for (PublicInfo publicInfo : DbUtils.queryTableContents(loginUid, PublicInfo.class, TABLE_PUBLIC,
                "is_followed=?", new String[]{"1"})) {
            if (keyWord == null || (publicInfo.publicName != null && publicInfo.publicName.contains(keyWord))) {
                list.add(new PublicListItemData(PublicListItemData.DATA_TYPE_PUBLIC, publicInfo));
            }
        }
        // Merchants are not filtered by any follow flag; every stored merchant_info row is a
        // candidate.
        for (MerchantInfo merchantInfo : DbUtils.queryTableContents(loginUid, MerchantInfo.class, TABLE_MERCHANT,
                null, null)) {
            if (keyWord == null || (merchantInfo.merchantName != null && merchantInfo.merchantName.contains(keyWord))) {
                list.add(new PublicListItemData(PublicListItemData.DATA_TYPE_MERCHANT, merchantInfo));
            }
        }
        return list;
    }

    /**
     * Stores the followed public accounts the server lists (public_info rows by merchant_id); the
     * accounts not listed any more are marked unfollowed.
     */
    public boolean savePublicListFollowed(String loginUid, List<ContentValues> publics) {
        return DbUtils.inTransaction(OpenHelperUserData.getWritableDb(loginUid), db -> {
            // The reset must run before the upsert: every row goes to 0 first, then only the rows
            // in publics are written again, so accounts the server no longer lists stay at 0. Both
            // steps run inside the callback given to DbUtils.inTransaction, and the callback
            // returns the upsert's result.
            ContentValues unfollowed = new ContentValues();
            unfollowed.put("is_followed", 0);
            db.update(TABLE_PUBLIC, unfollowed, null, null);
            return DbUtils.updateOrInsertRows(db, TABLE_PUBLIC, "merchant_id", publics);
        });
    }

    /** Marks the public account unfollowed and removes its chat. */
    public boolean onPublicUnfollow(String loginUid, String merchantId, String groupId) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("is_followed", 0);
        DbUtils.update(db, TABLE_PUBLIC, values, "merchant_id=?", new String[]{merchantId});
        // With a null groupId only the follow flag changes. The result of the flag update is not
        // checked, and a failed message delete is printed and swallowed, so the method returns
        // true whenever the database opens.
        if (groupId != null) {
            DbHelperGroupChat.deleteGroupChat(loginUid, groupId);
            try {
                db.delete(MessageData.TABLE, "group_id=?", new String[]{groupId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Creates the table on first use; merchant_id is the primary key, so each account has at most
     * one row, which holds its whole service list as JSON.
     */
    private static SQLiteDatabase getServiceDb(String loginUid) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db != null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SERVICE
                    + " (merchant_id TEXT PRIMARY KEY, services_json TEXT)");
        }
        return db;
    }

    /** The services of the public account, as last stored by savePublicServiceList. */
    public ArrayList<PublicServiceInfo> getPublicServiceList(String loginUid, String merchantId) {
        ArrayList<PublicServiceInfo> list = new ArrayList<>();
        SQLiteDatabase db = getServiceDb(loginUid);
        if (db == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_SERVICE, new String[]{"services_json"}, "merchant_id=?",
                    new String[]{merchantId}, null, null, null);
            // The primary key allows at most one row, so moveToFirst reads the only match. No row,
            // a null parse result or an exception all leave the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                // The anonymous TypeToken subclass carries the generic List<PublicServiceInfo>
                // type for Gson, which a plain class literal cannot express.
                List<PublicServiceInfo> stored = MyJsonUtils.jsonToBean(cursor.getString(0),
                        new TypeToken<List<PublicServiceInfo>>() {
                        }.getType());
                if (stored != null) {
                    list.addAll(stored);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return list;
    }

    /** Stores the services the server lists for the public account (replacing the earlier ones). */
    public boolean savePublicServiceList(String loginUid, String merchantId, List<PublicServiceInfo> services) {
        SQLiteDatabase db = getServiceDb(loginUid);
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("merchant_id", merchantId);
        values.put("services_json", MyJsonUtils.beanToJson(services));
        try {
            // CONFLICT_REPLACE deletes the existing row with the same merchant_id and inserts the
            // new one, so the stored list is replaced rather than merged.
            return db.insertWithOnConflict(TABLE_SERVICE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
