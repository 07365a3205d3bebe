package cn.obnotra.iov.app.mainmenu.search;

import cn.obnotra.iov.app.data.content.CircleInfoForSearch;
import cn.obnotra.iov.app.data.content.KartorContact;

import java.util.ArrayList;

/**
 * What a contact search found: the first friends and cars, and how many there are in all, and the
 * circles.
 */
public class SearchContactsResult {
    public final ArrayList<KartorContact> friends = new ArrayList<>();
    public final ArrayList<KartorContact> cars = new ArrayList<>();
    public int friendsTotalCount;
    public int carsTotalCount;
    public final ArrayList<CircleInfoForSearch> circles = new ArrayList<>();

    public boolean isEmpty() {
        return friends.isEmpty() && cars.isEmpty() && circles.isEmpty();
    }
}
