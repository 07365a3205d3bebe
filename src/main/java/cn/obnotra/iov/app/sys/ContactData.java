/*
 * Reads the user's contacts from the contact table and shapes them for the contact list, search
 * and add-member screens. The add-member lists copy each contact into KartorContactForAddMember
 * through copy and toAddMember, attach the stored CarInfo for car contacts and set contactStatus
 * to STATUS_IN_GROUP or STATUS_SELECTABLE. Search combines contact matches, paged in memory, with
 * circles built from group_info and group_member. Apart from the application context, no state is
 * held between calls.
 */
package cn.obnotra.iov.app.sys;

import android.content.Context;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CircleInfoForSearch;
import cn.obnotra.iov.app.data.content.ContactsDataForSearch;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.content.GroupMember;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarInfo;
import cn.obnotra.iov.app.data.database.DbHelperContact;
import cn.obnotra.iov.app.data.database.DbHelperGroup;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide access to the user's contacts (friends and cars, table contact) as the contact
 * list, the searches and the add-member screens read them.
 */
public final class ContactData {
    /** contactStatus of a contact that is already a member of the group. */
    public static final String STATUS_IN_GROUP = "1";
    /** contactStatus of a contact that can be picked. */
    public static final String STATUS_SELECTABLE = "2";

    /**
     * Volatile and created in the synchronized getInstance, so there is one instance per process.
     */
    private static volatile ContactData sInstance;

    private final Context mContext;

    private ContactData(Context context) {
        mContext = context;
    }

