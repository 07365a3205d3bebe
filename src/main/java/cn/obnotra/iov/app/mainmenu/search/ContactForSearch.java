package cn.obnotra.iov.app.mainmenu.search;

import cn.obnotra.iov.app.data.content.KartorContact;

/**
 * A contact as the searches read it: a friend or car (see {@link KartorContact}), or a followed
 * public account (contact type {@link #CONTACT_TYPE_PUBLIC}, its merchant id as contact id and the
 * id of its chat in {@link #groupId}).
 */
public class ContactForSearch extends KartorContact {

    public static final int CONTACT_TYPE_PUBLIC = 8;

    /** The id of the chat with the contact, if any. */
    public String groupId = "";

    public String getDisplayName() {
        return getContactListDisplayName();
    }
}
