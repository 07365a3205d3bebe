package cn.obnotra.iov.app.mainmenu.search;

import cn.obnotra.iov.app.data.content.KartorContact;

import java.util.ArrayList;

/**
 * What a contact search found: the first friends and cars, and how many there are in all.
 */
public class SearchContactsResult {
    public final ArrayList<KartorContact> friends = new ArrayList<>();
    public final ArrayList<KartorContact> cars = new ArrayList<>();
    public int friendsTotalCount;
    public int carsTotalCount;

    public boolean isEmpty() {
        return friends.isEmpty() && cars.isEmpty();
    }
}
