package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.SaveResult;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CircleCarPermission;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.content.GroupMember;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarInfo;
import cn.obnotra.iov.app.data.database.DbHelperGroup;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide access to the stored groups (group_info, group_member), the circle car permissions
 * and the user's car permission templates.
 */
public final class GroupData {
    /** member_type of a person member. */
    public static final String MEMBER_TYPE_PERSON = "1";
    /** member_type of a car member. */
    public static final String MEMBER_TYPE_CAR = "2";

    private static final String TABLE_TEMPLATE = "circle_car_permission_template";

    private static volatile GroupData sInstance;

    private final Context mContext;

    private GroupData(Context context) {
        mContext = context;
    }

    public static synchronized GroupData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GroupData(context.getApplicationContext());
        }
        return sInstance;
    }

    public GroupInfo getGroupInfo(String loginUid, String groupId) {
        return DbUtils.queryTableContent(loginUid, GroupInfo.class, "group_info", "group_id=?", new String[]{groupId});
    }

    /** Stores the circles the user follows (group_info rows by group_id). */
    public boolean saveFocusCircles(String loginUid, List<ContentValues> circles) {
        return DbUtils.inTransaction(OpenHelperUserData.getWritableDb(loginUid),
                db -> DbUtils.updateOrInsertRows(db, "group_info", "group_id", circles));
    }

    /** Stores the group and replaces its members by the given ones. */
    public boolean saveGroupInfoAndMembers(String loginUid, ContentValues groupInfo, List<ContentValues> members) {
        if (groupInfo == null) {
            return false;
        }
        String groupId = groupInfo.getAsString("group_id");
        return DbUtils.inTransaction(OpenHelperUserData.getWritableDb(loginUid), db -> {
            if (DbUtils.updateOrInsertOneRow(db, "group_info", groupInfo, "group_id=?", new String[]{groupId})
                    == SaveResult.FAILED) {
                return false;
            }
            db.delete("group_member", "group_id=?", new String[]{groupId});
            for (ContentValues member : members) {
                if (db.insert("group_member", null, member) == -1) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Removes the group and its members. */
    public boolean deleteGroupInfo(String loginUid, String groupId) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        try {
            db.delete("group_info", "group_id=?", new String[]{groupId});
            db.delete("group_member", "group_id=?", new String[]{groupId});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The car that is the other member of a person-to-car chat group. */
    public CarInfo getCarInfoInPersonToCarGroup(String loginUid, String groupId) {
        for (GroupMember member : DbHelperGroup.getGroupMemberList(loginUid, groupId)) {
            if (MEMBER_TYPE_CAR.equals(member.memberType)) {
                return DbHelperCarInfo.getCarInfo(loginUid, member.memberId);
            }
        }
        // as the tables answer a row not found: an empty content (the group's members may not be
        // loaded yet; the chat screens load them when they start)
        return new CarInfo();
    }

    /** The other person of a person-to-person chat group. */
    public UserInfo getUserInfoInPersonToPersonGroup(String loginUid, String groupId) {
        for (GroupMember member : DbHelperGroup.getGroupMemberList(loginUid, groupId)) {
            if (!MEMBER_TYPE_CAR.equals(member.memberType) && member.memberId != null
                    && !member.memberId.equals(loginUid)) {
                return DbUtils.queryTableContent(loginUid, UserInfo.class, "user_info", "user_id=?",
                        new String[]{member.memberId});
            }
        }
        return new UserInfo();
    }

    /** The cars that are members of the group; with onlyMine, only the user's own cars among them. */
    public ArrayList<CarInfo> getCarListInGroup(String loginUid, String groupId, boolean onlyMine) {
        ArrayList<CarInfo> cars = new ArrayList<>();
        for (GroupMember member : DbHelperGroup.getGroupMemberList(loginUid, groupId)) {
            if (!MEMBER_TYPE_CAR.equals(member.memberType)) {
                continue;
            }
            CarInfo carInfo = DbHelperCarInfo.getCarInfo(loginUid, member.memberId);
            if (carInfo == null || carInfo.isEmptyContent()) {
                continue;
            }
            if (!onlyMine || carInfo.isMyCar(loginUid)) {
                cars.add(carInfo);
            }
        }
        return cars;
    }

    public boolean isCarInGroup(String loginUid, String carId, String groupId) {
        for (GroupMember member : DbHelperGroup.getGroupMemberList(loginUid, groupId)) {
            if (MEMBER_TYPE_CAR.equals(member.memberType) && carId != null && carId.equals(member.memberId)) {
                return true;
            }
        }
        return false;
    }

    public CircleCarPermission getCircleCarPermission(String loginUid, String groupId, String carId) {
        return DbUtils.queryTableContent(loginUid, CircleCarPermission.class, "circle_car_permission",
                "group_id=? AND car_id=?", new String[]{groupId, carId});
    }

    // region permission templates

    public ArrayList<CircleCarPermissionTemplate> getCircleCarPermissionTemplateList(String loginUid) {
        return DbUtils.queryTableContents(loginUid, CircleCarPermissionTemplate.class, TABLE_TEMPLATE,
                null, null, "_id ASC");
    }

    /** The templates the user made (all stored ones; the list is only filled by the user). */
    public ArrayList<CircleCarPermissionTemplate> getCarPermissionCustomTemplateList(String loginUid) {
        return getCircleCarPermissionTemplateList(loginUid);
    }

    /** Stores a new template and returns its new id, or null when it could not be stored. */
    public String addCircleCarPermissionTemplate(String loginUid, CircleCarPermissionTemplate template) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null || template == null) {
            return null;
        }
        template.templateId = UUID.randomUUID().toString();
        try {
            long rowId = db.insert(TABLE_TEMPLATE, null, template.toContentValues());
            return rowId == -1 ? null : template.templateId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean saveCircleCarPermissionTemplate(String loginUid, CircleCarPermissionTemplate template) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null || template == null) {
            return false;
        }
        return DbUtils.updateOrInsertOneRow(db, TABLE_TEMPLATE, template.toContentValues(),
                "template_id=?", new String[]{template.templateId}) != SaveResult.FAILED;
    }

    public boolean deleteCircleCarPermissionTemplate(String loginUid, String templateId) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        try {
            return db.delete(TABLE_TEMPLATE, "template_id=?", new String[]{templateId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // endregion permission templates
}
