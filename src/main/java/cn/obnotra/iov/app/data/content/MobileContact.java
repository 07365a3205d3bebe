package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.PingYinUtil;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

/**
 * A contact of the phone's address book, with what the server knows of it (whether it is a user
 * of the app, and a friend).
 */
public class MobileContact implements Serializable {

    private String contactName;
    private String contactPhone;
    private String contactKartor;
    /** "1" when the phone number belongs to a user of the app. */
    private String kartorUser;
    /** "1" when that user is already a friend. */
    private String kartorFriend;
    private String avatarPath;
    private String userId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactKartor() {
        return contactKartor;
    }

    public void setContactKartor(String contactKartor) {
        this.contactKartor = contactKartor;
    }

    public void setKartorUser(String kartorUser) {
        this.kartorUser = kartorUser;
    }

    public void setKartorFriend(String kartorFriend) {
        this.kartorFriend = kartorFriend;
    }

    public void setKartorUser(int kartorUser) {
        this.kartorUser = String.valueOf(kartorUser);
    }

    public void setKartorFriend(int kartorFriend) {
        this.kartorFriend = String.valueOf(kartorFriend);
    }

    public boolean isKartorUser() {
        return "1".equals(kartorUser);
    }

    public boolean isKartorFriend() {
        return "1".equals(kartorFriend);
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String getSortKey() {
        return PingYinUtil.converterToFirstSpell(contactName == null ? "" : contactName).toUpperCase(Locale.ENGLISH);
    }

    /** Orders contacts by the pinyin initials of their names. */
    public static class NickNameComparator implements Comparator<MobileContact> {
        @Override
        public int compare(MobileContact lhs, MobileContact rhs) {
            return lhs.getSortKey().compareTo(rhs.getSortKey());
        }
    }

    /** Puts the contacts that are not friends yet (and can be added or invited) first. */
    public static class ContactSegmentor implements ListSortUtils.Segmentor<MobileContact, Boolean> {
        @Override
        public Boolean[] getSegmentKeyValues() {
            return new Boolean[]{false, true};
        }

        @Override
        public Boolean getSegmentKeyValue(MobileContact element) {
            return element.isKartorFriend();
        }
    }
}