    public static synchronized ContactData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ContactData(context.getApplicationContext());
        }
        return sInstance;
    }

    public ArrayList<KartorContact> getKartorContactList(String loginUid) {
        // Ordered by contact_type, then by insertion order within each type.
        return DbUtils.queryTableContents(loginUid, KartorContact.class, "contact", null, null,
                "contact_type ASC, _id ASC");
    }

    /**
     * Friends and cars matching the key word, at most count of each, with their total numbers, and
     * the circles (group type 6) whose name or member names match it.
     */
    public ContactsDataForSearch getContactsDataForSearch(String loginUid, String keyWord, int start, int count) {
        ContactsDataForSearch data = new ContactsDataForSearch();
        // Fetches every match (start 0, count -1) so both totals count all matches, and pages in
        // memory. With start 2, count 3 and 7 matching cars, carsTotalCount is 7 and cars holds
        // the 3rd, 4th and 5th match. Every contact type other than car is counted as a friend.
        for (KartorContact contact : DbHelperContact.getContactSearchResult(loginUid, keyWord, 0, -1)) {
            if (contact.contactType == KartorContact.CONTACT_TYPE_CAR) {
                data.carsTotalCount++;
                if (data.carsTotalCount > start && data.cars.size() < count) {
                    data.cars.add(contact);
                }
            } else {
                data.friendsTotalCount++;
                if (data.friendsTotalCount > start && data.friends.size() < count) {
                    data.friends.add(contact);
                }
            }
        }
        // Circles are matched over all stored groups, are not paged, and only group type "6" is
        // kept.
        for (CircleInfoForSearch circle : SearchContactsUtils.searchCirclesData(keyWord, getGroupDataForSearch(loginUid))) {
            if ("6".equals(circle.groupType)) {
                data.circles.add(circle);
            }
        }
        return data;
    }

    public ArrayList<ContactForSearch> getContactsSearchResult(String loginUid, String keyWord, int start, int count) {
        ArrayList<ContactForSearch> result = new ArrayList<>();
        // Here start and count go straight to the database query, so no totals are computed.
        for (KartorContact contact : DbHelperContact.getContactSearchResult(loginUid, keyWord, start, count)) {
            result.add(toContactForSearch(contact));
        }
        return result;
    }

    private static ContactForSearch toContactForSearch(KartorContact contact) {
        ContactForSearch item = new ContactForSearch();
        copy(contact, item);
        return item;
    }

    /**
     * Copies only the listed fields; anything else on the target keeps its default, which callers
     * then fill themselves (groupId, carInfo, status).
     */
    private static void copy(KartorContact from, KartorContact to) {
        to.setId(from.getId());
        to.contactId = from.contactId;
        to.contactType = from.contactType;
        to.contactStatus = from.contactStatus;
        to.nickname = from.nickname;
        to.friendRemark = from.friendRemark;
        to.avatarPath = from.avatarPath;
        to.kartorNum = from.kartorNum;
        to.mobileNum = from.mobileNum;
    }

    /** Every stored group with the names of its members, for the group search. */
    public ArrayList<CircleInfoForSearch> getGroupDataForSearch(String loginUid) {
        ArrayList<CircleInfoForSearch> result = new ArrayList<>();
        // Runs one member query per group, so the cost grows with the number of stored groups.
        for (GroupInfo groupInfo : DbUtils.queryTableContents(loginUid, GroupInfo.class, "group_info", null, null)) {
            CircleInfoForSearch item = new CircleInfoForSearch();
            item.groupId = groupInfo.groupId;
            item.groupType = groupInfo.groupType;
            item.groupName = groupInfo.groupName;
            item.groupAvatarPath = groupInfo.groupAvatarPath;
            for (GroupMember member : DbHelperGroup.getGroupMemberList(loginUid, groupInfo.groupId)) {
                item.memberNames.add(member.memberNickname);
            }
            result.add(item);
        }
        return result;
    }

    /** The followed public accounts as search contacts (merchant id as contact id). */
    public ArrayList<ContactForSearch> getPublicAccountDataForSearch(String loginUid) {
        ArrayList<ContactForSearch> result = new ArrayList<>();
        for (PublicInfo publicInfo : DbUtils.queryTableContents(loginUid, PublicInfo.class, "public_info",
                "is_followed=?", new String[]{"1"})) {
            ContactForSearch item = new ContactForSearch();
            item.contactId = publicInfo.merchantId;
            item.contactType = ContactForSearch.CONTACT_TYPE_PUBLIC;
            item.nickname = publicInfo.publicName;
            item.avatarPath = publicInfo.avatarPath;
            item.groupId = publicInfo.chatGroupId;
            result.add(item);
        }
        return result;
    }

    /**
     * Contacts that can be added to the group: cars (with their car info) when isAddCar, friends
     * otherwise. Members of the group already are marked STATUS_IN_GROUP, the others STATUS_SELECTABLE.
     */
    public ArrayList<KartorContactForAddMember> getKartorContactListForAddMember(String loginUid, String groupId,
            boolean isAddCar) {
        Set<String> memberIds = new HashSet<>();
        // A null groupId gives no members, so every contact of the chosen type is marked
        // selectable.
        if (groupId != null) {
            for (GroupMember member : DbHelperGroup.getGroupMemberList(loginUid, groupId)) {
                memberIds.add(member.memberId);
            }
        }
        ArrayList<KartorContactForAddMember> result = new ArrayList<>();
        // Contacts of any type other than car and person never appear in this list.
        int type = isAddCar ? KartorContact.CONTACT_TYPE_CAR : KartorContact.CONTACT_TYPE_PERSON;
        for (KartorContact contact : getKartorContactList(loginUid)) {
            if (contact.contactType != type) {
                continue;
            }
            KartorContactForAddMember item = toAddMember(loginUid, contact);
            // Membership is decided by comparing the contact id with the group members' memberId
            // values.
            item.contactStatus = memberIds.contains(contact.contactId) ? STATUS_IN_GROUP : STATUS_SELECTABLE;
            result.add(item);
        }
        return result;
    }

    /** All contacts, persons and cars, for making a team with the car; the car itself is left out. */
    public ArrayList<KartorContactForAddMember> getKartorContactListForAddMemberOnTeam(String loginUid, String carId) {
        ArrayList<KartorContactForAddMember> result = new ArrayList<>();
        for (KartorContact contact : getKartorContactList(loginUid)) {
            // Skips only the car contact whose id equals carId; a person contact with that id is
            // kept.
            if (contact.contactType == KartorContact.CONTACT_TYPE_CAR && carId != null
                    && carId.equals(contact.contactId)) {
                continue;
            }
            KartorContactForAddMember item = toAddMember(loginUid, contact);
            item.contactStatus = STATUS_SELECTABLE;
            result.add(item);
        }
        return result;
    }

    /** All contacts, persons and cars, to share with. */
    public ArrayList<KartorContactForAddMember> getKartorContactListForShare(String loginUid) {
        ArrayList<KartorContactForAddMember> result = new ArrayList<>();
        for (KartorContact contact : getKartorContactList(loginUid)) {
            KartorContactForAddMember item = toAddMember(loginUid, contact);
            item.contactStatus = STATUS_SELECTABLE;
            result.add(item);
        }
        return result;
    }

    private static KartorContactForAddMember toAddMember(String loginUid, KartorContact contact) {
        KartorContactForAddMember item = new KartorContactForAddMember();
        copy(contact, item);
        // Only car contacts get car info, and an empty-content row is stored as null, so callers
        // can test carInfo for null.
        if (contact.contactType == KartorContact.CONTACT_TYPE_CAR) {
            CarInfo carInfo = DbHelperCarInfo.getCarInfo(loginUid, contact.contactId);
            item.carInfo = carInfo == null || carInfo.isEmptyContent() ? null : carInfo;
        }
        return item;
    }
}
