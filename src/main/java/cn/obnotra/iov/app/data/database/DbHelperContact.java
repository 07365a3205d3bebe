package cn.obnotra.iov.app.data.database;

import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.database.util.DbUtils;

import java.util.ArrayList;

/**
 * The contacts (friends and cars) stored in the user's database.
 */
public final class DbHelperContact {

    private static final String TABLE = "contact";

    private DbHelperContact() {
    }

    /**
     * Contacts whose remark, nickname, kartor number or mobile number contains the key word, from
     * the offset on; a negative limit gives all of them.
     */
    public static ArrayList<KartorContact> getContactSearchResult(String loginUid, String keyWord,
            int offset, int limit) {
        final SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        final String like = "%" + (keyWord == null ? "" : keyWord.replace("\\", "\\\\")
                .replace("%", "\\%").replace("_", "\\_")) + "%";
        final String limitClause = limit < 0 ? (offset > 0 ? offset + ",-1" : null) : offset + "," + limit;
        return DbUtils.queryTableContents(db, KartorContact.class, TABLE,
                "friend_remark LIKE ? ESCAPE '\\' OR nickname LIKE ? ESCAPE '\\'"
                        + " OR kartor_num LIKE ? ESCAPE '\\' OR mobile_num LIKE ? ESCAPE '\\'",
                new String[]{like, like, like, like}, "contact_type ASC, _id ASC", limitClause);
    }
}
