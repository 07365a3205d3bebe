package cn.obnotra.iov.app.data.content;

import java.util.ArrayList;

/**
 * The contacts searched by the contact search: friends and cars, and how many of each there are
 * in all (the lists may hold only one page), and the user's circles that match.
 */
public class ContactsDataForSearch {

    public final ArrayList<KartorContact> friends = new ArrayList<>();
    public final ArrayList<KartorContact> cars = new ArrayList<>();
    public int friendsTotalCount;
    public int carsTotalCount;
    public final ArrayList<CircleInfoForSearch> circles = new ArrayList<>();
}
