package cn.obnotra.iov.app.discovery.group.bean;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;

import java.util.Comparator;
import java.util.Locale;

/**
 * A member of a group as the server lists it: user id, nickname, the user's remark for him, his
 * card name in the group, avatar and role (3 owner, 2 manager, 1 or other member).
 */
public class Member {
    public String uid;
    private String nickname;
    private String remark;
    public String gcard;
    public String upic;
    public int role;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    /** The remark, else the group card, else the nickname. */
    public String getDisPalyName() {
        if (MyTextUtils.isNotBlank(remark)) {
            return remark;
        }
        if (MyTextUtils.isNotBlank(gcard)) {
            return gcard;
        }
        return nickname == null ? "" : nickname;
    }

    /** Orders members by the pinyin initials of their display names, letters before the rest. */
    public static class GroupNamePinyinComparator implements Comparator<Member> {
        @Override
        public int compare(Member lhs, Member rhs) {
            String l = PingYinUtil.converterToFirstSpell(lhs.getDisPalyName()).toUpperCase(Locale.ENGLISH);
            String r = PingYinUtil.converterToFirstSpell(rhs.getDisPalyName()).toUpperCase(Locale.ENGLISH);
            boolean lLetter = !l.isEmpty() && l.charAt(0) >= 'A' && l.charAt(0) <= 'Z';
            boolean rLetter = !r.isEmpty() && r.charAt(0) >= 'A' && r.charAt(0) <= 'Z';
            if (lLetter != rLetter) {
                return lLetter ? -1 : 1;
            }
            return l.compareTo(r);
        }
    }
}
