package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.SaveResult;
import cn.obnotra.iov.app.data.content.TracePassword;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;

import java.util.List;

/**
 * Process-wide access to the stored user infos (table user_info), the logged-in user's trace
 * password, and the user info being edited across the change-mobile screens.
 */
public final class UserInfoData {
    private static final String TABLE_USER = "user_info";
    private static final String TABLE_TRACE_PASSWORD = "trace_password";

    private static volatile UserInfoData sInstance;

    private final Context mContext;
    private UserInfo mTempUserInfo;

    private UserInfoData(Context context) {
        mContext = context;
    }

    public static synchronized UserInfoData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserInfoData(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The logged-in user's own info; an empty one when it is not stored yet. */
    public UserInfo getMyInfo(String loginUid) {
        return getUserInfo(loginUid, loginUid);
    }

    public UserInfo getUserInfo(String loginUid, String userId) {
        return DbUtils.queryTableContent(loginUid, UserInfo.class, TABLE_USER, "user_id=?", new String[]{userId});
    }

    /** Writes the given columns into the user's own row (made when missing). */
    public boolean saveMyInfo(String loginUid, ContentValues values) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null || values == null) {
            return false;
        }
        ContentValues row = new ContentValues(values);
        row.put("user_id", loginUid);
        return DbUtils.updateOrInsertOneRow(db, TABLE_USER, row, "user_id=?", new String[]{loginUid})
                != SaveResult.FAILED;
    }

    /** Writes the given columns into the row of the user named by their user_id (made when missing). */
    public boolean saveUserInfo(String loginUid, ContentValues values) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null || values == null) {
            return false;
        }
        return DbUtils.updateOrInsertOneRow(db, TABLE_USER, values, "user_id=?",
                new String[]{values.getAsString("user_id")}) != SaveResult.FAILED;
    }

    /**
     * Stores the friends the server lists (one user_info row each, by user_id); true when every
     * row was written.
     */
    public boolean saveFriendList(String loginUid, List<ContentValues> friends) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        if (friends == null || friends.isEmpty()) {
            return true;
        }
        db.beginTransaction();
        try {
            for (ContentValues friend : friends) {
                String userId = friend.getAsString("user_id");
                if (DbUtils.updateOrInsertOneRow(db, TABLE_USER, friend, "user_id=?", new String[]{userId})
                        == SaveResult.FAILED) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public UserInfo getTempUserInfo() {
        return mTempUserInfo;
    }

    public void updateTempUserInfo(UserInfo userInfo) {
        mTempUserInfo = userInfo;
    }

    // region trace password

    public TracePassword getTracePassword(String loginUid) {
        return DbUtils.queryTableContent(loginUid, TracePassword.class, TABLE_TRACE_PASSWORD, "user_id=?",
                new String[]{loginUid});
    }

    public boolean deleteTracePassword(String loginUid) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        try {
            db.delete(TABLE_TRACE_PASSWORD, "user_id=?", new String[]{loginUid});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setTracePasswordStatus(String loginUid, String status) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", loginUid);
        values.put("status", status);
        return DbUtils.updateOrInsertOneRow(db, TABLE_TRACE_PASSWORD, values, "user_id=?", new String[]{loginUid})
                != SaveResult.FAILED;
    }

    // endregion trace password
}
